/*
 * Checks MessageDialog's two buttons and its cancel options. show() builds the dialog on a fresh
 * activity with id 4 and a listener that records each callback in calls. The test then checks
 * button text, visibility and the cancelable flag for three sets of arguments.
 */
package app.common.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import co.april2019.jcl.R;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    private final List<String> calls = new ArrayList<>();

    private MessageDialog show(boolean showCancel, String cancelText, boolean cancelable) {
        MessageDialog dialog = new MessageDialog(Robolectric.setupActivity(Activity.class), 4, R.drawable.image_placeholder,
                "Delete?", "Sure?", "OK", new MessageDialog.Listener() {
            public void onConfirm(int id) { calls.add("confirm " + id); }
            public void onCancel(int id) { calls.add("cancel " + id); }
        }, showCancel, cancelText, cancelable);
        dialog.show();
        return dialog;
    }

    @Test
    public void buttonsReportTheDialogId() {
        // An empty cancel text falls back to CANCEL.
        MessageDialog dialog = show(true, "", true);
        assertEquals("CANCEL", ((TextView) dialog.findViewById(R.id.tv_no)).getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tv_done).performClick();
        assertFalse(dialog.isShowing());
        dialog = show(true, "KEEP", true);
        assertEquals("KEEP", ((TextView) dialog.findViewById(R.id.tv_no)).getText().toString());
        dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(dialog.isShowing());
        // calls is shared by every dialog in this test, so the confirm from the first dialog and
        // the cancel from the second show up together, both with id 4.
        assertEquals(Arrays.asList("confirm 4", "cancel 4"), calls);
        // With showCancel false the cancel button is GONE, and cancelable false makes the dialog
        // non-cancelable.
        dialog = show(false, "", false);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_no).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
