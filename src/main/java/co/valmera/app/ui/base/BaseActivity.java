/*
 * Base for the app's activities. It builds the Dagger component on demand and observes the view
 * model's Action stream after onCreate, turning each action into a progress dialog, snackbar,
 * toast, navigation or hook call. The progress dialog lives in one public field shared by
 * showProgress, hideProgress, isLoading and onDestroy, and inForeground follows onResume and
 * onPause. Permission requests first show a PermissionsDialog explaining the missing permissions,
 * then go through PermissionHelper, whose answer reaches subclasses through onPermissionResult.
 * Many BaseView hooks are empty here, so subclasses override only the ones they need.
 */
package co.valmera.app.ui.base;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import app.client.main.di.component.AppComponent;
import app.client.main.di.component.DaggerAppComponent;
import app.client.main.di.module.ActivityModule;
import app.client.main.utils.DialogUtils;
import app.common.dialog.PermissionsDialog;
import butterknife.Unbinder;
import co.april2019.jcl.R;
import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.model.base.Permissions;
import co.valmera.app.data.model.chatV2.events.GlobalSocketEvent;
import co.valmera.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.valmera.app.data.model.payments.settings.FeeSettingsModel;
import co.valmera.app.ui.launcher.LauncherActivity;
import support.permissions.AppPermission;
import support.permissions.PermissionChecker;
import support.permissions.PermissionHelper;
import ui.base.BaseView;
import ui.base.BaseViewModel;
import ui.base.BaseViewModel.Companion.Action;

