package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import co.valmera.app.data.model.common.deeplink.DeeplinkModel;

@RunWith(RobolectricTestRunner.class)
public class RestartWaitDialogTest {

    public static class Host extends FragmentActivity implements RestartWaitDialog.RestartListener {
        int cancelled;

        @Override
        public void onCancelled() {
            cancelled++;
        }
    }

    @Test
    public void cancellingNotifiesTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RestartWaitDialog dialog = RestartWaitDialog.Companion.newInstance(new DeeplinkModel());
        dialog.show(host.getSupportFragmentManager(), "restart");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.requireDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.cancelled);
    }
}
