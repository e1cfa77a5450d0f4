package app.valmera.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import timber.log.Timber;

/**
 * Reports caught exceptions and loads drawables without throwing.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void logException(Exception e) {
        Timber.e(e);
    }

    private static ProgressDialog progressDialog;
    private static Context progressContext;

    /**
     * Shows a progress dialog that cannot be cancelled, with title and message. While one is
     * already showing on the same context it is retitled instead.
     */
    public static void showProgress(Context context, String message, String title) {
        if (progressDialog != null && progressDialog.isShowing() && progressContext == context) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            return;
        }
        hideProgress();
        progressDialog = ProgressDialog.show(context, title, message, true, false);
        progressContext = context;
    }

    /** Hides the dialog of showProgress, if one is showing. */
    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        progressContext = null;
    }

    public static void log(Exception e) {
        logException(e);
    }

    /**
     * Opens url in the app that views it (a browser). Without such an app the failure is logged.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logException(e);
        }
    }

    /**
     * The drawable of resId, or null for 0 or an id that is not a drawable (the failure is
     * logged).
     */
    public static Drawable getDrawable(@DrawableRes int resId, Context context) {
        return getIconDrawable(resId, context);
    }

    /**
     * Same as {@link #getDrawable}.
     */
    public static Drawable getIconDrawable(@DrawableRes int resId, Context context) {
        if (resId == 0) {
            return null;
        }
        try {
            return ContextCompat.getDrawable(context, resId);
        } catch (RuntimeException e) {
            logException(e);
            return null;
        }
    }
}
