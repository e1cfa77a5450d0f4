/*
 * Shows one level of a nested resource-folder tree: its subfolders plus either file attachments or
 * videos, and lets users with access create, edit, delete, upload and play them. onCreate binds
 * views and injects the presenter, reads the intent extras, builds the toolbar, bottom sheet and
 * search, then asks the presenter for content. The presenter answers through
 * onMultilevelFolderLoaded or onFreeResourcesLoaded, which build the adapters that search, sort,
 * counting and visibility then read through shared fields. Every change (new folder, edit, delete,
 * upload, added video, broadcast) ends in reloadFolder, which refetches the whole level rather
 * than patching the lists.
 */
package co.valmera.app.ui.common.freeresources.multilevelFolderDetails;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.analytics.core.AnalyticsTracker;
import ui.base.BaseViewModel;
import client.app.main.ui.common.resources.folder.ResourcePresenter;
import client.app.main.ui.common.resources.folder.ResourceView;
import app.common.util.CommonExtensionsKt;
import app.common.dialog.ConfirmDialog;
import client.app.main.ui.common.utils.listeners.ConfirmListener;
import client.app.main.ui.common.utils.listeners.UploadCallback;
import app.valmera.utils.AnalyticsHelper;
import app.valmera.utils.ErrorLogger;
import app.common.util.FilePathUtils;
import client.app.main.util.FileUploadTask;
import app.valmera.utils.SourceType;
import co.april2019.jcl.R;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.freeresources.FolderModel;
import co.valmera.app.data.model.freeresources.MultilevelFolderResponse;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.model.resources.FreeResourceV2ApiModel;
import co.valmera.app.data.model.resources.ResourceItem;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.common.freeresources.studymaterial.AttachmentDetailsAdapter;
import co.valmera.app.ui.common.freeresources.studymaterial.StudyMaterialAdapter;
import co.valmera.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity;
import co.valmera.app.ui.tutor.batchdetails.resources.VideoResourceAdapter;
import co.valmera.app.ui.tutor.batchdetails.resources.addresource.AddResourceActivity;
import co.valmera.app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity;
import co.valmera.app.ui.tutor.batchdetails.resources.ytcustom.YTPlayerActivity;
import co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment;

import androidx.core.view.ViewCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Serves as the presenter's view and as the listener for both the folder adapter and the
 * attachment adapter, so callbacks from all three land here.
 */
public class MultilevelFolderDetailsActivity extends BaseActivity implements ResourceView, StudyMaterialAdapter.StudyMaterialListener, AttachmentDetailsAdapter.AttachmentListener {

