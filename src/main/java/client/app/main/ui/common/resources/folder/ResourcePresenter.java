/*
 * Connects a ResourceView to DataManager for folder, attachment and video requests. onAttach must
 * come first, since every request calls back into the view. Most public actions pass a Single and
 * a success callback to run. run shows progress, runs the request on the io scheduler, hides
 * progress on the ui scheduler, then hands the result or the error message to the view.
 * addAttachment subscribes on its own and uses hideLoading instead. The selected batch and
 * co-owner settings are only held here for callers to read back.
 */
package client.app.main.ui.common.resources.folder;

import com.google.gson.JsonObject;

import javax.inject.Inject;

import app.valmera.data.DataManager;
import app.valmera.utils.AnalyticsHelper;
import app.valmera.utils.CommonUtils;
import app.valmera.utils.rx.SchedulerProvider;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.network.retrofit.RetrofitException;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import support.permissions.AppPermission;

/** Loads and changes the study-material folders of a ResourceView; failures end in onError. */
public class ResourcePresenter<V extends ResourceView> {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    /**
     * Holds every subscription this presenter makes; disposing it drops results that are still
     * pending.
     */
    private final CompositeDisposable compositeDisposable;
    /**
     * Set by onAttach, which must run before any request.
     */
    private V view;
    private BatchBaseModel selectedBatch;
    private BatchCoownerSettings coownerSettings;

    @Inject
    public ResourcePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    public void onAttach(V view) {
        // Replaces any earlier view. Callbacks read this field when they fire, so pending results
        // go to whichever view is attached at that time.
        this.view = view;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public void setBatch(BatchBaseModel batch) {
        this.selectedBatch = batch;
    }

    public BatchBaseModel getSelectedBatch() {
        return selectedBatch;
    }

    public void setCoownerSettings(BatchCoownerSettings coownerSettings) {
        this.coownerSettings = coownerSettings;
    }

    public BatchCoownerSettings getCoownerSettings() {
        return coownerSettings;
    }

    public boolean isTutor() {
        // True only when the stored user type equals TUTOR's code, 1.
        return dataManager.getUserType() == AnalyticsHelper.UserType.TUTOR.getValue();
    }

    /** Faculty members (tutors on the "faculty" plan) are not admins. */
    public boolean isAdmin() {
        return isTutor() && !"faculty".equals(dataManager.getTutorPlan());
    }

    public boolean isOwner(int ownerId) {
        // An id of -1 never counts as owned, even if the tutor id is also -1.
        return ownerId != -1 && ownerId == dataManager.getTutorId();
    }

    public AppPermission[] getPermissionItems(String[] permissions) {
        return CommonUtils.getPermissionEnums(permissions);
    }

    /** A free-resource folder: its sub-folders and attachments. */
    public void fetchFolderDetails(String folderId) {
        run(dataManager.getFreeResourceFolder(dataManager.getAccessToken(), folderId), response -> view.onMultilevelFolderLoaded(response));
    }

    public void fetchTutorFolder(String folderId) {
        // Passes null as the last argument, as fetchBatchFolderByCode does.
        run(dataManager.getVideoFolder(dataManager.getAccessToken(), DataManager.FOLDER_SPACE_TUTOR, folderId, null), response -> view.onFreeResourcesLoaded(response));
    }

    /** As the batch's tutors see it: hidden videos included. */
    public void fetchBatchFolder(String folderId, BatchBaseModel batch) {
        run(dataManager.getVideoFolder(dataManager.getAccessToken(), DataManager.batchFolderSpace(batch.getBatchCode()), folderId, true), response -> view.onFreeResourcesLoaded(response));
    }

    /** As the batch's students see it: hidden videos left out. */
    public void fetchBatchFolderByCode(String batchCode, String folderId) {
        run(dataManager.getVideoFolder(dataManager.getAccessToken(), DataManager.batchFolderSpace(batchCode), folderId, null), response -> view.onFreeResourcesLoaded(response));
    }

    /** Deletes a folder of the tutor's space (isTutorFolder) or of the free resources. */
    public void deleteFolder(int folderId, boolean isTutorFolder) {
        run(dataManager.deleteFolder(dataManager.getAccessToken(), isTutorFolder ? DataManager.FOLDER_SPACE_TUTOR : DataManager.FOLDER_SPACE_FREE, folderId),
                response -> view.onFolderDeleted());
    }

    public void deleteBatchFolder(int folderId, String batchCode) {
        // Same delete as deleteFolder, but in the space that DataManager.batchFolderSpace builds
        // from the batch code.
        run(dataManager.deleteFolder(dataManager.getAccessToken(), DataManager.batchFolderSpace(batchCode), folderId),
                response -> view.onFolderDeleted());
    }

    /** Adds an uploaded file to a free-resource folder; the view's upload progress ends either way. */
    public void addAttachment(int folderId, Attachment attachment) {
        // Unlike run, this neither shows a progress dialog nor calls hideProgress; it ends the
        // view's loading state on both paths.
        compositeDisposable.add(dataManager.addFolderAttachment(dataManager.getAccessToken(), folderId, attachment)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    view.hideLoading();
                    view.onAttachmentAdded();
                }, throwable -> {
                    view.hideLoading();
                    view.onError(errorMessage(throwable));
                }));
    }

    public void deleteAttachment(int folderId, Attachment attachment) {
        // Sends only the attachment's id, and reports success through onFolderChanged, not
        // onFolderDeleted.
        run(dataManager.deleteFolderAttachment(dataManager.getAccessToken(), folderId, attachment.getId()),
                response -> view.onFolderChanged());
    }

    /** resourceId is the list entry the change came from; for folder videos the video's id. */
    public void updateVideoVisibility(int videoId, boolean isVisible, BatchBaseModel batch, int resourceId) {
        JsonObject body = new JsonObject();
        // isHidden is the reverse of isVisible: visible sends 0 (CanEditState.NO) and hidden sends
        // 1 (YES).
        body.addProperty("isHidden", isVisible ? AnalyticsHelper.CanEditState.NO.getValue() : AnalyticsHelper.CanEditState.YES.getValue());
        // With no batch, Gson writes batchCode as JSON null rather than leaving the key out.
        body.addProperty("batchCode", batch == null ? null : batch.getBatchCode());
        run(dataManager.updateVideoVisibility(dataManager.getAccessToken(), videoId, body),
                response -> view.onVideoVisibilityChanged(isVisible));
    }

    public void deleteVideo(int videoId, BatchBaseModel batch, int folderId) {
        // The batch code is null when no batch is given.
        run(dataManager.deleteVideo(dataManager.getAccessToken(), videoId, folderId, batch == null ? null : batch.getBatchCode()),
                response -> view.onVideoDeleted());
    }

    private <T> void run(Single<T> call, Consumer<T> onSuccess) {
        // Progress shows before subscribing and is hidden on both outcomes, before the success
        // callback or onError runs.
        view.showProgress();
        compositeDisposable.add(call
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    view.hideProgress();
                    onSuccess.accept(response);
                }, throwable -> {
                    view.hideProgress();
                    // Any failure other than a RetrofitException gives a null message here.
                    view.onError(errorMessage(throwable));
                }));
    }

    /** The server's message, or null (the view then shows a general one). */
    private static String errorMessage(Throwable throwable) {
        return throwable instanceof RetrofitException ? ((RetrofitException) throwable).getErrorMessage() : null;
    }
}
