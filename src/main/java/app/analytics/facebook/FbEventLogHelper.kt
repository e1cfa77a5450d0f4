/*
 * Creates Facebook app-event loggers and stamps a Bundle with the stored user id, user type and
 * org id. addUserParams writes into the given Bundle and returns that same object, so callers may
 * ignore the return value. Missing preference ints are written as -1.
 */
package app.analytics.facebook

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import co.april2019.jcl.R
import com.facebook.appevents.AppEventsLogger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FbEventLogHelper @Inject constructor() {

    fun newLogger(context: Context): AppEventsLogger {
        return AppEventsLogger.newLogger(context)
    }

    fun addUserParams(context: Context, params: Bundle): Bundle {
        val pref: SharedPreferences = context
                .getSharedPreferences("valmera_pref", Context.MODE_PRIVATE)
        params.apply {
            putInt("userId", pref.getInt("PREF_KEY_CURRENT_USER_ID", -1))
            putInt("userType", pref.getInt("PREF_KEY_CURRENT_USER_TYPE", -1))
            putString("orgId", context.resources.getString(R.string.valmera_org_id))
        }
        return params
    }
}
