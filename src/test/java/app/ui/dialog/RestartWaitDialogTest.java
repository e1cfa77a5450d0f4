/*
 * Checks RestartWaitDialog in a FragmentActivity that counts onCancelled calls. One test cancels
 * the shown dialog and expects one call. The other presses restart with a login deeplink and
 * expects four things: LauncherActivity started with the deeplink's screen and source, the
 * clear-task flag set, the dialog removed, and no cancel reported.
 */
package app.ui.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import app.valmera.utils.DeeplinkNavigator;
import co.april2019.jcl.R;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.ui.launcher.LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class RestartWaitDialogTest {

    /**
     * Public and static so Robolectric can create it by reflection without an outer instance.
     */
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
        // Runs the pending show transaction, so the dialog exists before it is cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.requireDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.cancelled);
    }

    @Test
    public void restartStartsTheAppAgainWithTheDeeplink() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DeeplinkModel link = new DeeplinkModel();
        link.setScreen(DeeplinkNavigator.UTIL_LOGIN_REGISTRATION);
        link.setParamSource("banner");
        RestartWaitDialog dialog = RestartWaitDialog.Companion.newInstance(link);
        dialog.show(host.getSupportFragmentManager(), "restart");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.requireView().findViewById(R.id.bt_restart).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DeeplinkNavigator.UTIL_LOGIN_REGISTRATION, next.getStringExtra(LauncherActivity.EXTRA_SCREEN));
        assertEquals("banner", next.getStringExtra(LauncherActivity.EXTRA_PARAM_SOURCE));
        // A clear-task start means the restarted launcher does not sit on top of the old screens.
        assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("restart"));
        // Restart closes the dialog without counting as a cancel.
        assertEquals(0, host.cancelled);
    }
}
