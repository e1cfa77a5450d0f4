/*
 * Robolectric tests of the analytics wiring. They read what the UXCam class records in static
 * fields: events, start key, user identity and properties. They check that tracked events carry
 * the stored user and organization parameters, and that the Facebook helper adds user parameters
 * to a bundle. They also check that UXCam is started with the app and identified by the user id
 * after an OTP login against a StubServer.
 */
package app.analytics.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.*;

import androidx.test.core.app.ApplicationProvider;

import com.uxcam.UXCam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import app.analytics.facebook.FacebookAnalyticsEvents;
import app.valmera.data.DataManager;
import co.valmera.app.ValmeraApplication;
import co.valmera.app.ui.common.otp.OtpActivity;
import co.valmera.app.ui.launcher.LauncherActivity;
import m.r.a.p_2;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Asserts that the newest recorded UXCam event has this name and returns its parameter map.
     */
    private static Map<String, Object> last(String event) {
        assertEquals(event, UXCam.events.get(UXCam.events.size() - 1).getKey());
        return UXCam.events.get(UXCam.events.size() - 1).getValue();
    }

    @Test
    public void eventsCarryTheStoredUserParams() {
        Map<String, Object> props = new HashMap<>();
        props.put("ACTION", "Home card click");
        props.put("POSTER_ID", 7);
        // A null value is dropped from the sent parameters, as the assertFalse below checks.
        props.put("POSTER_TYPE", null);
        AnalyticsTracker.INSTANCE.trackEvent(context, props);
        Map<String, Object> params = last("Home card click");
        // With no user stored, USER TYPE is -1, ORG CREATED DATE is empty and USER ID is absent,
        // while ORG ID is already set.
        assertEquals(Arrays.asList(7, "1042", -1, ""), Arrays.asList(params.get("POSTER_ID"), params.get("ORG ID"),
                params.get("USER TYPE"), params.get("ORG CREATED DATE")));
        assertFalse(params.containsKey("POSTER_TYPE"));
        assertFalse(params.containsKey("USER ID"));
        // commit writes synchronously, so the next event already sees user type 1 and id 55.
        context.getSharedPreferences("valmera_pref", 0).edit().putInt("PREF_KEY_CURRENT_USER_TYPE", 1)
                .putInt("PREF_KEY_CURRENT_USER_ID", 55).commit();
        AnalyticsTracker.INSTANCE.logBatchClicked(context, Collections.singletonMap("batchId", 3));
        params = last(AnalyticsTracker.BATCH_CLICKED_EVENT);
        assertEquals(Arrays.asList(3, 1, 55), Arrays.asList(params.get("batchId"), params.get("USER TYPE"), params.get("USER ID")));
        AnalyticsTracker.INSTANCE.logEvent("SCREEN_BATCH_LIST");
        assertEquals("SCREEN_BATCH_LIST", p_2.events.get(p_2.events.size() - 1));
    }

    @Test
    public void facebookGetsOnlyItsOrgsEvents() {
        Bundle params = new Bundle();
        FacebookAnalyticsEvents.INSTANCE.logEvent(context, "Batch clicked", params);
        // The bundle passed to logEvent stays empty; user fields arrive only through
        // addUserParams.
        assertTrue(params.isEmpty());
        ((ValmeraApplication) context).getFbEventLogHelper().addUserParams(context, params);
        assertEquals("-1 -1 1042", params.getInt("userId") + " " + params.getInt("userType") + " " + params.getString("orgId"));
    }

    @Test
    public void uxCamStartsWithTheAppAndIdentifiesTheUserAtLogin() throws Exception {
        // Checked before any screen starts, so the start must come from the application itself.
        assertEquals("YOUR_UXCAM_APP_KEY", UXCam.startedKey);
        StubServer server = new StubServer().start();
        DataManager.setBaseUrl(server.url());
        UXCam.userIdentity = null;
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity.onMobileSubmitted("9876543210");
        // The server learns the token before the OTP screen's result is delivered.
        server.store().otps.put("9876543210", "otp-token");
        // -1 is Activity.RESULT_OK, handing LauncherActivity the token as if the OTP screen
        // succeeded.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, -1,
                new Intent().putExtra(OtpActivity.PARAM_OTP_TOKEN, "otp-token"));
        // Polls up to 200 times 50 ms, about 10 seconds, idling the main looper so posted work
        // runs until an identity is set.
        for (int i = 0; i < 200 && UXCam.userIdentity == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int userId = context.getSharedPreferences("valmera_pref", 0).getInt("PREF_KEY_CURRENT_USER_ID", -1);
        // A positive id shows the login stored a user. The identity is its text form, and the
        // User_ID property is the int itself.
        assertTrue(userId > 0);
        assertEquals(String.valueOf(userId), UXCam.userIdentity);
        assertEquals(userId, UXCam.userProperties.get("User_ID"));
        server.shutdown();
    }
}
