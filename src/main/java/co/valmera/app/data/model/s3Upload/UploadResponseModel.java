package co.valmera.app.data.model.s3Upload;

import java.util.ArrayList;

/**
 * Signed upload URLs handed out by the server: {"data": [{"uploadSignedUrl": "...", "key": "..."}]}.
 * The file is PUT to uploadSignedUrl and is afterwards known by key.
 */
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
