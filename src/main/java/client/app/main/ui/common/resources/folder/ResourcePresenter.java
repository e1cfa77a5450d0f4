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
import support.permissions.AppPermission;

/**
 * Loads and changes the study-material folders of a {@link ResourceView} through the server, and
 * answers the access questions of the screen from the signed-in user.
 * <p>
 * Folders live in three spaces: the org's free resources (sub-folders and attachments), the
 * tutor's own folders and a batch's folders (sub-folders and videos). Every server answer goes
 * back to the view on the main thread; a failure ends in {@link ResourceView#onError(String)}.
 */
public class ResourcePresenter<V extends ResourceView> {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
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
        return dataManager.getUserType() == AnalyticsHelper.UserType2.TUTOR.getValue();
    }

    /**
     * A tutor who runs the org's account. Faculty members (tutors on the "faculty" plan, added by
     * the org) are not admins.
     */
    public boolean isAdmin() {
        return isTutor() && !"faculty".equals(dataManager.getTutorPlan());
    }

    /** Whether ownerId (a tutor id; -1 for none) is the signed-in tutor. */
    public boolean isOwner(int ownerId) {
        return ownerId != -1 && ownerId == dataManager.getTutorId();
    }

    public AppPermission[] getPermissionItems(String[] permissions) {
        return CommonUtils.getPermissionEnums(permissions);
    }

    // ---- loading

    /** A free-resource folder: its sub-folders and attachments. */
    public void fetchFolderDetails(String folderId) {
        view.showProgress();
        compositeDisposable.add(dataManager.getFreeResourceFolder(dataManager.getAccessToken(), folderId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    view.hideProgress();
                    view.onMultilevelFolderLoaded(response);
                }, this::onFetchError));
    }

    /** A folder of the signed-in tutor's own space. */
    public void fetchTutorFolder(String folderId) {
        view.showProgress();
        compositeDisposable.add(dataManager.getVideoFolder(dataManager.getAccessToken(), DataManager.FOLDER_SPACE_TUTOR, folderId, null)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    view.hideProgress();
                    view.onFreeResourcesLoaded(response);
                }, this::onFetchError));
    }

    /** A batch folder as its tutors see it: hidden videos included. */
    public void fetchBatchFolder(String folderId, BatchBaseModel batch) {
        view.showProgress();
        compositeDisposable.add(dataManager.getVideoFolder(dataManager.getAccessToken(), DataManager.batchFolderSpace(batch.getBatchCode()), folderId, true)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    view.hideProgress();
                    view.onFreeResourcesLoaded(response);
                }, this::onFetchError));
    }

    /** A batch folder as its students see it: only the videos that are not hidden. */
    public void fetchBatchFolderByCode(String batchCode, String folderId) {
        view.showProgress();
        compositeDisposable.add(dataManager.getVideoFolder(dataManager.getAccessToken(), DataManager.batchFolderSpace(batchCode), folderId, null)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    view.hideProgress();
                    view.onFreeResourcesLoaded(response);
                }, this::onFetchError));
    }

    // ---- changes

    /** Deletes a folder of the tutor's space (isTutorFolder) or of the free resources. */
    public void deleteFolder(int folderId, boolean isTutorFolder) {
        run(dataManager.deleteFolder(dataManager.getAccessToken(), isTutorFolder ? DataManager.FOLDER_SPACE_TUTOR : DataManager.FOLDER_SPACE_FREE, folderId),
                () -> view.onFolderDeleted());
    }

    public void deleteBatchFolder(int folderId, String batchCode) {
        run(dataManager.deleteFolder(dataManager.getAccessToken(), DataManager.batchFolderSpace(batchCode), folderId),
                () -> view.onFolderDeleted());
    }

    /** Adds an uploaded file to a free-resource folder; the view's upload progress ends either way. */
    public void addAttachment(int folderId, Attachment attachment) {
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
        run(dataManager.deleteFolderAttachment(dataManager.getAccessToken(), folderId, attachment.getId()),
                () -> view.onFolderChanged());
    }

    /**
     * Shows the video to the batch's students (isVisible) or hides it from them. resourceId is the
     * list entry the change came from; for folder videos it is the video's id.
     */
    public void updateVideoVisibility(int videoId, boolean isVisible, BatchBaseModel batch, int resourceId) {
        JsonObject body = new JsonObject();
        body.addProperty("isHidden", isVisible ? AnalyticsHelper.CanEditState.NO.getValue() : AnalyticsHelper.CanEditState.YES.getValue());
        body.addProperty("batchCode", batch == null ? null : batch.getBatchCode());
        run(dataManager.updateVideoVisibility(dataManager.getAccessToken(), videoId, body),
                () -> view.onVideoVisibilityChanged(isVisible));
    }

    /** Deletes a video of folderId, in the batch's space or, without a batch, the tutor's. */
    public void deleteVideo(int videoId, BatchBaseModel batch, int folderId) {
        run(dataManager.deleteVideo(dataManager.getAccessToken(), videoId, folderId, batch == null ? null : batch.getBatchCode()),
                () -> view.onVideoDeleted());
    }

    // ---- helpers

    private void run(Single<JsonObject> call, Runnable onSuccess) {
        view.showProgress();
        compositeDisposable.add(call
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    view.hideProgress();
                    onSuccess.run();
                }, this::onFetchError));
    }

    private void onFetchError(Throwable throwable) {
        view.hideProgress();
        view.onError(errorMessage(throwable));
    }

    /** The server's message for the failure, or null (the view then shows a general one). */
    private static String errorMessage(Throwable throwable) {
        return throwable instanceof RetrofitException ? ((RetrofitException) throwable).getErrorMessage() : null;
    }
}
