/*
 * Tests the services a BaseFragment gives its screen, using Probe, a minimal subclass that records
 * its permission callbacks as strings. Each test starts a stub server, points DataManager at it,
 * builds the launcher activity and commits the probe into the content view, so the fragment's
 * calls land on a real activity. The permissions test follows the dialog flow: a request lists
 * only the missing permissions, accept asks the system, and the system's answer reaches both Probe
 * callbacks.
 */
package ui.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

import app.common.dialog.PermissionsDialog;
import app.valmera.data.DataManager;
import co.april2019.jcl.R;
import co.valmera.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.valmera.app.ui.launcher.LauncherActivity;
import co.valmera.app.LoginAreaTestBaseKt;
import stubserver.StubServer;
import support.permissions.AppPermission;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Probe extends BaseFragment {
        /**
         * Entries in call order: onPermissionStateChanged adds code:allowed, and
         * onPermissionsResult adds the granted list followed by the denied list.
         */
        final List<String> results = new ArrayList<>();
        @Override
        public void setupViews(View view) {
        }
        @Override
        public void onPermissionStateChanged(int requestCode, boolean allowed) {
            results.add(requestCode + ":" + allowed);
        }
        @Override
        public void onPermissionsResult(int code, ArrayList<AppPermission> granted, ArrayList<AppPermission> denied,
                                        ArrayList<AppPermission> rationale, ArrayList<AppPermission> permanentlyDenied) {
            results.add(granted + " " + denied);
        }
    }

    private StubServer server;
    private LauncherActivity activity;
    private final Probe fragment = new Probe();

    @Before
    public void setUp() throws Exception {
        LoginAreaTestBaseKt.clearSnackbarQueue();
        server = new StubServer().start();
        DataManager.setBaseUrl(server.url());
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // commitNow attaches the probe synchronously, so it is attached to the activity before any
        // test calls it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. The main looper
     * is idled at each level so that posted messages are shown before the check.
     */
    private static boolean shows(View view, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void servicesReachTheActivity() {
        View screen = activity.getWindow().getDecorView();
        fragment.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        fragment.showMessage("Added");
        assertTrue(shows(screen, "Added"));
        // A null error falls back to the some_error string.
        fragment.onError(null);
        assertTrue(shows(screen, activity.getString(R.string.some_error)));
        fragment.showProgress();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing() && fragment.isLoading());
        fragment.hideAllProgress();
        assertFalse(progress.isShowing());
        LinearLayout root = new LinearLayout(activity);
        root.addView(new Button(activity));
        root.addView(new Button(activity));
        // The second button starts disabled, so the test can check that enableTouch restores each
        // child's earlier state instead of enabling every child.
        root.getChildAt(1).setEnabled(false);
        fragment.setParentView(root);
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
        Gson gson = new Gson();
        // Gson's fromJson parses leniently, so the unquoted keys and single quotes are accepted.
        fragment.openLeadLink(gson.fromJson("{data:{lead_link:'https://x.co/l'}}", CreateLeadResponse.class));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://x.co/l", opened.getAction() + " " + opened.getDataString());
        // Without lead_link the fragment starts nothing and shows a toast instead.
        fragment.openLeadLink(gson.fromJson("{data:{}}", CreateLeadResponse.class));
        assertEquals("Invalid lead link!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionsDialogListsMissingOnesAndReportsTheGrant() {
        ShadowApplication app = shadowOf(activity.getApplication());
        // Camera is granted before the request, so the dialog lists only storage and SMS, two
        // rows.
        app.grantPermissions("android.permission.CAMERA");
        fragment.requestPermissions(5, AppPermission.WRITE_EXTERNAL_STORAGE, AppPermission.CAMERA, AppPermission.SEND_SMS);
        PermissionsDialog dialog = (PermissionsDialog) ShadowDialog.getLatestDialog();
        View rows = dialog.getWindow().getDecorView();
        assertTrue(shows(rows, "Storage Permission") && shows(rows, "SMS Permission") && !shows(rows, "Camera Permission"));
        assertEquals(2, dialog.getPermissions().size());
        dialog.findViewById(R.id.btn_accept).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        app.grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The values 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED for the two permissions
        // asked, and only storage is also granted on the shadow application.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, -1});
        shadowOf(Looper.getMainLooper()).idle();
        // Camera counts as granted because it was held before the request, and 5:false comes first
        // because SMS stayed denied.
        assertEquals("[5:false, [android.permission.WRITE_EXTERNAL_STORAGE, android.permission.CAMERA] "
                + "[android.permission.SEND_SMS]]", fragment.results.toString());
        fragment.requestPermissions(6, AppPermission.RECORD_AUDIO);
        // Dismissing the dialog reports false for request 6; its entry is at index 2, after the
        // two entries from request 5.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dismiss).performClick();
        assertEquals("6:false", fragment.results.get(2));

        // Granting all that was asked reports true.
        fragment.requestPermissions(7, AppPermission.SEND_SMS);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();
        request = shadowOf(activity).getLastRequestedPermission();
        app.grantPermissions("android.permission.SEND_SMS");
        // The one permission asked is granted, so request 7 is recorded as true at index 3.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7:true", fragment.results.get(3));
    }
}
