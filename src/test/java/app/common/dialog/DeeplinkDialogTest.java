package app.common.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import co.april2019.jcl.R;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsActivity;
import co.valmera.app.ui.launcher.LauncherActivity;
import io.intercom.android.sdk.Intercom;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkDialogTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private DeeplinkDialog show(String screen, String paramOne, String paramTwo) {
        DeeplinkModel deeplink = new DeeplinkModel();
        deeplink.setScreen(screen);
        deeplink.setParamOne(paramOne);
        deeplink.setParamTwo(paramTwo);
        DeeplinkDialog dialog = new DeeplinkDialog(activity, deeplink);
        dialog.show();
        return dialog;
    }

    private Intent tap(String screen, String paramTwo) {
        DeeplinkDialog dialog = show(screen, null, paramTwo);
        dialog.findViewById(R.id.iv_dialog).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tapOpensTheLinkPackedInParamTwo() {
        Intent intent = tap("SCREEN_OFFER", "SCREEN_MATERIAL,12");
        assertEquals(MultilevelFolderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(12, intent.getIntExtra("PARAM_ID", -1));
        assertEquals(0, tap("SCREEN_OFFER", "SCREEN_MATERIAL").getIntExtra("PARAM_ID", -1));
        intent = tap("SCREEN_OFFER", "UTIL_LOGIN_REGISTRATION,x,Join now");
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("UTIL_LOGIN_REGISTRATION", intent.getStringExtra(LauncherActivity.EXTRA_SCREEN));
        assertEquals("Join now", intent.getStringExtra(LauncherActivity.EXTRA_PARAM_TWO));
        intent = tap("SCREEN_OFFER", "SCREEN_MATERIAL,3,x,y");
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringExtra(LauncherActivity.EXTRA_SCREEN));

        assertNull(tap("SCREEN_HELP_CHAT", "SCREEN_MATERIAL"));
        assertEquals("I would like to get marketing dashboard ?",
                Intercom.client().composerMessages.get(Intercom.client().composerMessages.size() - 1));
    }

    @Test
    public void imageReplacesThePlaceholderAndCloseDismisses() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer images = new MockWebServer();
        images.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        images.start();
        DeeplinkDialog dialog = show("SCREEN_OFFER", images.url("/offer.png").toString(), null);
        ImageView image = dialog.findViewById(R.id.iv_dialog);
        assertEquals(R.drawable.image_placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 100 && shadowOf(image.getDrawable()).getCreatedFromResId() != -1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(-1, shadowOf(image.getDrawable()).getCreatedFromResId());
        images.shutdown();
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