    /**
     * Filled by injection in setupDependencies; it must run before readIntentExtras, which already
     * forwards the batch and co-owner settings to it.
     */
    @Inject
    public ResourcePresenter<ResourceView> presenter;
    @BindView(R.id.rv_folders_list)
    public RecyclerView rv_folders_list;
    @BindView(R.id.rv_attachments_list)
    public RecyclerView rv_attachments_list;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.btn_make_resource)
    public Button btn_make_resource;
    @BindView(R.id.ll_no_resources)
    public LinearLayout ll_no_resources;
    @BindView(R.id.layout_section)
    public View layout_section;
    @BindView(R.id.layout_search)
    public View layout_search;
    @BindView(R.id.tv_no_results)
    public TextView tv_no_results;
    @BindView(R.id.tv_empty_title)
    public TextView tv_empty_title;
    @BindView(R.id.tv_empty_sub_msg)
    public TextView tv_empty_sub_msg;
    @BindView(R.id.tv_heading)
    public TextView tv_heading;
    @BindView(R.id.ll_sort_type)
    public LinearLayout ll_sort_type;
    @BindView(R.id.tv_sort_type)
    public TextView tv_sort_type;
    @BindView(R.id.tv_search)
    public TextView tv_search;
    @BindView(R.id.search_view)
    public SearchView search_view;

    /**
     * Holds only the folder-delete dialog; the attachment, video and visibility dialogs are local
     * to their methods.
     */
    public ConfirmDialog confirmDialog;
    public BottomSheetDialog bottomSheet;
    /**
     * Created at the end of initScreen on the thread running onCreate; upload error callbacks post
     * through it, and onDestroy clears whatever is still queued.
     */
    public Handler handler;
    public Context context;
    /**
     * The three adapters stay null until a response with that kind of content arrives; every use
     * is guarded by a null check.
     */
    public StudyMaterialAdapter studyMaterialAdapter = null;
    public AttachmentDetailsAdapter attachmentAdapter = null;
    public VideoResourceAdapter videoAdapter = null;
    /**
     * Sum of folders plus attachments or videos in the last response, reset to 0 on each load. The
     * pickers refuse when it reaches 100, so 30 folders plus 70 attachments already block a new
     * upload.
     */
    public int resourceCount = 0;
    /**
     * 0 unless the intent carries PARAM_MODE_TYPE; 1 selects the tutor or batch fetch paths and
     * the folder-plus-video sheet, 0 the folder-plus-upload sheet.
     */
    public int modeType = 0;
    public BatchBaseModel batch = null;
    public BatchCoownerSettings coownerSettings = null;
    /**
     * Replaced with a new task on every upload.
     */
    public FileUploadTask uploadTask;



    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * PARAM_ID names the folder shown here and is required. The batch and co-owner settings are
     * optional and are handed to the presenter when present.
     */
    public final void readIntentExtras() {
        if (!getIntent().hasExtra("PARAM_ID")) {
            // finish() only schedules the close; onCreate still goes on into initScreen, which
            // then reads PARAM_ID as its default.
            finish();
            return;
        }
        if (getIntent().hasExtra("param_batch_details")) {
            batch = getIntent().getParcelableExtra("param_batch_details");
            presenter.setBatch(batch);
        }
        if (getIntent().hasExtra("param_coowner_settings")) {
            coownerSettings = getIntent().getParcelableExtra("param_coowner_settings");
            presenter.setCoownerSettings(coownerSettings);
        }

        if (getIntent().hasExtra("PARAM_MODE_TYPE")) {
            // Without the extra, modeType keeps its initial 0.
            modeType = getIntent().getIntExtra("PARAM_MODE_TYPE", 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multilever_folder);
        context = this;
        setupDependencies();
        readIntentExtras();
        initScreen();
    }

    public final void setupDependencies() {
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }

    /**
     * tv_search is a label shown in place of the collapsed SearchView: it hides when the search
     * opens and returns when it closes.
     */
    public final void setupSearchView() {
        search_view.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.white));
        search_view.setOnSearchClickListener(v -> tv_search.setVisibility(View.GONE));
        search_view.setOnCloseListener(() -> {
            tv_search.setVisibility(View.VISIBLE);
            // Returning false leaves the SearchView's own close handling in place.
            return false;
        });

        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra; all filtering happens live as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String filter) {
                // An empty query removes every filter. Both clearing and filtering choose the list
                // by whether a video adapter exists.
                if (TextUtils.isEmpty(filter)) {
                    // clear the filter if the text field is empty
                    if (studyMaterialAdapter != null) {
                        studyMaterialAdapter.filterFolders(null);
                    }
                    // Videos and attachments are both shown in rv_attachments_list, so only one of
                    // the two is filtered.
                    if (videoAdapter != null) {
                        videoAdapter.filterVideos(null);
                    } else {
                        if (attachmentAdapter != null) {
                            attachmentAdapter.filterAttachments(null);
                        }
                    }
                } else {
                    if (studyMaterialAdapter != null) {
                        studyMaterialAdapter.filterFolders(filter);
                    }
                    if (videoAdapter != null) {
                        videoAdapter.filterVideos(filter);
                    } else {
                        if (attachmentAdapter != null) {
                            attachmentAdapter.filterAttachments(filter);
                        }
                    }
                }
                // Returning true marks every text change as handled here.
                return true;
            }
        });
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Sets the default sort label, registers refreshReceiver (unregistered in onDestroy), builds
     * the toolbar, bottom sheet and search, then starts the first fetch.
     */
    public final void initScreen() {
        // "RECENT" matches the first option title in showSortMenu, so the label starts on that
        // choice.
        tv_sort_type.setText("RECENT");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter("API_CREATE_FREE_RES_FOLDER"));


        if (getIntent().hasExtra("PARAM_FOLDER_NAME")) {
            // The folder name sent by onFolderClicked becomes the title; a top-level start without
            // it gets a fixed title.
            setupToolbar(getIntent().getStringExtra("PARAM_FOLDER_NAME"));
        } else {
            setupToolbar("Folder Details");
        }
        setupBottomSheet();
        setupSearchView();

        // Nested scrolling is turned off on both lists, so neither dispatches its scroll to a
        // nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(rv_folders_list, false);
        ViewCompat.setNestedScrollingEnabled(rv_attachments_list, false);
        // Layout managers are set before fetchFolderContent so the adapters built from the
        // response can be attached at once.
        rv_attachments_list.setLayoutManager(new LinearLayoutManager(this));
        rv_folders_list.setLayoutManager(new LinearLayoutManager(this));

        fetchFolderContent();
        // Created after the fetch; its only use is in upload callbacks, which need a picked file
        // first.
        handler = new Handler();
    }

    /**
     * Tapping the label expands the SearchView only when it is still collapsed; an open search is
     * left alone.
     */
    @OnClick(R.id.tv_search)
    public void onSearchClicked() {
        if (search_view.isIconified()) {
            tv_search.setVisibility(View.GONE);
            search_view.setIconified(false);
        }
    }

    /**
     * Any local broadcast with the folder-creation action refetches this level, so a folder
     * created elsewhere shows up here.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadFolder();
        }

    };

    /**
     * Runs when adapter contents change without a refetch. It passes count 0 so
     * updateSectionVisibility keeps the heading text that updateTotalCount just wrote.
     */
    public final void updateListVisibility() {
        updateTotalCount();
        if (hasAnyContent()) {
            ll_no_resources.setVisibility(View.GONE);
            updateSectionVisibility(true, 0);
        } else {
            ll_no_resources.setVisibility(View.VISIBLE);
            updateSectionVisibility(false, 0);
        }
    }

    /**
     * Folders are added into the same running total as videos, and attachments are added at the
     * end. For example 3 folders, 2 videos and no attachment adapter give "Total (5)".
     */
    public final void updateTotalCount() {
        int videoCount = 0;
        int attachmentCount = 0;
        if (videoAdapter != null) {
            videoCount = videoAdapter.getItemCount();
        }
        if (studyMaterialAdapter != null) {
            videoCount += studyMaterialAdapter.getItemCount();
        }
        if (attachmentAdapter != null) {
            attachmentCount = attachmentAdapter.getItemCount();
        }

        tv_heading.setText("Total (" + (videoCount + attachmentCount) + ")");
    }

    /**
     * Checks attachments, then videos, then folders, returning at the first adapter with items; a
     * null adapter counts as empty. It also refreshes the heading first.
     */
    public final boolean hasAnyContent() {
        updateTotalCount();
        if (attachmentAdapter != null && attachmentAdapter.getItemCount() > 0) {
            return true;
        } else {
            if (videoAdapter != null && videoAdapter.getItemCount() > 0) {
                return true;
            } else {
                if (studyMaterialAdapter != null && studyMaterialAdapter.getItemCount() > 0)
                    return true;
                else
                    return false;
            }
        }
    }

    /**
     * Grants access in three cases: the current user owns the selected batch (-1 is checked when
     * there is none), the co-owner settings give resource management the YES value, or a tutor who
     * is admin is browsing with no batch. It gates the add menu, the empty-state button, adding
     * videos and changing or deleting videos.
     */
    public final boolean checkResourceManagementAccess() {
        return presenter.isOwner(presenter.getSelectedBatch() == null ? -1 : presenter.getSelectedBatch().getOwnerId()) || (presenter.getCoownerSettings() != null && presenter.getCoownerSettings().getResourceManagementPermission() == AnalyticsHelper.CanEditState.YES.getValue()) || (presenter.isTutor() && presenter.isAdmin() && presenter.getSelectedBatch() == null);
    }

    /**
     * PARAM_ID is read as an int and turned into a String by prefixing "". With modeType 1 and a
     * batch, tutors fetch the batch folder and everyone else fetches it by batch code; with
     * modeType 1 and no batch the tutor folder is fetched; any other mode fetches plain folder
     * details.
     */
    public final void fetchFolderContent() {
        if (modeType != 1) {
            presenter.fetchFolderDetails("" + getIntent().getIntExtra("PARAM_ID", 0));
        } else {
            if (batch != null) {
                if (presenter.isTutor())
                    presenter.fetchBatchFolder("" + getIntent().getIntExtra("PARAM_ID", 0), batch);
                else
                    presenter.fetchBatchFolderByCode(batch.getBatchCode(), "" + getIntent().getIntExtra("PARAM_ID", 0));
            } else {
                presenter.fetchTutorFolder("" + getIntent().getIntExtra("PARAM_ID", 0));
            }
        }
    }

    /**
     * The label shows the chosen value, and the same string ("RECENT" or "NAME") is passed to the
     * adapters. As in search, videos and attachments share one list, so only one of them is
     * sorted.
     */
    public final void applySortType(String sortType) {
        tv_sort_type.setText(sortType);
        if (studyMaterialAdapter != null) {
            studyMaterialAdapter.sortFolders(sortType);
        }
        if (videoAdapter != null) {
            videoAdapter.sortVideos(sortType);
        } else {
            if (attachmentAdapter != null) {
                attachmentAdapter.sortAttachments(sortType);
            }
        }
    }

    /**
     * getSupportActionBar is only usable after setSupportActionBar, so the title and up arrow are
     * set afterwards.
     */
    public final void setupToolbar(String title) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Mode 0 offers New Folder, Upload Image and Upload Document; mode 1 offers New Folder and New
     * Video. Both hide the header and dismiss the sheet before acting.
     */
    public final void setupBottomSheet() {
        bottomSheet = new BottomSheetDialog(this);
        View bottomSheetView = null;
        if (modeType == 0) {
            bottomSheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_2_option_new, null);
            TextView tvNewResource = bottomSheetView.findViewById(R.id.tv_option_1);
            TextView tvCancel = bottomSheetView.findViewById(R.id.tv_cancel);
            TextView tvNewImage = bottomSheetView.findViewById(R.id.tv_option_3);
            TextView tvNewDocument = bottomSheetView.findViewById(R.id.tv_option_2);
            LinearLayout llTitle = bottomSheetView.findViewById(R.id.ll_header);
            llTitle.setVisibility(View.GONE);
            tvNewResource.setText("New Folder");
            tvNewImage.setText("Upload Image");
            tvNewDocument.setText("Upload Document");
            tvNewResource.setVisibility(View.VISIBLE);
            tvNewImage.setVisibility(View.VISIBLE);
            tvNewDocument.setVisibility(View.VISIBLE);
            tvNewResource.setOnClickListener(v -> {
                bottomSheet.dismiss();
                // Type 1 uses startActivity with no request code, so its outcome never reaches the
                // 123 case in onActivityResult.
                openFolderScreen(1, null);
            });
            tvNewImage.setOnClickListener(v -> {
                bottomSheet.dismiss();
                pickImages();
            });
            tvNewDocument.setOnClickListener(v -> {
                bottomSheet.dismiss();
                pickDocuments();
            });
            tvCancel.setOnClickListener(v -> {
                bottomSheet.dismiss();
            });

        } else if (modeType == 1) {

            bottomSheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_2_option_new, null);
            TextView tvNewResource = bottomSheetView.findViewById(R.id.tv_option_1);
            TextView tvNewVideo = bottomSheetView.findViewById(R.id.tv_option_2);
            TextView tvCancel = bottomSheetView.findViewById(R.id.tv_cancel);
            View llView = bottomSheetView.findViewById(R.id.ll_header);
            llView.setVisibility(View.GONE);
            tvNewResource.setText("New Folder");
            tvNewVideo.setText("New Video");
            tvNewResource.setVisibility(View.VISIBLE);
            tvNewVideo.setVisibility(View.VISIBLE);
            tvNewResource.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_folder, 0, 0, 0);
            tvNewVideo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_video, 0, 0, 0);
            tvNewResource.setOnClickListener(v -> {
                bottomSheet.dismiss();
                // Batch folders use type 3, which also carries the batch code; otherwise the
                // free-resource folder types are used.
                if (batch != null)
                    openFolderScreen(3, null);
                else {
                    if (modeType == 1) {
                        openFolderScreen(2, null);
                    } else {
                        openFolderScreen(1, null);
                    }
                }
            });

            tvNewVideo.setOnClickListener(v -> {
                bottomSheet.dismiss();
                // Access is checked at tap time. With no batch the new video is flagged as a free
                // resource, and result code 4400 triggers a reload in onActivityResult.
                if (checkResourceManagementAccess()) {
                    Intent intent = new Intent(context, AddResourceActivity.class);
                    intent.putExtra("param_batch_details", batch);
                    intent.putExtra("PARAM_FREE_RESOURCE", batch == null);
                    // The current folder becomes the parent of the new video; 0 is sent when
                    // PARAM_ID is missing.
                    intent.putExtra("PARENT_FOLDER_ID", getIntent().getIntExtra("PARAM_ID", 0));
                    startActivityForResult(intent, 4400);
                } else {
                    showToastResource(R.string.faculty_access_error);
                }
            });
            tvCancel.setOnClickListener(v -> bottomSheet.dismiss());
        }
        bottomSheet.setContentView(bottomSheetView);
    }

    /**
     * Sends the action and batch code as one analytics event; any exception is logged rather than
     * thrown, so tracking cannot interrupt the action that triggered it.
     */
    public final void trackEvent(String action, String batchCode) {
        try {
            HashMap<String, Object> props = new HashMap<>();
            props.put("ACTION", action);
            props.put("batchCode", batchCode);
            AnalyticsTracker.logEvent(props, this);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Types 1 to 3 come from New Folder and 4 to 6 from onFolderEditClicked. Every type passes
     * this folder's id as parent (-1 if missing); edits also pass the folder's id, name and tags.
     * Types 3 and 6 read the batch code, so batch must be non-null, and 4 to 6 need a non-null
     * model. Types 2 to 6 use request code 123, which reloads on return.
     */
    public final void openFolderScreen(int type, FolderModel model) {

        Intent intent;
        switch (type) {
            case 1:
                intent = new Intent(context, NewFolderActivity.class);
                intent.putExtra("PARAM_TYPE", 1);
                intent.putExtra("PARAM_PARENT_FOLDER", getIntent().getIntExtra("PARAM_ID", -1));
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(context, NewFolderActivity.class);
                intent.putExtra("PARAM_TYPE", 2);
                intent.putExtra("PARAM_PARENT_FOLDER", getIntent().getIntExtra("PARAM_ID", -1));
                startActivityForResult(intent, 123);
                break;
            case 3:
                intent = new Intent(context, NewFolderActivity.class);
                intent.putExtra("PARAM_TYPE", 3);
                intent.putExtra("PARAM_PARENT_FOLDER", getIntent().getIntExtra("PARAM_ID", -1));
                intent.putExtra("PARAM_BATCH_RESOURCE", batch.getBatchCode());
                startActivityForResult(intent, 123);
                break;
            case 4:
                intent = new Intent(context, NewFolderActivity.class);
                intent.putExtra("PARAM_TYPE", 4);
                intent.putExtra("PARAM_ID", model.getId());
                intent.putExtra("PARAM_NAME", model.getName());
                intent.putParcelableArrayListExtra("PARAM_TAGS", model.getTags());
                intent.putExtra("PARAM_PARENT_FOLDER", getIntent().getIntExtra("PARAM_ID", -1));
                startActivityForResult(intent, 123);
                break;
            case 5:
                intent = new Intent(context, NewFolderActivity.class);
                intent.putExtra("PARAM_TYPE", 5);
                intent.putExtra("PARAM_ID", model.getId());
                intent.putExtra("PARAM_NAME", model.getName());
                intent.putExtra("PARAM_PARENT_FOLDER", getIntent().getIntExtra("PARAM_ID", -1));
                intent.putParcelableArrayListExtra("PARAM_TAGS", model.getTags());

                startActivityForResult(intent, 123);
                break;
            case 6:
                intent = new Intent(context, NewFolderActivity.class);
                intent.putExtra("PARAM_TYPE", 6);
                intent.putExtra("PARAM_ID", model.getId());
                intent.putExtra("PARAM_NAME", model.getName());
                intent.putExtra("PARAM_PARENT_FOLDER", getIntent().getIntExtra("PARAM_ID", -1));
                intent.putExtra("PARAM_BATCH_RESOURCE", batch.getBatchCode());
                intent.putParcelableArrayListExtra("PARAM_TAGS", model.getTags());

                startActivityForResult(intent, 123);
                break;
        }
    }

    /**
     * Showing makes the search, section, sort and heading visible and re-attaches the sort popup.
     * A count above 0 overwrites the heading, while 0 leaves it as it is. Hiding only happens
     * while tv_search has no text.
     */
    public final void updateSectionVisibility(boolean isVisible, int count) {
        if (isVisible) {
            layout_search.setVisibility(View.VISIBLE);
            layout_section.setVisibility(View.VISIBLE);
            ll_sort_type.setVisibility(View.VISIBLE);
            ll_sort_type.setOnClickListener(view -> {
                showSortMenu(tv_sort_type);
            });
            tv_heading.setVisibility(View.VISIBLE);
            if (count > 0)
                tv_heading.setText(String.format("Total (%d)", count));
        } else {
            if (TextUtils.isEmpty(tv_search.getText())) {
                layout_section.setVisibility(View.GONE);
                layout_search.setVisibility(View.GONE);
                ll_sort_type.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public BaseViewModel getViewModel() {
        return null;
    }

    /**
     * Only tutors with resource access get the add item; selecting it opens the bottom sheet.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (presenter.isTutor() && checkResourceManagementAccess()) {
            getMenuInflater().inflate(R.menu.menu_single_option, menu);
            menu.findItem(R.id.option_1).setIcon(R.drawable.ic_add_plus);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routed through onBackPressed so leaving by the up arrow plays the same reverse
                // slide as the back key.
                onBackPressed();
                break;
            case R.id.option_1:
                if (bottomSheet != null)
                    bottomSheet.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs the deletion under the batch code, or the free-resource label, then refetches so the
     * list and counts match the server.
     */
    @Override
    public void onVideoDeleted() {
        trackEvent("Batch video deleted", getBatchCode());
        reloadFolder();
    }

    @Override
    public void onVideoVisibilityChanged(boolean isVisible) {
        // isVisible picks which analytics action name is logged before the refetch.
        if (isVisible) {
            trackEvent("Batch video active", getBatchCode());
        } else {
            trackEvent("Batch video inactive", getBatchCode());

        }
        reloadFolder();
    }

    @Override
    public void onMultilevelFolderLoaded(MultilevelFolderResponse multilevelFolderResponse) {
        showMultilevelFolder(multilevelFolderResponse);
    }

    /**
     * Each kind of content gets a new adapter only when its list is non-empty; otherwise that
     * RecyclerView's adapter is set to null. For example, 2 folders and 3 attachments give
     * resourceCount 5 and the heading "Total (5)".
     */
    public final void showMultilevelFolder(MultilevelFolderResponse multilevelFolderResponse) {
        ArrayList<FolderModel> folders = new ArrayList<>();
        ArrayList<Attachment> attachments = new ArrayList<>();
        resourceCount = 0;

        int ownerId = -1;

        if (multilevelFolderResponse != null && multilevelFolderResponse.multilevelFolder != null &&
                multilevelFolderResponse.multilevelFolder.getFolders() != null && multilevelFolderResponse.multilevelFolder.getFolders().size() > 0) {
            folders = multilevelFolderResponse.multilevelFolder.getFolders();
            resourceCount += folders.size();
            studyMaterialAdapter = new StudyMaterialAdapter(context, folders, new ArrayList<>(), this);
            studyMaterialAdapter.setAdminAccess((presenter.isTutor() && presenter.isAdmin()));
            // Folder editing follows the same three cases as checkResourceManagementAccess, except
            // that the ownership case also requires the user to be a tutor.
            studyMaterialAdapter.setFolderEditable(((presenter.isTutor() && presenter.isOwner(presenter.getSelectedBatch() == null ? -1 : presenter.getSelectedBatch().getOwnerId()))
                    || (presenter.getCoownerSettings() != null && presenter.getCoownerSettings().getResourceManagementPermission() == AnalyticsHelper.CanEditState.YES.getValue()) ||
                    (presenter.isTutor() && presenter.isAdmin() && presenter.getSelectedBatch() == null)));
            rv_folders_list.setAdapter(studyMaterialAdapter);
        } else {
            rv_folders_list.setAdapter(null);
        }

        if (multilevelFolderResponse != null && multilevelFolderResponse.multilevelFolder != null && multilevelFolderResponse.multilevelFolder.getAttachments() != null && multilevelFolderResponse.multilevelFolder.getAttachments().size() > 0) {
            attachments = multilevelFolderResponse.multilevelFolder.getAttachments();
            resourceCount += attachments.size();
            // When there is no batch, the adapter gets "ValmeraFreeResources" in place of a
            // batch code.
            attachmentAdapter = new AttachmentDetailsAdapter(context, attachments, this, batch == null ? "ValmeraFreeResources" : batch.getBatchCode());
            attachmentAdapter.setAttachmentAdminAccess((presenter.isTutor() && presenter.isAdmin()));
            // ownerId stays -1 here, so with no batch the ownership check uses -1, as for folders.
            attachmentAdapter.setAttachmentEditable(((presenter.isTutor() && presenter.isOwner(presenter.getSelectedBatch() != null ? presenter.getSelectedBatch().getOwnerId() : ownerId))
                    || (presenter.getCoownerSettings() != null && presenter.getCoownerSettings().getResourceManagementPermission() == AnalyticsHelper.CanEditState.YES.getValue()) ||
                    (presenter.isTutor() && presenter.isAdmin() && presenter.getSelectedBatch() == null)));
            rv_attachments_list.setAdapter(attachmentAdapter);
            // Pushes the current storage permission state into the new adapter and requests the
            // permission when it is missing.
            checkStoragePermission();
        } else {
            rv_attachments_list.setAdapter(null);
        }

        if (folders.size() == 0 && attachments.size() == 0) {
            // Only reached when both lists are empty, so resourceCount is 0 here.
            updateSectionVisibility(false, resourceCount);
            showEmptyState();
        } else {
            updateSectionVisibility(true, resourceCount);
            ll_no_resources.setVisibility(View.GONE);
        }
    }


    @Override
    public void onFreeResourcesLoaded(FreeResourceV2ApiModel freeResourceV2ApiModel) {
        showFreeResources(freeResourceV2ApiModel);
    }


    /**
     * Adapters are built whenever the folder or video list is non-null, even if it is empty.
     * Videos go into rv_attachments_list, so they take the place of any attachment adapter there.
     * Layout managers are set again before attaching.
     */
    public final void showFreeResources(FreeResourceV2ApiModel freeResourceApiResponse) {
        ArrayList<FolderModel> folders = new ArrayList<>();
        ArrayList<ResourceItem> videos = new ArrayList<>();
        resourceCount = 0;

        int ownerId = -1;

        if (freeResourceApiResponse != null && freeResourceApiResponse.getData() != null &&
                freeResourceApiResponse.getData().getFolders() != null) {
            folders = freeResourceApiResponse.getData().getFolders();
            resourceCount += folders.size();
            studyMaterialAdapter = new StudyMaterialAdapter(context, folders, new ArrayList<>(), this);
            studyMaterialAdapter.setAdminAccess((presenter.isTutor() && presenter.isAdmin()));
            studyMaterialAdapter.setFolderEditable(((presenter.isTutor() && presenter.isOwner(presenter.getSelectedBatch() == null ? -1 : presenter.getSelectedBatch().getOwnerId()))
                    || (presenter.getCoownerSettings() != null && presenter.getCoownerSettings().getResourceManagementPermission() == AnalyticsHelper.CanEditState.YES.getValue()) ||
                    (presenter.isTutor() && presenter.isAdmin() && presenter.getSelectedBatch() == null)));
            rv_folders_list.setHasFixedSize(true);
            rv_folders_list.setLayoutManager(new LinearLayoutManager(context));
            rv_folders_list.setAdapter(studyMaterialAdapter);
        } else {
            rv_folders_list.setAdapter(null);
        }

        if (freeResourceApiResponse != null && freeResourceApiResponse.getData() != null && freeResourceApiResponse.getData().getVideos() != null) {
            videos = freeResourceApiResponse.getData().getVideos();
            resourceCount += videos.size();
            videoAdapter = new VideoResourceAdapter(context, videos);
            // A video list with no batch is treated as a free resource.
            videoAdapter.setFreeResource(batch == null);
            videoAdapter.setPresenter(presenter);

            // Same three-case edit rule as for folders, with -1 as the owner when no batch is
            // selected.
            videoAdapter.setVideoEditable((presenter.isTutor() && presenter.isOwner(presenter.getSelectedBatch() == null ? ownerId : presenter.getSelectedBatch().getOwnerId()))
                    || (presenter.getCoownerSettings() != null && presenter.getCoownerSettings().getResourceManagementPermission() == AnalyticsHelper.CanEditState.YES.getValue()) ||
                    (presenter.isTutor() && presenter.isAdmin() && presenter.getSelectedBatch() == null));
            rv_attachments_list.setHasFixedSize(true);
            rv_attachments_list.setLayoutManager(new LinearLayoutManager(context));
            rv_attachments_list.setAdapter(videoAdapter);
            // Count and delete-access callbacks are ignored; list changes recheck visibility, taps
            // open a player, and visibility or delete actions pass the premium check and then the
            // access check.
            videoAdapter.setVideoListener(new VideoResourceAdapter.VideoItemListener() {
                @Override
                public void onVideoCountChanged(int itemCount) {

                }

                @Override
                public void onDeleteAccessChanged(boolean canDelete) {

                }

                @Override
                public void onVideoListChanged() {
                    updateListVisibility();
                }

                @Override
                public void onVideoClicked(ResourceItem resourceItem) {
                    // YouTube-type videos open YTPlayerActivity: the HTML flag is set when the
                    // type equals the YOUTUBE_HTML type, and speed control is on when speedControl
                    // equals the YES value. Source and source id are "Batch" and the batch id only
                    // when a batch is set; otherwise both are null.
                    if (CommonExtensionsKt.isYoutubeType(resourceItem.getType())) {
                        String source = null, sourceId = null;
                        if (batch != null) {
                            source = "Batch";
                            sourceId = String.valueOf(batch.getBatchId());
                        }
                        startActivity(YTPlayerActivity.Companion.createIntent(MultilevelFolderDetailsActivity.this,
                                resourceItem.getType().contentEquals(SourceType.YoutubeSource.YOUTUBE_HTML.getType()),
                                resourceItem.getSpeedControl() == AnalyticsHelper.CanEditState.YES.getValue(),
                                resourceItem.getKey(), sourceId, source));
                    } else {
                        // Other videos open PlayVideoActivity, with suggestions hidden only for
                        // the "youtube-hosted" type; an empty type gives false.
                        boolean isHideSuggestions = !TextUtils.isEmpty(resourceItem.getType()) && resourceItem.getType().contentEquals("youtube-hosted");
                        Intent intent = new Intent(context, PlayVideoActivity.class);
                        // Failures while adding the batch extras are logged, so the player still
                        // opens without them.
                        try {
                            if (batch != null) {
                                intent.putExtra("PARAM_SOURCE", "Batch");
                                intent.putExtra("PARAM_SOURCE_ID", String.valueOf(batch.getBatchId()));
                            }
                        } catch (Exception e) {
                            ErrorLogger.logException(e);
                        }
                        intent.putExtra("PARAM_IS_HIDE_SUGGESTION", isHideSuggestions);
                        intent.putExtra("PARAM_VIDEO_ID", resourceItem.getKey());

                        startActivity(intent);
                    }
                }

                @Override
                public void onVisibilityClicked(ResourceItem resourceItem) {
                    // checkOwnerPremium shows its own upgrade sheet or message when it fails, so
                    // nothing more is shown here in that case.
                    if (checkOwnerPremium()) {
                        if (checkResourceManagementAccess()) {
                            showVisibilityDialog(resourceItem);
                        } else {
                            showToastResource(R.string.faculty_access_error);
                        }
                    }
                }

                @Override
                public void onDeleteClicked(ResourceItem resourceItem) {
                    if (checkOwnerPremium()) {
                        if (checkResourceManagementAccess()) {
                            showDeleteVideoDialog(resourceItem);
                        } else {
                            showToastResource(R.string.faculty_access_error);
                        }
                    }
                }
            });
        } else {
            rv_attachments_list.setAdapter(null);
        }

        // The empty check uses the list sizes, not adapter existence, so an empty but non-null
        // list still shows the empty state.
        if (folders.size() == 0 && videos.size() == 0) {
            updateSectionVisibility(false, 0);
            showEmptyState();
        } else {
            updateSectionVisibility(true, resourceCount);
            ll_no_resources.setVisibility(View.GONE);
        }
    }

    /**
     * Users who can manage resources see an add button that opens the same bottom sheet as the
     * menu; everyone else sees a read-only empty message. Search and section rows are hidden in
     * both cases.
     */
    public final void showEmptyState() {
        if (presenter.isTutor() && checkResourceManagementAccess()) {
            layout_search.setVisibility(View.GONE);
            layout_section.setVisibility(View.GONE);
            ll_no_resources.setVisibility(View.VISIBLE);
            btn_make_resource.setVisibility(View.VISIBLE);
            btn_make_resource.setOnClickListener(view -> {
                if (bottomSheet != null)
                    bottomSheet.show();
            });
            tv_empty_title.setText("Add your first document");
            tv_empty_sub_msg.setText(getResources().getString(R.string.common_empty_sub_msg_resource));
        } else {
            layout_search.setVisibility(View.GONE);
            layout_section.setVisibility(View.GONE);
            ll_no_resources.setVisibility(View.VISIBLE);
            btn_make_resource.setVisibility(View.GONE);
            tv_empty_title.setText("Nothing here!");
            tv_empty_sub_msg.setText("This folder is empty");
        }
    }

    /**
     * The request code is ignored, so any permission result updates the attachment adapter. The
     * toast appears only when an attachment adapter exists.
     */
    @Override
    public void onPermissionResult(int requestCode, boolean granted) {
        if (!granted) {
            if (attachmentAdapter != null) {
                attachmentAdapter.setStoragePermissionGranted(false);
                showToast("Storage permission required for viewing documents/images!!");
            }
        } else {
            if (attachmentAdapter != null) {
                attachmentAdapter.setStoragePermissionGranted(true);
            }
        }
    }

    @Override
    public void onItemCountUpdated(int count) {

    }

    @Override
    public void hideLoading() {
        ErrorLogger.hideProgress();
    }

    /**
     * Passes the message before the title to the progress helper; hideLoading closes it.
     */
    public void showUploadProgress(String title, String message) {
        ErrorLogger.showProgress(this, message, title);
    }

    @Override
    public void onFolderDeleteClicked(FolderModel folderModel) {
        showDeleteFolderDialog(folderModel);
    }

    /**
     * With modeType 1, a folder without a batch is deleted with the flag true and a batch folder
     * by batch code; every other mode deletes with the flag false. The dialog is dismissed right
     * after the request.
     */
    public final void showDeleteFolderDialog(final FolderModel folderModel) {
        confirmDialog = ConfirmDialog.newInstance(
                "Cancel", "Delete", "Delete the folder ?", null);
        confirmDialog.setListener(new ConfirmListener() {
            @Override
            public void onPositiveClick() {
                if (modeType == 1) {
                    if (batch == null) {
                        presenter.deleteFolder(folderModel.getId(), true);
                    } else {
                        presenter.deleteBatchFolder(folderModel.getId(), batch.getBatchCode());
                    }
                } else {
                    presenter.deleteFolder(folderModel.getId(), false);
                }
                confirmDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), ConfirmDialog.TAG);
    }

    @Override
    public void onAttachmentDeleteClicked(Attachment attachment) {
        showDeleteAttachmentDialog(attachment);
    }

    /**
     * Picks the edit type that matches how folders were created: 6 for batch folders, 4 in mode 0,
     * and 5 otherwise.
     */
    @Override
    public void onFolderEditClicked(FolderModel folderModel) {
        if (batch != null)
            openFolderScreen(6, folderModel);
        else
        if (modeType == 0)
            openFolderScreen(4, folderModel);
        else
            openFolderScreen(5, folderModel);
    }

    /**
     * Opens this same activity one level deeper. Batch, co-owner settings and mode are forwarded
     * only when this screen received them, so the subfolder fetches and gates access the same way.
     */
    @Override
    public void onFolderClicked(FolderModel folderModel) {
        Intent intent = new Intent(context, MultilevelFolderDetailsActivity.class);
        intent.putExtra("PARAM_FOLDER_NAME", folderModel.getName());
        intent.putExtra("PARAM_ID", folderModel.getId());
        intent.putParcelableArrayListExtra("PARAM_FOLDER_TAGS", folderModel.getTags());

        if (getIntent().hasExtra("param_batch_details")) {
            intent.putExtra("param_batch_details", batch);
        }
        if (getIntent().hasExtra("param_coowner_settings")) {
            intent.putExtra("param_coowner_settings", coownerSettings);
        }
        if (getIntent().hasExtra("PARAM_MODE_TYPE")) {
            intent.putExtra("PARAM_MODE_TYPE", modeType);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.anim_enter_from_right, R.anim.anim_exit_to_left);
    }

    /**
     * Removes the attachment from the current folder; the folder id falls back to 0 when missing.
     */
    public final void showDeleteAttachmentDialog(final Attachment attachment) {
        ConfirmDialog dialog = ConfirmDialog.newInstance(
                "Cancel", "Delete", "Delete the attachment ?", null);
        dialog.setListener(new ConfirmListener() {
            @Override
            public void onPositiveClick() {
                presenter.deleteAttachment(getIntent().getIntExtra("PARAM_ID", 0), attachment);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), ConfirmDialog.TAG);
    }


    /**
     * Added attachments, deleted folders and changed folders are all handled by a full refetch.
     */
    @Override
    public void onAttachmentAdded() {
        reloadFolder();
    }

    @Override
    public void onFolderDeleted() {
        reloadFolder();
    }

    @Override
    public void onFolderChanged() {
        reloadFolder();
    }

    /**
     * Unlike the callbacks above, this only rechecks counts and visibility without a refetch.
     */
    @Override
    public void onItemsChanged() {
        updateListVisibility();
    }

    @Override
    public void onStoragePermissionNeeded() {
        checkStoragePermission();
    }

    /**
     * Updates the attachment adapter with the current state and, when the permission is missing,
     * asks for it with request code 69; the answer arrives in onPermissionResult.
     */
    public final void checkStoragePermission() {
        if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (attachmentAdapter != null)
                attachmentAdapter.setStoragePermissionGranted(true);
        } else {
            if (attachmentAdapter != null)
                attachmentAdapter.setStoragePermissionGranted(false);
            askPermissions(69, presenter.getPermissionItems(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}));
        }
    }


    /**
     * Slides out to the right, the reverse of the transition used when onFolderClicked opens a
     * subfolder.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_enter_from_left, R.anim.anim_exit_to_right);
    }

    @Override
    public void onDestroy() {
        // Balances the registration in initScreen, and drops queued upload-error posts so they
        // cannot run after the screen is gone.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The two menu titles are the exact strings given to applySortType, which then appear on the
     * sort label and reach the adapters.
     */
    public final void showSortMenu(TextView view) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_two_options, popupMenu.getMenu());
        MenuItem recentItem = popupMenu.getMenu().findItem(R.id.option_1);
        recentItem.setTitle("RECENT");
        MenuItem nameItem = popupMenu.getMenu().findItem(R.id.option_2);
        nameItem.setTitle("NAME");
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.option_1:
                    applySortType(recentItem.getTitle().toString());
                    break;
                case R.id.option_2:
                    applySortType(nameItem.getTitle().toString());
                    break;
            }
            return true;
        });
        popupMenu.show();
    }

    public final void pickDocuments() {
        // The limit counts folders as well as files, so it caps the folder's total items, not only
        // attachments.
        if (resourceCount >= 100) {
            showToast("Cannot attach more than 100 attachments !!");
        } else {
            ArrayList<Uri> docs = new ArrayList<>();

            p.a.a picker = p.a.a.b_3.a();
            picker.b(1);
            picker.a(docs);
            picker.a(true);
            picker.a(p.a.o.a.b.NAME);
            picker.a(R.style.FilePickerTheme);
            picker.a(this);

        }
    }

    public final void pickImages() {
        // Same 100-item cap as for documents.
        if (resourceCount >= 100) {
            showToast("Cannot attach more than 100 attachments !!");
        } else {
            ArrayList<Uri> images = new ArrayList<>();

            p.a.a picker = p.a.a.b_3.a();
            picker.b(1);
            picker.a(images);
            picker.a(true);
            picker.a(p.a.o.a.b.NAME);
            picker.a(R.style.FilePickerTheme);
            picker.b(this);
        }
    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    /**
     * Codes 123 and 4400 reload whatever the result code. The document (234) and photo (233) cases
     * need RESULT_OK and a non-empty list, and only the first selected item is uploaded, under a
     * two-step progress.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 123:
                reloadFolder();
                break;

            case 234:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getStringArrayListExtra("SELECTED_DOCS") != null && data.getStringArrayListExtra("SELECTED_DOCS").size() > 0) {
                        ArrayList<Uri> resultList = data.getParcelableArrayListExtra("SELECTED_DOCS");
                        showUploadProgress("Step 1 of 2", "Uploading File...");
                        uploadFile(new File(FilePathUtils.getPath(this, resultList.get(0).toString())));
                    }
                }
                break;
            case 233:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getStringArrayListExtra("SELECTED_PHOTOS") != null && data.getStringArrayListExtra("SELECTED_PHOTOS").size() > 0) {
                        ArrayList<Uri> resultList = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                        showUploadProgress("Step 1 of 2", "Uploading File...");
                        uploadFile(new File(FilePathUtils.getPath(this, resultList.get(0).toString())));
                    }
                }
                break;
            case 4400:
                reloadFolder();
                break;
            default:
                break;
        }
    }

    /**
     * Step one uploads the file. On success, step two attaches the returned attachment to the
     * current folder (-1 if PARAM_ID is missing). Errors are posted through handler so hiding the
     * progress and the toast run on the thread that created it. Progress updates are ignored.
     */
    public final void uploadFile(File file) {
        uploadTask = new FileUploadTask(file, presenter.getDataManager());
        uploadTask.setUploadCallback(new UploadCallback() {
            @Override
            public void onUploadSuccess(Attachment attachment) {
                showUploadProgress("Step 2 of 2", "Updating folder...");
                presenter.addAttachment(getIntent().getIntExtra("PARAM_ID", -1), attachment);
            }

            @Override
            public void onUploadError(Exception e) {
                handler.post(() -> {
                    hideLoading();
                    showToast("Error uploading attachments !!\nTry again..");
                });
            }

            @Override
            public void onUploadProgress(Long progress) {

            }
        });
        uploadTask.execute();
    }

    /**
     * The single refresh point; every change refetches the whole level, which rebuilds the
     * adapters.
     */
    public final void reloadFolder() {
        fetchFolderContent();
    }

    /**
     * isMakeInactive is true when the video's hidden flag equals the NO value, that is, when it is
     * visible now. Confirming sends !isMakeInactive as the new state, so a visible video is sent
     * false and a hidden one true.
     */
    public final void showVisibilityDialog(ResourceItem resourceItem) {
        boolean isMakeInactive = resourceItem.getIsHidden() == AnalyticsHelper.CanEditState.NO.getValue();
        ConfirmDialog dialog = ConfirmDialog.newInstance("Cancel", isMakeInactive ? "Make InActive" : "Make Active",
                isMakeInactive ? "Make Video Inactive?" : "Make Video Active?", isMakeInactive ? "Video won't be visible to any student in the batch" : "Video will be visible to all students in the batch?");
        dialog.setListener(new ConfirmListener() {
            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }

            @Override
            public void onPositiveClick() {
                presenter.updateVideoVisibility(resourceItem.getId(), !isMakeInactive, batch, resourceItem.getId());
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), ConfirmDialog.TAG);
    }

    /**
     * Deletes the video using the batch and the current folder id, which falls back to 0 when
     * missing.
     */
    public final void showDeleteVideoDialog(ResourceItem resourceItem) {
        ConfirmDialog dialog = ConfirmDialog.newInstance("Cancel", "Delete Video",
                "Delete Video?", "Are you sure want to delete the video ?");
        dialog.setListener(new ConfirmListener() {
            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }

            @Override
            public void onPositiveClick() {
                presenter.deleteVideo(resourceItem.getId(), batch, getIntent().getIntExtra("PARAM_ID", 0));
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), ConfirmDialog.TAG);
    }

    /**
     * Returns true whenever there is no batch. When the batch owner's premium status is NO it
     * returns false: the owner gets the upgrade sheet and anyone else a purchase message.
     */
    public boolean checkOwnerPremium() {

        if (batch == null) {
            return true;
        }
        if (batch.getOwnerPremiumStatus() == AnalyticsHelper.CanEditState.NO.getValue()) {
            // owner not premium cant edit batch
            if (presenter.isOwner(batch.getOwnerId())) {
                UpgradeProTutorFragment upgradeProTutorFragment = new UpgradeProTutorFragment();
                upgradeProTutorFragment.show(getSupportFragmentManager(), UpgradeProTutorFragment.TAG);
            } else {
                showMessage(R.string.premium_expired_purchase_again, false);
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Falls back to the "freeResource" label when there is no batch or it has no code; this is
     * what the analytics events receive.
     */
    @Override
    public String getBatchCode() {

        if (batch != null && batch.getBatchCode() != null)
            return batch.getBatchCode();

        return "freeResource";
    }
}
