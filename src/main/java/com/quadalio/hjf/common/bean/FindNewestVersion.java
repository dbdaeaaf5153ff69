/*
 * Pairs two version records, currentAppVersionRecord and latestAppVersionRecord, each a CurrentV
 * that carries its own list of AppVersion entries. CurrentV and AppVersion are non-static inner
 * classes, so every instance is tied to an enclosing outer instance. The version strings start as
 * empty text, while the two records and the list start as null.
 */
package com.quadalio.hjf.common.bean;

import java.util.List;

/**
 * app版本信息
 */
public class FindNewestVersion {

    private CurrentV currentAppVersionRecord;
    private CurrentV latestAppVersionRecord;

    public CurrentV getCurrentAppVersionRecord() {
        return currentAppVersionRecord;
    }

    public CurrentV getLatestAppVersionRecord() {
        return latestAppVersionRecord;
    }

    public void setCurrentAppVersionRecord(CurrentV currentAppVersionRecord) {
        this.currentAppVersionRecord = currentAppVersionRecord;
    }

    public void setLatestAppVersionRecord(CurrentV latestAppVersionRecord) {
        this.latestAppVersionRecord = latestAppVersionRecord;
    }

    /**
     * Because this class is non-static, creating one with new needs a FindNewestVersion instance,
     * as in outer.new CurrentV().
     */
    public class CurrentV {
        /**
         * With these defaults, a getter returns an empty string rather than null when no value was
         * set, so callers can call string methods without a null check.
         */
        private String versionCode = "";
        private String downloadUrl = "";
        private String versionDesc = "";
        private String isForcedUpgrade = "";

        /**
         * Unlike the string fields, this list has no default and reads as null until it is set.
         */
        private List<AppVersion> versionParamsDTOList;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getIsForcedUpgrade() {
            return isForcedUpgrade;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public List<AppVersion> getVersionParamsDTOList() {
            return versionParamsDTOList;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setIsForcedUpgrade(String isForcedUpgrade) {
            this.isForcedUpgrade = isForcedUpgrade;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }

        public void setVersionParamsDTOList(List<AppVersion> versionParamsDTOList) {
            this.versionParamsDTOList = versionParamsDTOList;
        }

        /**
         * Nested one level further, so an instance needs a CurrentV, which in turn needs a
         * FindNewestVersion. Its two fields are package-private and default to empty text.
         */
        public class AppVersion {
            String pubChn = "";
            String isCheckPass = "";

            public String getIsCheckPass() {
                return isCheckPass;
            }

            public String getPubChn() {
                return pubChn;
            }

            public void setIsCheckPass(String isCheckPass) {
                this.isCheckPass = isCheckPass;
            }

            public void setPubChn(String pubChn) {
                this.pubChn = pubChn;
            }
        }
    }

}
