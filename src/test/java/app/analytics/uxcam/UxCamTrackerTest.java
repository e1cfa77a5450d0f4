package app.analytics.uxcam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.uxcam.UXCam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.valmera.data.DataManager;
import co.valmera.app.ui.common.otp.OtpActivity;
import co.valmera.app.ui.launcher.LauncherActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UxCamTrackerTest {

    @Test
    public void startsWithTheAppAndIdentifiesTheUserAtLogin() throws Exception {
        assertEquals("YOUR_UXCAM_APP_KEY", UXCam.startedKey);
        StubServer server = new StubServer().start();
        DataManager.setBaseUrl(server.url());
        UXCam.userIdentity = null;
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity.onMobileSubmitted("9876543210");
        Intent otp = shadowOf(activity).getNextStartedActivityForResult().intent;
        server.store().otps.put("9876543210", "otp-token");
        shadowOf(activity).receiveResult(otp, Activity.RESULT_OK, new Intent().putExtra(OtpActivity.PARAM_OTP_TOKEN, "otp-token"));
        for (int i = 0; i < 100 && UXCam.userIdentity == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int userId = activity.getSharedPreferences("valmera_pref", 0).getInt("PREF_KEY_CURRENT_USER_ID", -1);
        assertTrue(userId > 0);
        assertEquals(String.valueOf(userId), UXCam.userIdentity);
        assertEquals(userId, UXCam.userProperties.get("User_ID"));
        assertEquals("valmera", UXCam.userProperties.get("ORG_CODE"));
        server.shutdown();
    }
}
