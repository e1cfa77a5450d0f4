package app.analytics.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.uxcam.UXCam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.analytics.facebook.FacebookAnalyticsEvents;
import co.valmera.app.ValmeraApplication;
import m.r.a.p_2;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private static Map<String, Object> last(String event) {
        Map.Entry<String, Map<String, Object>> entry = UXCam.events.get(UXCam.events.size() - 1);
        assertEquals(event, entry.getKey());
        return entry.getValue();
    }

    @Test
    public void eventsCarryTheStoredUserParams() {
        Map<String, Object> props = new HashMap<>();
        props.put("ACTION", "Home card click");
        props.put("POSTER_ID", 7);
        props.put("POSTER_TYPE", null);
        AnalyticsTracker.INSTANCE.trackEvent(context, props);
        Map<String, Object> params = last("Home card click");
        assertEquals(7, params.get("POSTER_ID"));
        assertFalse(params.containsKey("POSTER_TYPE"));
        assertEquals("1042", params.get("ORG ID"));
        assertEquals(-1, params.get("USER TYPE"));
        assertEquals("", params.get("ORG CREATED DATE"));
        assertEquals(-1, params.get("USER ID"));

        context.getSharedPreferences("valmera_pref", 0).edit().putInt("PREF_KEY_CURRENT_USER_TYPE", 1)
                .putInt("PREF_KEY_CURRENT_USER_ID", 55).commit();
        AnalyticsTracker.INSTANCE.logBatchClicked(context, Collections.singletonMap("batchId", 3));
        params = last(AnalyticsTracker.BATCH_CLICKED_EVENT);
        assertEquals(3, params.get("batchId"));
        assertEquals(1, params.get("USER TYPE"));
        assertFalse(params.containsKey("USER ID"));

        AnalyticsTracker.INSTANCE.logEvent("SCREEN_BATCH_LIST");
        assertEquals("SCREEN_BATCH_LIST", p_2.events.get(p_2.events.size() - 1));
    }

    @Test
    public void facebookGetsOnlyItsOrgsEvents() {
        Bundle params = new Bundle();
        FacebookAnalyticsEvents.INSTANCE.logEvent(context, "Batch clicked", params);
        assertTrue(params.isEmpty());

        context.getSharedPreferences("valmera_pref", 0).edit().putInt("PREF_KEY_CURRENT_USER_ID", 55).commit();
        ((ValmeraApplication) context).getFbEventLogHelper().addUserParams(context, params);
        assertEquals(55, params.getInt("userId"));
        assertEquals(-1, params.getInt("userType"));
        assertEquals("1042", params.getString("orgId"));
    }
}
