package app.valmera.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity;
import co.valmera.app.ui.tutor.batchdetails.resources.ytcustom.YTPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkNavigatorTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private Intent play(String videoType, String key) {
        HelpVideoData video = new Gson().fromJson("{videoType:'" + videoType + "',key:" + key + "}", HelpVideoData.class);
        DeeplinkNavigator.INSTANCE.openHelpVideo(activity, video);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void helpVideosOpenThePlayerOfTheirType() {
        Intent intent = play("youtube-html", "'yt1'");
        assertEquals(YTPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("PARAM_IS_HTML", false));
        intent = play("youtube-hosted", "'v1'");
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("v1", intent.getStringExtra("PARAM_VIDEO_ID"));
        assertNull(play("youtube-new", null));
    }
}
