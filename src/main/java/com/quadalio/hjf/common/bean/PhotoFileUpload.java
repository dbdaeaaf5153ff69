/*
 * Records one uploaded file's old name, new name, type and size as four String fields with plain
 * accessors and no logic.
 */
package com.quadalio.hjf.common.bean;

public class PhotoFileUpload {

    private String fileOldName;
    private String fileNewName;
    private String fileType;
    /**
     * fileSize is text, not a number, so callers must parse it before comparing or adding sizes;
     * no unit is fixed here.
     */
    private String fileSize;


    public String getFileOldName() {
        return fileOldName;
    }

    public void setFileOldName(String fileOldName) {
        this.fileOldName = fileOldName;
    }

    public String getFileNewName() {
        return fileNewName;
    }

    public void setFileNewName(String fileNewName) {
        this.fileNewName = fileNewName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

}
