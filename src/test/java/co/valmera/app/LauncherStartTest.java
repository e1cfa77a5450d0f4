/*
 * Starts LauncherActivity signed out against a StubServer and checks that LoginSignupFragment
 * fills the launcher container. It then walks the view tree to print one line per visible text or
 * input and requires at least one input. When the launcher.screenshot property names a file, it
 * draws the decor view into a bitmap and writes it as PNG; NATIVE graphics mode is what lets that
 * drawing produce real pixels.
 */
package co.valmera.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.login.signup.LoginSignupFragment;
import app.valmera.data.DataManager;
import co.april2019.jcl.R;
import co.valmera.app.ui.launcher.LauncherActivity;
import stubserver.StubServer;

/**
 * The start: the launcher against the stand-in server. Prints what the screen holds; with
 * -Dlauncher.screenshot=FILE it also saves a PNG of it (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
        DataManager.setBaseUrl(server.url());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void signedOutLauncherShowsTheLoginInput() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs work posted to the main looper, such as the fragment transaction, so the fragment
        // is attached before the lookup.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_launcher_container)
                instanceof LoginSignupFragment);
        View root = activity.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder();
        describe(root, screen);
        System.out.println("Launcher screen:\n" + screen);
        // describe writes "[input]" only for a visible EditText, so this proves a field is on
        // screen.
        assertTrue(screen.toString().contains("[input]"));

        String file = System.getProperty("launcher.screenshot");
        // An absent or empty property skips the screenshot.
        if (file != null && !file.isEmpty()) {
            // The bitmap takes the decor view's laid-out size; a view with zero width or height
            // would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        }
    }

    /** One line per shown text, field or button, in screen order. */
    private static void describe(View view, StringBuilder out) {
        // A hidden or gone view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText extends TextView, so it must be tested first; it prints the hint rather than
        // the entered text.
        if (view instanceof EditText) {
            out.append("  [input] ").append(((EditText) view).getHint()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        // Children are visited depth-first in index order, which gives the screen order of the
        // output.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
