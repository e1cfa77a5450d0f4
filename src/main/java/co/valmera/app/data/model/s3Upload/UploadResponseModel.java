/*
 * Response to getSignedUrls: a list in which each entry pairs a signed upload URL with the storage
 * key for the file.
 */
package co.valmera.app.data.model.s3Upload;

import java.util.ArrayList;

public class UploadResponseModel {

    private ArrayList<SignedUrl> data;

    public ArrayList<SignedUrl> getData() {
        return data;
    }

    public static class SignedUrl {

        private String uploadSignedUrl;
        private String key;

        public String getUploadSignedUrl() {
            return uploadSignedUrl;
        }

        public String getKey() {
            return key;
        }
    }
}
