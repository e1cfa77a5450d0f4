/*
 * Uploads one file in the background in two steps: it asks DataManager for a signed URL, then lets
 * S3Uploader send the file there. Uploader progress goes through publishProgress to
 * onProgressUpdate. The uploaded Attachment returned from doInBackground reaches onPostExecute,
 * which reports success. setUploadCallback must be called before execute, since progress, success
 * and failure are all reported to it.
 */
package client.app.main.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

import app.common.util.FilePathUtils;
import app.common.util.S3Uploader;
import app.common.util.TimeFormatter;
import app.valmera.data.DataManager;
import client.app.main.ui.common.utils.listeners.UploadCallback;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.model.s3Upload.UploadResponseModel;
import retrofit2.Response;

/** Uploads one file to a signed URL; a failure is reported from the background thread. */
public class FileUploadTask extends AsyncTask<Void, Long, Attachment> {

    private final File file;
    private final DataManager dataManager;
    private UploadCallback uploadCallback;

    public FileUploadTask(File file, DataManager dataManager) {
        this.file = file;
        this.dataManager = dataManager;
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    protected Attachment doInBackground(Void... voids) {
        try {
            String fileType = FilePathUtils.getFileType(file);
            // execute() makes the call on this background thread and waits for the response.
            Response<UploadResponseModel> response = dataManager.getSignedUrls(dataManager.getAccessToken(),
                    TimeFormatter.createUploadRequest(fileType, 1, false)).execute();
            UploadResponseModel body = response.body();
            if (!response.isSuccessful() || body == null || body.getData() == null || body.getData().isEmpty()) {
                throw new IOException("No upload URL for " + file.getName() + ": HTTP " + response.code());
            }
            // Only the first signed URL in the response is used.
            UploadResponseModel.SignedUrl signedUrl = body.getData().get(0);
            // One-element arrays let the anonymous callback store results that this method reads
            // after startUpload.
            final Attachment[] uploaded = new Attachment[1];
            final Exception[] failure = new Exception[1];
            S3Uploader uploader = new S3Uploader(file, signedUrl.getUploadSignedUrl(), signedUrl.getKey(), fileType, dataManager);
            uploader.setUploadCallback(new app.common.util.callback.UploadCallback() {
                @Override
                public void onProgress(long progress) {
                    publishProgress(progress);
                }

                @Override
                public void onSuccess(Attachment attachment) {
                    uploaded[0] = attachment;
                }

                @Override
                public void onError(Exception e) {
                    failure[0] = e;
                }
            });
            uploader.startUpload();
            // Results are read as soon as startUpload returns, so only callbacks fired before then
            // count; a stored error is rethrown into the catch below.
            if (failure[0] != null) {
                throw failure[0];
            }
            // This is null if neither callback fired, and then onPostExecute reports nothing.
            return uploaded[0];
        } catch (Exception e) {
            uploadCallback.onUploadError(e);
            // Returning null keeps onPostExecute from reporting success after an error.
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        uploadCallback.onUploadProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Attachment attachment) {
        if (attachment != null) {
            uploadCallback.onUploadSuccess(attachment);
        }
    }
}
