/*
 * Collects analytics events and sends each one to UXCam and to the Facebook app-events logger.
 * logEvent(props, context) takes the event name from the ACTION entry and starts from the common
 * parameters that buildParams reads out of string resources and the shared preferences file. It
 * then lays the non-null props over them and hands the map to UxCamTracker and a Bundle copy to
 * FacebookAnalyticsEvents. Both trackEvent overloads and logBatchClicked lead into that same
 * method.
 */
package app.analytics.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import app.analytics.facebook.FacebookAnalyticsEvents
import app.analytics.uxcam.UxCamTracker
import app.common.helper.UserTypeHelper
import co.april2019.jcl.R
import m.r.a.p_2
import java.util.HashMap

object AnalyticsTracker {

    /**
     * Takes a bare event name and does not go through the UXCam and Facebook path below.
     */
    fun logEvent(eventName: String) {
        p_2.b(eventName)
    }

    // The event named by props["ACTION"], with buildParams; to UXCam and Facebook.
    @JvmStatic
    fun logEvent(props: Map<String, Any?>, context: Context) {
        // A missing or null ACTION falls back to DEFAULT_EVENT; any other value becomes text
        // through toString.
        val eventName = props["ACTION"]?.toString() ?: DEFAULT_EVENT
        val params = buildParams(context)
        // Props are copied after the common parameters, so a prop with the same key, such as USER
        // TYPE, replaces it. Null values are skipped, and the ACTION entry is also sent along as
        // an ordinary parameter.
        props.forEach { (key, value) -> if (value != null) params[key] = value }
        UxCamTracker().logEvent(eventName, params)
        FacebookAnalyticsEvents.logEvent(context, eventName, toBundle(params))
    }

    /**
     * Both trackEvent overloads differ only in argument order and pass straight through to
     * logEvent.
     */
    fun trackEvent(props: Map<String, Any?>, context: Context) {
        logEvent(props, context)
    }

    fun trackEvent(context: Context, props: Map<String, Any?>) {
        logEvent(props, context)
    }

    fun logBatchClicked(context: Context, props: Map<String, Any?>) {
        // ACTION is put first and props after it, so a caller's own ACTION entry replaces the
        // batch-clicked name.
        logEvent(HashMap<String, Any?>().apply {
            put("ACTION", BATCH_CLICKED_EVENT)
            putAll(props)
        }, context)
    }

    private fun toBundle(params: Map<String, Any>): Bundle {
        val bundle = Bundle()
        // Every value is stored as a string, so numbers such as USER TYPE reach Facebook as text.
        params.forEach { (key, value) -> bundle.putString(key, value.toString()) }
        return bundle
    }

    const val DEFAULT_EVENT = "App event"
    const val BATCH_CLICKED_EVENT = "Batch clicked"

    /**
     * Missing preference entries come back as -1 for numbers and as an empty string for dates, so
     * every key except USER ID is always present.
     */
    fun buildParams(ctx: Context): HashMap<String, Any> {
        val pref: SharedPreferences = ctx.getSharedPreferences("valmera_pref", Context.MODE_PRIVATE)
        val params = HashMap<String, Any>()
        params.apply {
            put("ORG ID", ctx.resources.getString(R.string.valmera_org_id))
            put("ORG CODE", ctx.resources.getString(R.string.valmera_org_code))
            put("USER TYPE", pref.getInt("PREF_KEY_CURRENT_USER_TYPE", -1))
            put("PREMIUM STATUS", pref.getInt("PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS", -1))
            put("ORG CREATED DATE", pref.getString("PREF_KEY_ORG_CREATED_DATE", null) ?: "")
            put("USER CREATED DATE", pref.getString("PREF_KEY_USER_CREATED_DATE", null) ?: "")
            put("APP USAGE START DATE", pref.getString("PREF_KEY_APP_USAGE_START_DATE", null)
                    ?: "")
            put("SIGNED UP COUNT", pref.getInt("PREF_KEY_SIGNED_UP_COUNT", -1))
            // USER ID is added only when a valid user type is stored.
            if (UserTypeHelper.isNotInvalid(pref.getInt("PREF_KEY_CURRENT_USER_TYPE", -1))) {
                put("USER ID", pref.getInt("PREF_KEY_CURRENT_USER_ID", -1))
            }
        }
        return params
    }
}
