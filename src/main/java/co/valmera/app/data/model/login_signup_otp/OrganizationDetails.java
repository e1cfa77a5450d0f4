/*
 * Read-only organization configuration: an org code, toolbar items, help videos, a key string and
 * several boolean feature switches. Nothing in the class writes the fields, so an absent flag
 * reads as false and absent lists and strings read as null.
 */
package co.valmera.app.data.model.login_signup_otp;

import java.util.ArrayList;

import co.valmera.app.data.model.jwplayer.HelpVideoData;

public class OrganizationDetails {

    private String orgCode;
    private ArrayList<ToolbarItem> toolbarItems;
    /**
     * contentStoreFeature and storeEnabled are separate flags; this class never combines them.
     */
    private boolean contentStoreFeature;
    private boolean storeEnabled;
    private boolean groupStudyEnabled;
    private ArrayList<HelpVideoData> helpVideos;
    private String youtubeKey;
    private boolean watermarkActive;

    public String getOrgCode() {
        return orgCode;
    }

    public ArrayList<ToolbarItem> getToolbarItems() {
        return toolbarItems;
    }

    public boolean isContentStoreFeature() {
        return contentStoreFeature;
    }

    public boolean isStoreEnabled() {
        return storeEnabled;
    }

    public boolean isGroupStudyEnabled() {
        return groupStudyEnabled;
    }

    public ArrayList<HelpVideoData> getHelpVideos() {
        return helpVideos;
    }

    public String getYoutubeKey() {
        return youtubeKey;
    }

    public boolean isWatermarkActive() {
        return watermarkActive;
    }
}
