/*
 * Carries one merchant's registration data as plain fields: company and short names, addresses,
 * region names with codes, MCC, business scope, contacts, licence and legal-person certificate
 * details, settlement account, several fee rates, an agentId, images and a signature. Every field
 * is a String except imageList, so dates, rates and amounts stay as text. Any parsing, range check
 * or default is up to the code that fills or reads the object. The members are getters and setters
 * over private fields with no initial values, so an unset field reads as null and setters may be
 * called in any order.
 */
package com.quadalio.hjf.common.bean;

import java.util.List;

/**
 * Most Chinese notes in this class sit on the line after the field they describe, so a note
 * belongs to the field above it; licenseAddr has its note at the end of its own line instead. Keep
 * each note directly below its field when moving or adding fields.
 */
public class ModifyMerchantAddInfo {

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getLicenseStartTime() {
        return licenseStartTime;
    }

    public void setLicenseStartTime(String licenseStartTime) {
        this.licenseStartTime = licenseStartTime;
    }

    public String getLicenseEndTime() {
        return licenseEndTime;
    }

    public void setLicenseEndTime(String licenseEndTime) {
        this.licenseEndTime = licenseEndTime;
    }

    public String getLegalCertNo() {
        return legalCertNo;
    }

    public void setLegalCertNo(String legalCertNo) {
        this.legalCertNo = legalCertNo;
    }

    public String getLegalCertnoStartTime() {
        return legalCertnoStartTime;
    }

    public void setLegalCertnoStartTime(String legalCertnoStartTime) {
        this.legalCertnoStartTime = legalCertnoStartTime;
    }

    public String getLegalCertnoEndTime() {
        return legalCertnoEndTime;
    }

