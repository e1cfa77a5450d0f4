package app.client.main.utils;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import co.april2019.jcl.R;

/**
 * Shared dialogs.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Shows a modal "please wait" spinner over the activity and returns it so the caller can
     * cancel it. Returns null when there is no activity to show it on, or it is finishing.
     */
    public static ProgressDialog showProgressDialog(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.progress_please_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }
}
