/*
 * Wraps the UXCam calls. start begins a session with appKey. setUserProperties copies the user id,
 * org, sign-up count, user type and premium fields from shared preferences and string resources
 * onto the UXCam user. logEvent forwards an event with its property map. Missing preference ints
 * are sent as -1, so an unknown user's identity becomes the text "-1".
 */
package app.analytics.uxcam

import android.content.Context
import co.april2019.jcl.R
import com.uxcam.UXCam
import java.util.HashMap
import javax.inject.Inject

class UxCamTracker @Inject constructor() {

    //add key as was created on uxcam portal for your organisation
    val appKey = "YOUR_UXCAM_APP_KEY"

    fun start() {
        UXCam.startWithKey(appKey)
    }

    fun setUserProperties(ctx: Context) {
        val pref = ctx.getSharedPreferences("valmera_pref", Context.MODE_PRIVATE)

        //set user id
        UXCam.setUserIdentity(pref.getInt("PREF_KEY_CURRENT_USER_ID", -1).toString())

        //set user properties
        UXCam.setUserProperty("User_ID", pref.getInt("PREF_KEY_CURRENT_USER_ID", -1))
        UXCam.setUserProperty("ORG_CODE", ctx.resources.getString(R.string.valmera_org_code))
        UXCam.setUserProperty("SIGNED_UP_COUNT", pref.getInt("PREF_KEY_SIGNED_UP_COUNT", -1))
        UXCam.setUserProperty("USER_TYPE", pref.getInt("PREF_KEY_CURRENT_USER_TYPE", -1))
        UXCam.setUserProperty("PREMIUM_STATUS", pref.getInt("PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS", -1))
        UXCam.setUserProperty("ORG_ID", ctx.resources.getString(R.string.valmera_org_id))
    }

    fun logEvent(eventName: String, props: HashMap<String, Any>) {
        UXCam.logEvent(eventName, props)
    }
}
