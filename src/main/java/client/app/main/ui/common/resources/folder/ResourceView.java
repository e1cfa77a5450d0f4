package client.app.main.ui.common.resources.folder;

import android.content.Context;

import co.valmera.app.data.model.freeresources.MultilevelFolderResponse;
import co.valmera.app.data.model.resources.FreeResourceV2ApiModel;
import ui.base.BaseView;

/** A screen of one folder level; each callback answers one ResourcePresenter call. */
public interface ResourceView extends BaseView {

    void onMultilevelFolderLoaded(MultilevelFolderResponse multilevelFolderResponse);

    void onFreeResourcesLoaded(FreeResourceV2ApiModel freeResourceV2ApiModel);

    void onFolderDeleted();

    void onFolderChanged();

    void onAttachmentAdded();

    void onVideoDeleted();

    /**
     * Receives the requested visibility, not a value read back from the server.
     */
    void onVideoVisibilityChanged(boolean isVisible);

    /** The batch code, or the free-resource code without a batch. */
    String getBatchCode();

    Context getActivityContext();

    /**
     * Closes the upload loading opened for addAttachment, which is separate from the progress of
     * other presenter calls.
     */
    void hideLoading();

    boolean isFeatureEnabled();
}