    public void setLegalCertnoEndTime(String legalCertnoEndTime) {
        this.legalCertnoEndTime = legalCertnoEndTime;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountBankName() {
        return accountBankName;
    }

    public void setAccountBankName(String accountBankName) {
        this.accountBankName = accountBankName;
    }

    public String getBbFeeRate() {
        return bbFeeRate;
    }

    public void setBbFeeRate(String bbFeeRate) {
        this.bbFeeRate = bbFeeRate;
    }

    /**
     * The lowercase letter after get or set in getdFeeMax, getcFeeRate and getdFeeRate matters for
     * bean-style naming. The JavaBeans rule derives the property dFeeMax from getdFeeMax. A getter
     * named getDFeeMax would give DFeeMax, because a name whose first two letters are capitals is
     * kept unchanged.
     */
    public String getdFeeMax() {
        return dFeeMax;
    }

    public void setdFeeMax(String dFeeMax) {
        this.dFeeMax = dFeeMax;
    }

    /**
     * Here the capital D does no harm for bean-style naming. The second character is a digit, so
     * D0SingleCashDrawal decapitalises to d0SingleCashDrawal and matches the field; the same holds
     * for getD0FeeRate.
     */
    public String getD0SingleCashDrawal() {
        return d0SingleCashDrawal;
    }

    public void setD0SingleCashDrawal(String d0SingleCashDrawal) {
        this.d0SingleCashDrawal = d0SingleCashDrawal;
    }

    /**
     * Region data comes in name and code pairs for province, city and county, plus mcc with
     * mccName. Each half is a separate field, so setting a code never updates its name, and
     * callers must set both to keep a pair consistent.
     */
    private String merchName;
    //企业名称
    private String merchPname;
    //商户简称
    private String addr;
    //营业地址
    private String merchAddr;
    //经营地址
    private String mccName;
    //mcc 中文
    private String mcc;
    //MCC码
    private String countyName;
    //区县 中文
    private String countyCode;
    //区县代码
    private String cityName;
    //市 中文
    private String cityCode;
    //市代码
    private String provinceName;
    //省 中文
    private String provinceCode;
    //省份代码
    private String busiScope;

    public String getcFeeRate() {
        return cFeeRate;
    }

    public void setcFeeRate(String cFeeRate) {
        this.cFeeRate = cFeeRate;
    }

    public String getWxFeeRate() {
        return wxFeeRate;
    }

    public void setWxFeeRate(String wxFeeRate) {
        this.wxFeeRate = wxFeeRate;
    }

    public String getYcFeeRate() {
        return ycFeeRate;
    }

    public void setYcFeeRate(String ycFeeRate) {
        this.ycFeeRate = ycFeeRate;
    }

    public String getYdFeeRate() {
        return ydFeeRate;
    }

    public void setYdFeeRate(String ydFeeRate) {
        this.ydFeeRate = ydFeeRate;
    }

    public String getD0FeeRate() {
        return d0FeeRate;
    }

    public void setD0FeeRate(String d0FeeRate) {
        this.d0FeeRate = d0FeeRate;
    }

    public String getdFeeRate() {
        return dFeeRate;
    }

    public void setdFeeRate(String dFeeRate) {
        this.dFeeRate = dFeeRate;
    }

    //经营范围
    private String mobile;
    //手机号
    private String email;
    //邮箱
    private String contacts;
    //联系人
    private String contactsCertType;
    //联系人证件类型
    private String contactsCertNo;
    /**
     * Licence and legal-certificate dates are plain strings. Nothing here checks the format given
     * in the notes or that an end value follows its start, so any text, including an empty string,
     * passes through unchanged.
     */
    private String licenseNo;
    //营业执照号
    private String licenseStartTime;
    //营业执照开始日期
    private String licenseEndTime;
    //营业执照结束日期
    private String legalCertNo;
    //法人证件号码
    private String legalCertnoStartTime;
    //法人证件有效期开始 日期yyyyMMdd
    private String legalCertnoEndTime;
    //法人证件有效期结束 日期yyyyMMdd，根据证件类型而定/或为9999年
    private String accountType;
    //账户类型2对私,1对公
    private String accountName;
    //银行开户名
    private String accountId;
    //账户
    private String accountBankName;
    //开户银行
    private String bbFeeRate;
    //国内贷记费率50
    private String cFeeRate;
    //国内借记费率  色滤大小  小于1000元收取的费率
    private String dFeeRate;
    //借记费率     比率
    private String dFeeMax;
    //借记封顶费率  封顶值
    private String d0SingleCashDrawal;
    //D0提现 单笔提现 额度 100=1元
    private String wxFeeRate;
    /**
     * These rates are text like the other fee fields, so numeric comparison or arithmetic needs
     * parsing by the caller, and a blank or non-numeric value is kept as given.
     */
    private String ycFeeRate;
    private String ydFeeRate;
    private String d0FeeRate;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactsCertType() {
        return contactsCertType;
    }

    public void setContactsCertType(String contactsCertType) {
        this.contactsCertType = contactsCertType;
    }

    public String getContactsCertNo() {
        return contactsCertNo;
    }

    public void setContactsCertNo(String contactsCertNo) {
        this.contactsCertNo = contactsCertNo;
    }

    /**
     * The setters for names, addresses, region, MCC and scope are grouped here, away from their
     * getters further down. Some parameter names (name, locationCode, bizrange) differ from the
     * fields they fill, but each setter writes exactly its matching field: setProvinceCode stores
     * into provinceCode and setBusiScope into busiScope.
     */
    public void setMerchName(String name) {
        this.merchName = name;
    }

    public void setMerchPname(String merchPname) {
        this.merchPname = merchPname;
    }

    public void setAddr(String addr) {
        this.addr = addr;

    }

    public void setMerchAddr(String merchAddr) {
        this.merchAddr = merchAddr;
    }

    public void setMccName(String mccName) {
        this.mccName = mccName;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setProvinceCode(String locationCode) {
        this.provinceCode = locationCode;
    }

    public void setBusiScope(String bizrange) {
        this.busiScope = bizrange;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * The class computes nothing for sign: it is stored and returned as given, and changing
     * another field afterwards does not update it.
     */
    private String sign;//签名

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    private String agentId;
    //机构号
    /**
     * 人脸识别
     */
    private String idCard;
    /**
     * bankCode and accountMobile have no notes; they are separate from accountBankName and mobile,
     * and nothing in the class links or copies between them.
     */
    private String bankCode;
    private String accountMobile;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getAccountMobile() {
        return accountMobile;
    }

    public void setAccountMobile(String accountMobile) {
        this.accountMobile = accountMobile;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMccName() {
        return mccName;
    }

    public String getBusiScope() {
        return busiScope;
    }

    public String getMerchAddr() {
        return merchAddr;
    }

    public String getAddr() {
        return addr;
    }

    public String getMerchPname() {
        return merchPname;
    }

    public String getMerchName() {
        return merchName;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    /**
     * Returns the same list object that was set, not a copy, so adding or removing images through
     * the result changes this object's state; it is null until set.
     */
    public List<MerchantImage> getImageList() {
        return imageList;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setImageList(List<MerchantImage> imageList) {
        this.imageList = imageList;
    }

    public String getCertStartDate() {
        return certStartDate;
    }

    public void setCertStartDate(String certStartDate) {
        this.certStartDate = certStartDate;
    }

    public String getCertEndDate() {
        return certEndDate;
    }

    public void setCertEndDate(String certEndDate) {
        this.certEndDate = certEndDate;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getLegalMobile() {
        return legalMobile;
    }

    public void setLegalMobile(String legalMobile) {
        this.legalMobile = legalMobile;
    }

    public String getLegalCertType() {
        return legalCertType;
    }

    public void setLegalCertType(String legalCertType) {
        this.legalCertType = legalCertType;
    }

    public String getAccountIdCardStartDate() {
        return accountIdCardStartDate;
    }

    public void setAccountIdCardStartDate(String accountIdCardStartDate) {
        this.accountIdCardStartDate = accountIdCardStartDate;
    }

    public String getAccountIdCardEndDate() {
        return accountIdCardEndDate;
    }

    public void setAccountIdCardEndDate(String accountIdCardEndDate) {
        this.accountIdCardEndDate = accountIdCardEndDate;
    }

    public String getLicenseAddr() {
        return licenseAddr;
    }

    public void setLicenseAddr(String licenseAddr) {
        this.licenseAddr = licenseAddr;
    }

    private List<MerchantImage> imageList;
    /**
     * The defaults named in the notes below, such as legal name from the contact or legal
     * certificate dates from the licence dates, are not applied in this class. Every getter
     * returns only what its own setter stored, or null.
     */
    private String certStartDate;
    //营业执照开始日期 yyyyMMdd
    private String certEndDate;
    //营业执照结束日期 yyyyMMdd/为9999年
    private String legalName;
    //法人姓名  默认为联系人
    private String legalMobile;
    //法人电话  默认为联系人电话
    private String legalCertType;
    //法人证件类型  默认为联系人证件类型
    private String accountIdCardStartDate;
    //法人证件号有效期开始  默认为营业执照开始日期 yyyyMMdd
    private String accountIdCardEndDate;
    /**
     * licenseAddr is separate from addr and merchAddr; nothing here copies values between the
     * three addresses.
     */
    private String licenseAddr;//	执照地址
    //法人证件号有效期结束  默认为营业执照结束日期 yyyyMMdd/为9999年
}
