package app.client.main.utils;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import co.april2019.jcl.R;

public final class DialogUtils {

    private DialogUtils() {
    }

    // Null when there is no activity to show it on.
    public static ProgressDialog showProgressDialog(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.progress_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }
}