/**
 * Base of the app's activities and the {@link BaseView} that BaseFragment delegates to; shows the
 * actions of {@link #getViewModel()}.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Holds the most recent dialog from showProgress; hiding does not clear it, so isLoading also
     * checks isShowing.
     */
    public ProgressDialog progressDialog;
    public Unbinder unbinder;
    /**
     * True between onResume and onPause; read through isActivityInForeground.
     */
    private boolean inForeground = false;
    private AppComponent activityComponent;

    /**
     * Returning null, as here, means no actions are observed; subclasses override it to hook their
     * view model in.
     */
    public BaseViewModel getViewModel() {
        return null;
    }

    public AppComponent getActivityComponent() {
        // Built lazily once per activity instance and then reused; the cast throws
        // ClassCastException unless the application is a ValmeraApplication.
        if (activityComponent == null) {
            activityComponent = DaggerAppComponent.builder()
                    .applicationComponent(((ValmeraApplication) getApplication()).getApplicationComponent())
                    .activityModule(new ActivityModule(this))
                    .build();
        }
        return activityComponent;
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    // After the subclass's onCreate, so the view model it set up is observed.
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        BaseViewModel viewModel = getViewModel();
        if (viewModel != null) {
            // With the activity as lifecycle owner, actions arrive only while it is at least
            // started, and the observer is removed on destroy.
            viewModel.getActions().observe(this, this::onAction);
        }
    }

    public void onAction(Action action) {
        // Actions that match none of these branches are ignored.
        if (action instanceof Action.Loading) {
            if (((Action.Loading) action).getLoading()) {
                showProgress();
            } else {
                hideProgress();
            }
        } else if (action instanceof Action.ErrorMessage) {
            onError(((Action.ErrorMessage) action).getMessage());
        } else if (action instanceof Action.ShowMessage) {
            showMessage(((Action.ShowMessage) action).getMessage());
        } else if (action instanceof Action.NavigateToLogin) {
            openLoginScreen();
        } else if (action instanceof Action.LeadCreated) {
            CreateLeadResponse leadResponse = ((Action.LeadCreated) action).getLeadResponse();
            // A null lead response counts as failure: onLeadFailed runs and no link is opened.
            if (leadResponse != null) {
                openLeadLink(leadResponse);
                onLeadCreated();
            } else {
                onLeadFailed();
            }
        } else if (action instanceof Action.FeeSettingsLoaded) {
            onFeeSettingsLoaded(((Action.FeeSettingsLoaded) action).getFeeSettingsModel());
        } else if (action instanceof Action.SocketEvent) {
            onSocketEvent(((Action.SocketEvent) action).getSocketEvent());
        } else if (action instanceof Action.OrgDetailsLoaded) {
            onDataRefreshed();
        } else if (action instanceof Action.ShowOrgCode) {
            showToast(((Action.ShowOrgCode) action).getOrgCode());
        }
    }

    public void openLoginScreen() {
        Intent intent = new Intent(this, LauncherActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so pressing back from the
        // launcher cannot return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so the flag is already false while the pause is handled.
        inForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so no dialog window stays tied to the closing activity.
        hideProgress();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        // Hiding first keeps only one progress dialog from this activity on screen; a second
        // Loading(true) replaces the first instead of stacking on it.
        hideProgress();
        progressDialog = DialogUtils.showProgressDialog(this);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // cancel also fires any cancel listener on the dialog; the field still holds the
            // cancelled dialog.
            progressDialog.cancel();
        }
    }

    @Override
    public void hideActivityProgress() {
        hideProgress();
    }

    @Override
    public void hideAllProgress() {
        hideProgress();
        // Only fragments held directly by the support fragment manager are reached; nested child
        // fragments are not.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseView) {
                ((BaseView) fragment).hideProgress();
            }
        }
    }

    @Override
    public boolean isLoading() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public void showMessage(String message) {
        // Plain messages go to a bottom snackbar; showToast is the short-toast path.
        showSnackbar(message, false);
    }

    public void showMessage(@StringRes int messageId, boolean top) {
        showSnackbar(getString(messageId), top);
    }

    public void showSnackbar(String message, boolean top) {
        // Null or empty text shows nothing, so callers may pass server messages unchecked.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Anchored to the content root, so it works whatever layout the subclass set.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        // With top true, the snackbar's view is moved to the top by setting its FrameLayout
        // gravity.
        if (top) {
            ((FrameLayout.LayoutParams) snackbar.getView().getLayoutParams()).gravity = Gravity.TOP;
        }
        snackbar.show();
    }

    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastResource(@StringRes int messageId) {
        showToast(getString(messageId));
    }

    @Override
    public void onError(String message) {
        // Null or empty error text falls back to the generic some_error string, so the user still
        // sees a message.
        showMessage(TextUtils.isEmpty(message) ? getString(R.string.some_error) : message);
    }

    @Override
    public void showNetworkError() {
        showMessage(getString(R.string.connection_error));
    }

    @Override
    public void showStatusMessage(@StringRes int id) {
        showMessage(getString(id));
    }

    @Override
    public void showErrorCode(int code) {
        // The code fills the placeholder of error_code_message, e.g. 500.
        showMessage(getString(R.string.error_code_message, code));
    }

    @Override
    public void showIntMessage(@StringRes int messageId) {
        // Unlike showStatusMessage, which uses a snackbar, this shows a short toast.
        showToast(getString(messageId));
    }

    @Override
    public void hideKeyboard() {
        View focused = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focused != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public void hideActivityKeyboard() {
        // Setting the window's soft input state keeps the keyboard from reopening on focus;
        // hideKeyboard then closes one already open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideKeyboard();
    }

    public void onFragmentAttached() {
        hideKeyboard();
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public Application getBaseApplication() {
        return getApplication();
    }

    @Override
    public boolean isActivityInForeground() {
        return inForeground;
    }

    @Override
    public Integer getOrgId() {
        // Parsed from a string resource on every call; Integer.valueOf throws
        // NumberFormatException if that text is not a whole number.
        return Integer.valueOf(getString(R.string.valmera_org_id));
    }

    /**
     * Empty default hooks; subclasses override those whose events they handle.
     */
    @Override
    public void onSocketEvent(GlobalSocketEvent socketEvent) {
    }

    @Override
    public void onFeeSettingsLoaded(FeeSettingsModel response) {
    }

    @Override
    public void onItemsLoaded(ArrayList<String> data) {
    }

    @Override
    public void onRefreshRequested() {
    }

    @Override
    public void onRestoreState(Bundle bundle, String tag) {
    }

    @Override
    public void onDataRefreshed() {
    }

    @Override
    public void onLeadCreated() {
    }

    @Override
    public void onLeadFailed() {
    }

    @Override
    public void openLeadLink(CreateLeadResponse createLeadResponse) {
        // Needs both a data object and a non-empty lead_link; otherwise the user gets a toast
        // instead of a browser launch.
        if (createLeadResponse.getData() != null && !TextUtils.isEmpty(createLeadResponse.getData().getLead_link())) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(createLeadResponse.getData().getLead_link())));
        } else {
            showToast("Invalid lead link!");
        }
    }

    public boolean hasPermission(String permission) {
        return PermissionChecker.isGranted(this, AppPermission.fromName(permission));
    }

    // Rows as BaseFragment.requestPermissions; true only when every one is granted.
    public void askPermissions(final int requestCode, final AppPermission... permissions) {
        // Only permissions not yet granted get an explanation row.
        ArrayList<Permissions> rows = new ArrayList<>();
        for (AppPermission permission : permissions) {
            if (!hasPermission(permission.toString())) {
                rows.add(permissionRow(permission));
            }
        }
        new PermissionsDialog(this, "Enable Permissions", rows, new PermissionsDialog.ActionListener() {
            @Override
            public void onCancel() {
                // Dismissing the dialog reports denial without asking the system.
                onPermissionResult(requestCode, false);
            }

            @Override
            public void onAccept() {
                // PermissionHelper is a shared instance, so each request replaces its permissions
                // and listener, and a newer request takes over the callback of one still waiting.
                PermissionHelper permissionHelper = PermissionHelper.getInstance();
                permissionHelper.setPermissions(permissions);
                permissionHelper.setListener((granted, denied, rationale, permanentlyDenied) ->
                        onPermissionResult(requestCode, granted.size() == permissions.length));
                permissionHelper.request(BaseActivity.this);
            }
        }).show();
    }

    public void onPermissionResult(int requestCode, boolean granted) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's answer to PermissionHelper so the listener set in askPermissions
        // fires.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private Permissions permissionRow(AppPermission permission) {
        // Read and write forms share one row, so READ_CONTACTS and WRITE_CONTACTS both yield the
        // WRITE_CONTACTS row; a permission not listed here gives null.
        switch (permission) {
            case WRITE_EXTERNAL_STORAGE:
            case READ_EXTERNAL_STORAGE:
                return new Permissions(AppPermission.READ_EXTERNAL_STORAGE, "Storage Permission", "To share file attachments as assignments, announcements and study material", R.drawable.ic_storage_perm);
            case READ_CONTACTS:
            case WRITE_CONTACTS:
                return new Permissions(AppPermission.WRITE_CONTACTS, "Contact Permission", "To help us connect you with students, parents and tutors for a better teaching and learning experience", R.drawable.ic_contact_perm);
            case RECEIVE_SMS:
            case SEND_SMS:
                return new Permissions(AppPermission.SEND_SMS, "SMS Permission", "To help you communicate with students, parents and tutors via text SMS", R.drawable.ic_message_perm);
            case CAMERA:
                return new Permissions(AppPermission.CAMERA, "Camera Permission", "To take and send photos and videos as attachments and to update profile picture", R.drawable.ic_camera_perm);
            case RECORD_AUDIO:
                return new Permissions(AppPermission.RECORD_AUDIO, "Microphone Permission", "To send audio recordings and voice notes, and to exchange audio during live class", R.drawable.ic_mic_perm);
            default:
                return null;
        }
    }
}
