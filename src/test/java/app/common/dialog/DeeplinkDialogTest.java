/*
 * Checks the deeplink dialog and the help-video path of DeeplinkNavigator on a bare activity.
 * show() builds a DeeplinkModel from a screen and a comma-separated second parameter, shows the
 * dialog and checks that its image is the placeholder drawable. tap() then clicks that image,
 * expects the dialog to close and returns the activity the click started, or null. opened()
 * reduces an intent to its simple class name plus its extras, so each case compares as one string.
 */
package app.common.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import com.google.gson.Gson;

import app.valmera.utils.DeeplinkNavigator;
import co.april2019.jcl.R;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import io.intercom.android.sdk.Intercom;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkDialogTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private DeeplinkDialog show(String screen, String paramTwo) {
        DeeplinkModel deeplink = new DeeplinkModel();
        deeplink.setScreen(screen);
        deeplink.setParamTwo(paramTwo);
        DeeplinkDialog dialog = new DeeplinkDialog(activity, deeplink);
        dialog.show();
        ImageView image = dialog.findViewById(R.id.iv_dialog);
        assertEquals(R.drawable.image_placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
        return dialog;
    }

    private Intent tap(String screen, String paramTwo) {
        DeeplinkDialog dialog = show(screen, paramTwo);
        dialog.findViewById(R.id.iv_dialog).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Keeps only the text after the last dot, which gives the simple class name whether or not the
     * short name starts with a dot. The extras print as Bundle[{...}] or as null.
     */
    private static String opened(Intent intent) {
        String name = intent.getComponent().getShortClassName();
        return name.substring(name.lastIndexOf('.') + 1) + " " + intent.getExtras();
    }

    private Intent play(String video) {
        DeeplinkNavigator.INSTANCE.openHelpVideo(activity, new Gson().fromJson(video, HelpVideoData.class));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tapOpensTheLinkPackedInParamTwo() {
        // A number after the screen name becomes PARAM_ID, and without one the id is 0.
        assertEquals("MultilevelFolderDetailsActivity Bundle[{PARAM_ID=12}]", opened(tap("OFFER", "SCREEN_MATERIAL,12")));
        assertEquals("MultilevelFolderDetailsActivity Bundle[{PARAM_ID=0}]", opened(tap("OFFER", "SCREEN_MATERIAL")));
        // A login link goes to LauncherActivity carrying its screen and the third field as the
        // second parameter; the second field, x, is not checked.
        Intent intent = tap("OFFER", "UTIL_LOGIN_REGISTRATION,x,Join now");
        assertTrue(opened(intent).startsWith("LauncherActivity"));
        assertEquals("UTIL_LOGIN_REGISTRATION", intent.getStringExtra("param_deeplink_screen"));
        assertEquals("Join now", intent.getStringExtra("param_deeplink_param_two"));
        // With four fields, the test expects LauncherActivity with no extras instead of the folder
        // screen.
        assertEquals("LauncherActivity null", opened(tap("OFFER", "SCREEN_MATERIAL,3,x,y")));
        // Help chat starts no activity; the test instead expects the preset message in the
        // Intercom composer.
        assertNull(tap("OFFER", "SCREEN_HELP_CHAT"));
        assertTrue(Intercom.client().composerMessages.contains("I would like to get marketing dashboard ?"));
        // A null second parameter must still show the dialog, and the close icon dismisses it.
        DeeplinkDialog dialog = show("OFFER", null);
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void helpVideosOpenThePlayerOfTheirType() {
        // Gson's fromJson reads leniently, so single quotes and unquoted keys parse. Each video
        // type maps to its own player, and youtube-new starts nothing.
        Intent intent = play("{videoType:'youtube-html',key:'yt1'}");
        assertTrue(opened(intent).startsWith("YTPlayerActivity"));
        assertTrue(intent.getBooleanExtra("PARAM_IS_HTML", false));
        assertEquals("PlayVideoActivity Bundle[{PARAM_VIDEO_ID=v1}]", opened(play("{videoType:'youtube-hosted',key:'v1'}")));
        assertNull(play("{videoType:'youtube-new'}"));
    }
}
