/*
 * Runs a permission request through one shared instance. The caller sets the permission array and
 * a listener, then calls request with a fragment or an activity. request asks the platform only
 * for the permissions not yet held. The host's result reaches the static
 * onRequestPermissionsResult methods, which pass matching results to deliver. deliver sorts every
 * permission of the array into the lists and hands them to the listener. The array and listener
 * are shared state, so a caller that sets them before an earlier result arrives replaces the
 * earlier ones.
 */
package support.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Asks for permissions and reports once: granted (held ones included), denied, and of those the
 * ones to explain (rationale) or blocked for good. The host forwards onRequestPermissionsResult.
 */
public final class PermissionHelper {

    /**
     * Results carrying any other request code are ignored by both onRequestPermissionsResult
     * methods.
     */
    public static final int REQUEST_CODE = 7301;

    /**
     * The static result methods can reach only this instance, so the setters and request must be
     * called on it too.
     */
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    /**
     * Starts empty, so missingNames and deliver loop over nothing until setPermissions is called.
     */
    private AppPermission[] permissions = new AppPermission[0];
    /**
     * deliver clears this before it reports, so each listener hears at most one result and must be
     * set again for every request.
     */
    private Listener listener;

    public interface Listener {
        void onPermissionResult(ArrayList<AppPermission> granted, ArrayList<AppPermission> denied,
                                ArrayList<AppPermission> rationale, ArrayList<AppPermission> permanentlyDenied);
    }

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public PermissionHelper setPermissions(AppPermission[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Call setListener before this: when nothing is missing, the report is made here, before
     * request returns.
     */
    public void request(Fragment fragment) {
        String[] missing = missingNames(fragment.requireContext());
        if (missing.length == 0) {
            // With empty names, every permission falls to the granted default in deliver. Since
            // nothing is denied, the null activity is never consulted.
            deliver(new String[0], new int[0], null);
        } else {
            fragment.requestPermissions(missing, REQUEST_CODE);
        }
    }

    public void request(Activity activity) {
        String[] missing = missingNames(activity);
        if (missing.length == 0) {
            deliver(new String[0], new int[0], null);
        } else {
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        // A detached fragment has no activity. The result is then dropped and the listener stays
        // set.
        if (requestCode == REQUEST_CODE && fragment.getActivity() != null) {
            INSTANCE.deliver(permissions, grantResults, fragment.getActivity());
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            INSTANCE.deliver(permissions, grantResults, activity);
        }
    }

    /**
     * Each name is added once even if the array lists a permission twice, so the dialog shows it
     * once.
     */
    private String[] missingNames(android.content.Context context) {
        ArrayList<String> missing = new ArrayList<>();
        for (AppPermission permission : permissions) {
            if (!PermissionChecker.isGranted(context, permission) && !missing.contains(permission.toString())) {
                missing.add(permission.toString());
            }
        }
        return missing.toArray(new String[0]);
    }

    private void deliver(String[] names, int[] results, Activity activity) {
        // Taking and clearing the listener first means a later deliver, such as a repeated result,
        // returns without reporting.
        Listener target = listener;
        listener = null;
        if (target == null) {
            return;
        }
        ArrayList<AppPermission> granted = new ArrayList<>();
        ArrayList<AppPermission> denied = new ArrayList<>();
        ArrayList<AppPermission> rationale = new ArrayList<>();
        ArrayList<AppPermission> permanentlyDenied = new ArrayList<>();
        for (AppPermission permission : permissions) {
            // A permission absent from the returned names was held before the request, so it
            // counts as granted. Example: array [A, B] with A held sends only B. Names [B] with
            // results [DENIED] give granted [A] and denied [B].
            int result = PackageManager.PERMISSION_GRANTED;
            // The loop is bounded by both arrays, and if a name appears twice the later result
            // wins. A permission listed twice in the array is sorted twice.
            for (int i = 0; i < names.length && i < results.length; i++) {
                if (names[i].equals(permission.toString())) {
                    result = results[i];
                }
            }
            if (result == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // A denial goes to rationale only when the platform says a rationale is due for
                // it. Otherwise it lands in permanentlyDenied.
                if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.toString())) {
                    rationale.add(permission);
                } else {
                    permanentlyDenied.add(permission);
                }
            }
        }
        target.onPermissionResult(granted, denied, rationale, permanentlyDenied);
    }
}
