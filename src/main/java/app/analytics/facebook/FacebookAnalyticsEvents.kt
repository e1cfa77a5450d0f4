/*
 * Sends an event to the Facebook app-events logger with user parameters added, but only when the
 * org id string resource equals one fixed value. The helper is taken from the application object
 * once, when this object is first used. Any exception thrown while logging is caught and written
 * to the debug log.
 */
package app.analytics.facebook

import android.content.Context
import android.os.Bundle
import android.util.Log
import co.april2019.jcl.R
import co.valmera.app.ValmeraApplication
import com.facebook.appevents.AppEventsLogger

object FacebookAnalyticsEvents {

    //fb related helper
    private var helper: FbEventLogHelper =
            (ValmeraApplication.context.applicationContext as ValmeraApplication).fbEventLogHelper

    fun logEvent(context: Context, eventName: String, params: Bundle?) {
        try {
            if (context.resources.getString(R.string.valmera_org_id) == "113678") {
                val logger: AppEventsLogger = helper.newLogger(context)
                if (params != null) {
                    // The caller's Bundle is filled in place, so user keys overwrite any
                    // same-named keys the caller passed.
                    helper.addUserParams(context, params).also {
                        logger.logEvent(eventName, params)
                    }
                } else {
                    Bundle().also {
                        helper.addUserParams(context, it)
                        logger.logEvent(eventName, it)
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("FacebookAnalyticsEvents", "${e.message}")
        }
    }
}
