/*
 * Response for one folder view, holding its subfolders and its attachments.
 */
package co.valmera.app.data.model.freeresources;

import java.util.ArrayList;

import co.valmera.app.data.model.notices.history.Attachment;

public class MultilevelFolderResponse {

    /**
     * Public, and nothing here assigns it, so it stays null unless filled from outside; read it
     * only after checking for null.
     */
    public MultilevelFolder multilevelFolder;

    public static class MultilevelFolder {

        private ArrayList<FolderModel> folders;
        private ArrayList<Attachment> attachments;

        public ArrayList<FolderModel> getFolders() {
            return folders;
        }

        public ArrayList<Attachment> getAttachments() {
            return attachments;
        }
    }
}
