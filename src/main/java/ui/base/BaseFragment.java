/*
 * Gives screen fragments shared plumbing: it keeps the host BaseActivity from onAttach until
 * onDetach and forwards many BaseView calls to it. While no such activity is attached, those
 * forwarding methods do nothing or return null or false. Progress dialogs, touch blocking and view
 * unbinding are handled locally through fields set by showProgress or by subclasses. Subclasses
 * must implement setupViews, which runs from onViewCreated, and may override the empty callbacks.
 * A permission request first shows an explanation dialog and, once accepted, goes through
 * PermissionHelper, whose results come back through onRequestPermissionsResult into
 * onPermissionStateChanged and onPermissionsResult.
 */
package ui.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import co.april2019.jcl.R;
import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.model.base.Permissions;
import co.valmera.app.data.model.chatV2.events.GlobalSocketEvent;
import co.valmera.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.valmera.app.data.model.payments.settings.FeeSettingsModel;
import co.valmera.app.ui.base.BaseActivity;

import java.util.ArrayList;

import javax.inject.Inject;

import app.client.main.di.component.AppComponent;
import app.client.main.di.component.DaggerAppComponent;
import app.client.main.di.module.ActivityModule;
import app.common.dialog.PermissionsDialog;
import app.client.main.utils.DialogUtils;
import app.common.util.ImageLoader;
import app.valmera.utils.Logger;
import support.permissions.AppPermission;
import support.permissions.PermissionChecker;
import support.permissions.PermissionHelper;

