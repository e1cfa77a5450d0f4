package co.valmera.app.ui.base;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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

/**
 * Base class of the app's activities and the {@link BaseView} that {@code BaseFragment} delegates
 * to: progress dialog, messages (snackbar), toasts, keyboard, foreground state, permissions and the
 * Dagger component of the screen. It observes the actions of {@link #getViewModel()} and turns
 * each into the matching BaseView call; the results meant for the content (socket events, fee
 * settings, refreshes) are passed on to the BaseView fragments it shows.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    public ProgressDialog progressDialog;
    public Unbinder unbinder;
    private boolean inForeground = false;
    private AppComponent activityComponent;

    /**
     * The view model whose actions this screen shows, or null for a screen without one.
     */
    public BaseViewModel getViewModel() {
        return null;
    }

    /**
     * The screen's Dagger component, built once on first use from the application component.
     */
    public AppComponent getActivityComponent() {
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

    /**
     * Runs after the subclass's onCreate, so the view model it set up there is the one observed.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        BaseViewModel viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.getActions().observe(this, this::onAction);
        }
    }

    /**
     * Turns one view model action into the BaseView call that shows it. LoggedOut, SessionCleared,
     * FeeSettingsError (its message comes as a separate ShowMessage) and BlockedPackages show
     * nothing here.
     */
    public void onAction(BaseViewModel.Companion.Action action) {
        if (action instanceof BaseViewModel.Companion.Action.Loading) {
            if (((BaseViewModel.Companion.Action.Loading) action).getLoading()) {
                showProgress();
            } else {
                hideProgress();
            }
        } else if (action instanceof BaseViewModel.Companion.Action.ErrorMessage) {
            onError(((BaseViewModel.Companion.Action.ErrorMessage) action).getMessage());
        } else if (action instanceof BaseViewModel.Companion.Action.ShowMessage) {
            showMessage(((BaseViewModel.Companion.Action.ShowMessage) action).getMessage());
        } else if (action instanceof BaseViewModel.Companion.Action.NavigateToLogin) {
            openLoginScreen();
        } else if (action instanceof BaseViewModel.Companion.Action.LeadCreated) {
            CreateLeadResponse leadResponse = ((BaseViewModel.Companion.Action.LeadCreated) action).getLeadResponse();
            if (leadResponse != null) {
                openLeadLink(leadResponse);
                onLeadCreated();
            } else {
                onLeadFailed();
            }
        } else if (action instanceof BaseViewModel.Companion.Action.FeeSettingsLoaded) {
            onFeeSettingsLoaded(((BaseViewModel.Companion.Action.FeeSettingsLoaded) action).getFeeSettingsModel());
        } else if (action instanceof BaseViewModel.Companion.Action.SocketEvent) {
            onSocketEvent(((BaseViewModel.Companion.Action.SocketEvent) action).getSocketEvent());
        } else if (action instanceof BaseViewModel.Companion.Action.OrgDetailsLoaded) {
            onDataRefreshed();
        } else if (action instanceof BaseViewModel.Companion.Action.ShowOrgCode) {
            String orgCode = ((BaseViewModel.Companion.Action.ShowOrgCode) action).getOrgCode();
            if (!TextUtils.isEmpty(orgCode)) {
                showToast(orgCode);
            }
        }
    }

    /**
     * The launcher on a fresh task: with the session gone it shows the login screen.
     */
    public void openLoginScreen() {
        Intent intent = new Intent(this, LauncherActivity.class);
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
        inForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    // ---- progress

    @Override
    public void showProgress() {
        hideProgress();
        progressDialog = DialogUtils.showProgressDialog(this);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void hideActivityProgress() {
        hideProgress();
    }

    /**
     * Hides this screen's progress dialog and that of every BaseView fragment it shows.
     */
    @Override
    public void hideAllProgress() {
        hideProgress();
        for (BaseView fragment : baseViewFragments()) {
            fragment.hideProgress();
        }
    }

    @Override
    public boolean isLoading() {
        return progressDialog != null && progressDialog.isShowing();
    }

    // ---- messages

    /**
     * Shows the message in a snackbar at the bottom; an empty message shows nothing.
     */
    @Override
    public void showMessage(String message) {
        showSnackbar(message, false);
    }

    public void showMessage(@StringRes int messageId, boolean top) {
        showSnackbar(getString(messageId), top);
    }

    /**
     * A long snackbar with the message, at the top of the screen when top is true, else at the
     * bottom. An empty message shows nothing.
     */
    public void showSnackbar(String message, boolean top) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        if (top) {
            View snackbarView = snackbar.getView();
            ViewGroup.LayoutParams params = snackbarView.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP;
            } else if (params instanceof CoordinatorLayout.LayoutParams) {
                ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.TOP;
            }
            snackbarView.setLayoutParams(params);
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

    /**
     * Shows the error message, or a general one when there is none.
     */
    @Override
    public void onError(String message) {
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
        showMessage(getString(R.string.error_code_message, code));
    }

    @Override
    public void showIntMessage(@StringRes int messageId) {
        showToast(getString(messageId));
    }

    // ---- keyboard

    @Override
    public void hideKeyboard() {
        View focused = getCurrentFocus();
        if (focused != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }

    /**
     * Hides the keyboard and keeps it hidden when the window regains focus.
     */
    public void hideActivityKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideKeyboard();
    }

    /**
     * A fragment came on screen: the keyboard of the previous content is closed.
     */
    public void onFragmentAttached() {
        hideKeyboard();
    }

    // ---- state

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public Application getBaseApplication() {
        return getApplication();
    }

    /**
     * True between onResume and onPause.
     */
    @Override
    public boolean isActivityInForeground() {
        return inForeground;
    }

    /**
     * @throws NumberFormatException if the string resource does not hold a plain integer
     */
    @Override
    public Integer getOrgId() {
        return Integer.valueOf(getString(R.string.valmera_org_id));
    }

    // ---- results passed on to the fragments

    @Override
    public void onSocketEvent(GlobalSocketEvent socketEvent) {
        for (BaseView fragment : baseViewFragments()) {
            fragment.onSocketEvent(socketEvent);
        }
    }

    @Override
    public void onFeeSettingsLoaded(FeeSettingsModel response) {
        for (BaseView fragment : baseViewFragments()) {
            fragment.onFeeSettingsLoaded(response);
        }
    }

    @Override
    public void onItemsLoaded(ArrayList<String> data) {
        for (BaseView fragment : baseViewFragments()) {
            fragment.onItemsLoaded(data);
        }
    }

    @Override
    public void onRefreshRequested() {
        for (BaseView fragment : baseViewFragments()) {
            fragment.onRefreshRequested();
        }
    }

    @Override
    public void onRestoreState(Bundle bundle, String tag) {
        for (BaseView fragment : baseViewFragments()) {
            fragment.onRestoreState(bundle, tag);
        }
    }

    @Override
    public void onDataRefreshed() {
        for (BaseView fragment : baseViewFragments()) {
            fragment.onDataRefreshed();
        }
    }

    @Override
    public void onLeadCreated() {
        for (BaseView fragment : baseViewFragments()) {
            fragment.onLeadCreated();
        }
    }

    @Override
    public void onLeadFailed() {
        for (BaseView fragment : baseViewFragments()) {
            fragment.onLeadFailed();
        }
    }

    /**
     * Opens the lead link in the browser, or says the link is invalid when it is missing.
     */
    @Override
    public void openLeadLink(CreateLeadResponse createLeadResponse) {
        if (createLeadResponse.getData() != null && !TextUtils.isEmpty(createLeadResponse.getData().getLead_link())) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(createLeadResponse.getData().getLead_link())));
        } else {
            showToast("Invalid lead link!");
        }
    }

    private ArrayList<BaseView> baseViewFragments() {
        ArrayList<BaseView> views = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseView && fragment.isAdded()) {
                views.add((BaseView) fragment);
            }
        }
        return views;
    }

    // ---- permissions

    public boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < 23 || PermissionChecker.isGranted(this, AppPermission.fromName(permission));
    }

    /**
     * Explains the permissions not yet granted in the permissions dialog (related pairs share one
     * row), then on accept asks the system for them. The outcome arrives in
     * {@link #onPermissionResult(int, boolean)}: true only when every one is granted; false when
     * the dialog is dismissed.
     */
    public void askPermissions(final int requestCode, final AppPermission... permissions) {
        ArrayList<Permissions> rows = new ArrayList<>();
        ArrayList<AppPermission> shown = new ArrayList<>();
        for (AppPermission permission : permissions) {
            if (!hasPermission(permission.toString())) {
                Permissions row = permissionRow(permission);
                if (row != null && !shown.contains(row.getPermission())) {
                    shown.add(row.getPermission());
                    rows.add(row);
                }
            }
        }
        new PermissionsDialog(this, getString(R.string.permissions_title), rows, new PermissionsDialog.ActionListener() {
            @Override
            public void onCancel() {
                onPermissionResult(requestCode, false);
            }

            @Override
            public void onAccept() {
                PermissionHelper permissionHelper = PermissionHelper.getInstance();
                permissionHelper.setPermissions(permissions);
                permissionHelper.setListener((granted, denied, rationale, permanentlyDenied) ->
                        onPermissionResult(requestCode, granted.size() == permissions.length));
                permissionHelper.request(BaseActivity.this);
            }
        }).show();
    }

    /**
     * The outcome of {@link #askPermissions(int, AppPermission...)} for requestCode.
     */
    public void onPermissionResult(int requestCode, boolean granted) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private Permissions permissionRow(AppPermission permission) {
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
