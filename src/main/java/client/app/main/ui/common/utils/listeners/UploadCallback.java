package client.app.main.ui.common.utils.listeners;

import co.valmera.app.data.model.notices.history.Attachment;

/** Result of a FileUploadTask: progress in percent, the uploaded attachment or the error. */
public interface UploadCallback {

    void onUploadProgress(Long progress);

    void onUploadSuccess(Attachment attachment);

    /**
     * FileUploadTask calls this on its background thread, unlike the other two callbacks.
     */
    void onUploadError(Exception e);
}