/**
 * Base class for all the fragments.
 * <p>This class provides default implementations to all methods defined in {@link BaseView}.</p>
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Filled only by dependency injection; nothing in this class injects it, so it stays null
     * until an injector runs on the fragment.
     */
    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * Dialog from the latest showProgress call; it stays referenced after cancel, so isLoading
     * relies on isShowing rather than on null.
     */
    public ProgressDialog progressDialog;

    public boolean isActive = false;

    /**
     * Root view of the fragment, used for touch prevention.
     */
    public ViewGroup parentView;

    /**
     * Released in onDestroy if one was set through setUnbinder.
     */
    public Unbinder unbinder;

    public boolean isRefreshing;

    /**
     * Reference to {@link BaseActivity} instance passed in {@link #onAttach(Context)}.
     */
    public BaseActivity baseActivity;

    @Override
    public void hideActivityProgress() {
        if (baseActivity != null) {
            baseActivity.hideActivityProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void showProgress() {
        // Cancels any dialog still showing first, so repeated calls leave a single dialog on
        // screen instead of stacking them and losing the reference to the older one.
        hideProgress();
        progressDialog = DialogUtils.showProgressDialog(getActivity());
    }

    @Override
    public void onSocketEvent(GlobalSocketEvent socketEvent) {}

    @Override
    public void hideAllProgress() {
        if (baseActivity != null) {
            baseActivity.hideAllProgress();
        }
    }

    @Override
    public void onFeeSettingsLoaded(FeeSettingsModel response) {

    }

    @Override
    public Context getAppContext() {
        // Null before onAttach, after onDetach, or when the host is not a BaseActivity; callers
        // must handle that.
        return baseActivity != null ? baseActivity.getAppContext() : null;
    }

    @Override
    public boolean isActivityInForeground() {
        return baseActivity != null && baseActivity.isActivityInForeground();
    }

    @Override
    public void showMessage(String message) {
        if (baseActivity != null) {
            baseActivity.showMessage(message);
        }
    }

    @Override
    public Application getBaseApplication() {
        return baseActivity != null ? baseActivity.getApplication() : null;
    }

    public void showSnackbar(String message, boolean top) {
        if (baseActivity != null) {
            baseActivity.showSnackbar(message, top);
        }
    }

    @Override
    public void showNetworkError() {
        if (baseActivity != null) {
            baseActivity.showNetworkError();
        }
    }

    @Override
    public void hideKeyboard() {
        if (baseActivity != null) {
            baseActivity.hideKeyboard();
        }
    }

    @Override
    public boolean isLoading() {
        // Reflects only this fragment's own dialog, not any progress the host activity shows.
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Touch blocking needs parentView from setParentView; without it, this method and enableTouch
     * only log a hint and change nothing.
     */
    public void disableTouch() {
        if (parentView != null) {
            ImageLoader.setTouchEnabled(parentView, false);
        } else {
            Logger.log("call setParentView() before using enable/disableTouch() methods");
        }
    }

    @Override
    public Integer getOrgId() {
        // Parses the org ID string resource on each call. A value that is not a decimal integer
        // throws NumberFormatException, and calling while detached throws IllegalStateException
        // from getString.
        return Integer.valueOf(getString(R.string.valmera_org_id));
    }

    public void enableTouch() {
        if (parentView != null) {
            ImageLoader.setTouchEnabled(parentView, true);
        } else {
            Logger.log("call setParentView() before using enable/disableTouch() methods");
        }
    }

    /**
     * Initializes Dagger component.
     */
    public AppComponent createAppComponent() {
        // Returns null without an attached BaseActivity. The application must be a
        // ValmeraApplication, or the cast throws.
        if (baseActivity != null) {
            // build creates a fresh component on every call, so objects scoped to a component are
            // not shared between two calls.
            DaggerAppComponent.Builder appComponentBuilder = DaggerAppComponent.builder();
            appComponentBuilder.applicationComponent(((ValmeraApplication) baseActivity.getApplication()).getApplicationComponent());
            appComponentBuilder.activityModule(new ActivityModule(baseActivity));
            return appComponentBuilder.build();
        }
        return null;
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a BaseActivity host is stored and told of the attach; any other host leaves
        // baseActivity null, so the forwarding methods do nothing.
        if (context instanceof BaseActivity) {
            this.baseActivity = (BaseActivity) context;
            baseActivity.onFragmentAttached();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments add no menu items by default; a subclass that needs them must set this to true
        // after calling super.onCreate.
        setHasOptionsMenu(false);
    }

    @Override
    public void onDestroy() {
        // Releases views bound through the unbinder; because this runs in onDestroy, those bound
        // views stay referenced until then.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Cleared before super so that no forwarding call reaches the old activity once the
        // fragment is detached.
        baseActivity = null;
        super.onDetach();
    }

    @Override
    public void onError(String message) {
        if (baseActivity != null) {
            baseActivity.onError(message);
        }
    }


    @Override
    public void onItemsLoaded(ArrayList<String> data) {

    }

    @Override
    public void onRefreshRequested() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionHelper so it can report to the listener set in
        // requestPermissions.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public abstract void setupViews(View view);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews runs after super, once for each created view, so a recreated view is set up
        // again.
        setupViews(view);
    }

    public void hideActivityKeyboard() {
        if (baseActivity != null) {
            baseActivity.hideActivityKeyboard();
        }
    }

    @Override
    public void showStatusMessage(int id) {
        if (baseActivity != null) {
            baseActivity.showStatusMessage(id);
        }
    }

    @Override
    public void showErrorCode(int code) {
        if (baseActivity != null) {
            baseActivity.showErrorCode(code);
        }
    }

    @Override
    public void showIntMessage(int messageId) {
        if (baseActivity != null) {
            baseActivity.showIntMessage(messageId);
        }
    }

    public void onPermissionStateChanged(int requestCode, boolean allowed) {

    }

    @Override
    public void onRestoreState(Bundle bundle, String tag) {
    }

    public void onRetry() {
    }

    @Override
    public void onDataRefreshed() {
    }

    /**
     * Builds one explanation entry for each requested permission not yet granted, shows them in a
     * dialog, and asks the system only on accept; cancelling reports allowed as false for
     * requestCode without asking the system.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(final int requestCode, final AppPermission... permissions) {
        ArrayList<Permissions> permissionsList = new ArrayList<>();
        for (AppPermission permission : permissions) {
            if (!hasPermission(permission.toString())) {
                // Paired permissions share one entry: both storage kinds map to the READ entry,
                // both contact kinds to WRITE, and both SMS kinds to SEND. A permission with no
                // case here adds no entry but is still requested on accept.
                switch (permission) {

                    case WRITE_EXTERNAL_STORAGE:
                    case READ_EXTERNAL_STORAGE:
                        permissionsList.add(new Permissions(AppPermission.READ_EXTERNAL_STORAGE, "Storage Permission", "To share file attachments as assignments, announcements and study material", R.drawable.ic_storage_perm));
                        break;
                    case READ_CONTACTS:
                    case WRITE_CONTACTS:
                        permissionsList.add(new Permissions(AppPermission.WRITE_CONTACTS, "Contact Permission", "To help us connect you with students, parents and tutors for a better teaching and learning experience", R.drawable.ic_contact_perm));
                        break;
                    case RECEIVE_SMS:
                    case SEND_SMS:
                        permissionsList.add(new Permissions(AppPermission.SEND_SMS, "SMS Permission",  "To help you communicate with students, parents and tutors via text SMS", R.drawable.ic_message_perm));
                        break;
                    case CAMERA:
                        permissionsList.add(new Permissions(AppPermission.CAMERA, "Camera Permission", "To take and send photos and videos as attachments and to update profile picture", R.drawable.ic_camera_perm));
                        break;
                    case RECORD_AUDIO:
                        permissionsList.add(new Permissions(AppPermission.RECORD_AUDIO, "Microphone Permission", "To send audio recordings and voice notes, and to exchange audio during live class", R.drawable.ic_mic_perm));
                        break;
                }
            }
        }
        // The dialog is shown even when the list is empty because every permission is already
        // granted.
        PermissionsDialog permissionsDialog = new PermissionsDialog(requireContext(), "Enable Permissions", permissionsList, new PermissionsDialog.ActionListener() {
            @Override
            public void onCancel() {
                onPermissionStateChanged(requestCode, false);
            }

            @Override
            public void onAccept() {
                // Below API 23, accepting does nothing, so neither callback fires; hasPermission
                // also treats every permission as granted there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionHelper permissionHelper = PermissionHelper.getInstance();
                    // The full array is passed, not only the missing ones listed in the dialog.
                    permissionHelper.setPermissions(permissions);
                    permissionHelper.setListener((granted, denied, rationale, permanentlyDenied) -> {
                        // Allowed is true only if every requested permission was granted: asking
                        // for CAMERA and RECORD_AUDIO with only CAMERA granted compares 1 against
                        // 2, giving false.
                        onPermissionStateChanged(requestCode, granted.size() == permissions.length);
                        onPermissionsResult(requestCode, granted, denied, rationale, permanentlyDenied);
                    });
                    permissionHelper.request(BaseFragment.this);
                }
            }
        });
        permissionsDialog.show();
    }

    /**
     * Empty hook that receives the per-category lists, called right after onPermissionStateChanged
     * for the same request.
     */
    public void onPermissionsResult(int requestCode, ArrayList<AppPermission> granted, ArrayList<AppPermission> denied, ArrayList<AppPermission> rationale, ArrayList<AppPermission> permanentlyDenied) {}

    @Override
    public void showToast(String message) {
        if (baseActivity != null) {
            baseActivity.showToast(message);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasPermission(String permission) {
        // Runtime permissions start at API 23, so older devices count every permission as granted;
        // otherwise requireActivity throws if the fragment is not attached.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionChecker.isGranted(requireActivity(), AppPermission.fromName(permission));
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    @Override
    public void openLeadLink(CreateLeadResponse createLeadResponse) {
        // Opens the link only when data is present and the link is non-empty; startActivity throws
        // ActivityNotFoundException if no app handles the parsed URI.
        if (createLeadResponse.getData() != null && !TextUtils.isEmpty(createLeadResponse.getData().getLead_link())) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(createLeadResponse.getData().getLead_link())));
        } else {
            showToast("Invalid lead link!");
        }
    }

    @Override
    public void onLeadCreated() {
    }

    @Override
    public void onLeadFailed() {

    }

}
