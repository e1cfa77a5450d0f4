/*
 * Contents of one folder in a folder space, as returned by getVideoFolder: its subfolders as
 * FolderModel and its videos as ResourceItem. Either list may be null.
 */
package co.valmera.app.data.model.resources;

import java.util.ArrayList;

import co.valmera.app.data.model.freeresources.FolderModel;

public class FreeResourceV2ApiModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private ArrayList<FolderModel> folders;
        private ArrayList<ResourceItem> videos;

        public ArrayList<FolderModel> getFolders() {
            return folders;
        }

        public ArrayList<ResourceItem> getVideos() {
            return videos;
        }
    }
}
