package ui.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.dialog.PermissionsDialog;
import app.valmera.data.DataManager;
import co.april2019.jcl.R;
import co.valmera.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.valmera.app.ui.launcher.LauncherActivity;
import stubserver.StubServer;
import support.permissions.AppPermission;

/** A BaseFragment in the launcher (a BaseActivity): its services and permission requests. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Probe extends BaseFragment {
        final List<String> results = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            LinearLayout root = new LinearLayout(requireContext());
            root.addView(new Button(requireContext()));
            root.addView(new Button(requireContext()));
            root.getChildAt(1).setEnabled(false);
            return root;
        }

        @Override
        public void setupViews(View view) {
            setParentView((ViewGroup) view);
        }

        @Override
        public void onPermissionStateChanged(int requestCode, boolean allowed) {
            results.add(requestCode + ":" + allowed);
        }

        @Override
        public void onPermissionsResult(int code, ArrayList<AppPermission> granted, ArrayList<AppPermission> denied,
                                        ArrayList<AppPermission> rationale, ArrayList<AppPermission> permanentlyDenied) {
            results.add("granted " + granted + " denied " + denied);
        }
    }

    private StubServer server;
    private LauncherActivity activity;
    private Probe fragment = new Probe();

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        DataManager.setBaseUrl(server.url());
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private boolean shows(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void servicesReachTheActivity() {
        fragment.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        fragment.showMessage("Batch added");
        assertTrue(shows("Batch added"));
        fragment.onError(null);
        assertTrue(shows(activity.getString(R.string.some_error)));
        fragment.showErrorCode(503);
        assertTrue(shows(activity.getString(R.string.error_code_message, 503)));

        fragment.showProgress();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing() && fragment.isLoading());
        fragment.hideAllProgress();
        assertFalse(progress.isShowing());

        ViewGroup root = fragment.parentView;
        fragment.disableTouch();
        assertFalse(root.getChildAt(0).isEnabled());
        fragment.enableTouch();
        assertTrue(root.getChildAt(0).isEnabled());
        assertFalse(root.getChildAt(1).isEnabled());

        assertEquals(Integer.valueOf(1042), fragment.getOrgId());
        assertTrue(fragment.isActivityInForeground());
    }

    @Test
    public void openLeadLinkOpensOnlyAValidLink() {
        fragment.openLeadLink(new Gson().fromJson("{data:{lead_link:'https://pay.example/l/9'}}", CreateLeadResponse.class));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://pay.example/l/9", opened.getDataString());
        fragment.openLeadLink(new Gson().fromJson("{data:{}}", CreateLeadResponse.class));
        assertEquals("Invalid lead link!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionsDialogListsMissingOnesAndReportsTheGrant() {
        ShadowApplication app = shadowOf(activity.getApplication());
        app.grantPermissions(AppPermission.CAMERA.toString());
        fragment.requestPermissions(5, AppPermission.WRITE_EXTERNAL_STORAGE, AppPermission.CAMERA, AppPermission.SEND_SMS);
        PermissionsDialog dialog = (PermissionsDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getPermissions().size());
        assertEquals(AppPermission.READ_EXTERNAL_STORAGE, dialog.getPermissions().get(0).getPermission());
        assertEquals(AppPermission.SEND_SMS, dialog.getPermissions().get(1).getPermission());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find(dialog.getWindow().getDecorView(), "Storage Permission"));

        dialog.findViewById(R.id.btn_accept).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.SEND_SMS"),
                Arrays.asList(request.requestedPermissions));
        app.grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, -1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("5:false", "granted [android.permission.WRITE_EXTERNAL_STORAGE, "
                + "android.permission.CAMERA] denied [android.permission.SEND_SMS]"), fragment.results);

        fragment.requestPermissions(6, AppPermission.RECORD_AUDIO);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dismiss).performClick();
        assertEquals("6:false", fragment.results.get(2));
    }
}
