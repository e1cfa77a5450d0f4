/*
 * A file attached to a folder or notice. Type, URL, key and file name are set at construction; id
 * and createdAt stay 0 until filled from outside.
 */
package co.valmera.app.data.model.notices.history;

/** isUploaded: 1 uploaded, 2 failed (an upload from this device). */
public class Attachment {

    private int id;
    private String fileType;
    private String url;
    private String key;
    private String fileName;
    private long createdAt;
    private int isUploaded;
    /**
     * localPath and failureReason have setters only; nothing in the class reads them back.
     */
    private String localPath;
    private String failureReason;

    /**
     * Leaves id, createdAt and isUploaded at 0, and localPath and failureReason null.
     */
    public Attachment(String fileType, String url, String key, String fileName) {
        this.fileType = fileType;
        this.url = url;
        this.key = key;
        this.fileName = fileName;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }
}
