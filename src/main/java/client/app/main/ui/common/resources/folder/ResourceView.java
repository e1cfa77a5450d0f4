package client.app.main.ui.common.resources.folder;

import android.content.Context;

import co.valmera.app.data.model.freeresources.MultilevelFolderResponse;
import co.valmera.app.data.model.resources.FreeResourceV2ApiModel;
import ui.base.BaseView;

/**
 * A screen that shows one folder level of study material and changes it through
 * {@link ResourcePresenter}. Each callback reports the server's answer to one presenter call;
 * failures arrive through {@link BaseView#onError(String)}.
 */
public interface ResourceView extends BaseView {

    /** The sub-folders and attachments of a free-resource folder (fetchFolderDetails). */
    void onMultilevelFolderLoaded(MultilevelFolderResponse multilevelFolderResponse);

    /** The sub-folders and videos of a tutor or batch folder (the other fetch calls). */
    void onFreeResourcesLoaded(FreeResourceV2ApiModel freeResourceV2ApiModel);

    void onFolderDeleted();

    /** The folder's contents changed (an attachment was deleted). */
    void onFolderChanged();

    void onAttachmentAdded();

    void onVideoDeleted();

    void onVideoVisibilityChanged(boolean isVisible);

    /** The batch code the screen works in, or the free-resource code when it has no batch. */
    String getBatchCode();

    Context getActivityContext();

    /** Hides the progress of a change the screen started itself (an upload). */
    void hideLoading();

    /** Whether the screen has the optional feature of resource screens switched on. */
    boolean isFeatureEnabled();
}
