/*
 * Static helpers that log exceptions through Timber and keep a failed intent start or drawable
 * lookup from reaching the caller, plus one shared progress dialog. showProgress and hideProgress
 * share the static dialog. hideProgress always forgets it, so the next showProgress builds a new
 * one.
 */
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
 * Reports caught exceptions and does UI steps that must not throw.
 */
public final class ErrorLogger {

    /**
     * Null until showProgress runs, and null again after hideProgress.
     */
    private static ProgressDialog progressDialog;

    private ErrorLogger() {
    }

    public static void logException(Exception e) {
        Timber.e(e);
    }

    public static void log(Exception e) {
        logException(e);
    }

    // A dialog already showing is retitled (upload progress updates).
    public static void showProgress(Context context, String message, String title) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
        } else {
            // The dialog is indeterminate and not cancelable, so the user cannot close it; only
            // hideProgress does.
            progressDialog = ProgressDialog.show(context, title, message, true, false);
        }
    }

    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Outside an Activity the new-task flag is needed to start the viewer.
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
     * Gives the same result as getIconDrawable.
     */
    public static Drawable getDrawable(@DrawableRes int resId, Context context) {
        return getIconDrawable(resId, context);
    }

    // Null for 0 or a missing drawable (logged).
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
