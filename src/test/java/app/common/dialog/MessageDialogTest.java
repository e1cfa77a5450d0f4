package app.common.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import co.april2019.jcl.R;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    private final List<String> calls = new ArrayList<>();
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private MessageDialog show(boolean showCancel, String cancelText, boolean cancelable) {
        MessageDialog dialog = new MessageDialog(activity, 4, R.drawable.image_placeholder, "Delete batch?", "It cannot be undone",
                "DELETE", new MessageDialog.Listener() {
            public void onConfirm(int id) { calls.add("confirm " + id); }
            public void onCancel(int id) { calls.add("cancel " + id); }
        }, showCancel, cancelText, cancelable);
        dialog.show();
        return dialog;
    }

    private static String text(MessageDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void twoButtonsReportTheDialogId() {
        MessageDialog dialog = show(true, "", true);
        assertEquals("Delete batch?", text(dialog, R.id.tv_dialog_title));
        assertEquals("CANCEL", text(dialog, R.id.tv_no));
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tv_done).performClick();
        assertFalse(dialog.isShowing());
        dialog = show(true, "KEEP", true);
        assertEquals("KEEP", text(dialog, R.id.tv_no));
        dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("confirm 4", "cancel 4"), calls);
    }

    @Test
    public void oneButtonDialogMayBeNotCancelable() {
        MessageDialog dialog = show(false, "", false);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_no).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
