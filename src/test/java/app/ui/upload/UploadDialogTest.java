/*
 * Tests UploadDialog against a StubServer. setUp starts the server, points DataManager at it and
 * signs in a freshly created user; tearDown shuts the server down. The upload helper builds the
 * dialog on a new Activity, shows it, and blocks until the listener has filled the shared finished
 * list. The result helper then turns one entry into JSON so the tests can read its fields. The
 * tests check the progress texts, the outcome of each file (uploaded, or failed with a reason),
 * renaming of repeated names, and that a refused token or a missing file is reported per file
 * while the dialog still closes.
 */
package app.ui.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.valmera.data.DataManager;
import co.april2019.jcl.R;
import co.valmera.app.data.model.notices.history.Attachment;
import stubserver.StubServer;
import stubserver.UploadRoutes;
import ui.base.BaseViewModelTest;

@RunWith(RobolectricTestRunner.class)
public class UploadDialogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private DataManager dm;
    /**
     * Filled by the listener's onUploadsFinished and cleared at the start of every upload call, so
     * indexes passed to result always refer to the latest run.
     */
    private final ArrayList<Attachment> finished = new ArrayList<>();
    /**
     * Set by the listener's onDone and never reset by upload, so it only shows that onDone fired
     * at some point in the test.
     */
    private boolean done;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        DataManager.setBaseUrl(server.url());
        dm = new DataManager(RuntimeEnvironment.getApplication());
        dm.setAccessToken(server.store().newAccessToken(server.store().createUser("1", null, 1).id));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private UploadDialog upload(String... paths) throws Exception {
        finished.clear();
        UploadDialog dialog = new UploadDialog(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(Arrays.asList(paths)), dm, new UploadDialog.UploadListener() {
            public void onUploadsFinished(ArrayList<Attachment> attachments) {
                finished.addAll(attachments);
            }

            public void onDone() {
                done = true;
            }
        });
        dialog.show();
        // Returns as soon as any attachment has arrived. The tests read every index right after,
        // so they rely on the listener handing over the whole batch in one call.
        BaseViewModelTest.await(() -> !finished.isEmpty());
        return dialog;
    }

    private String file(String dir, String name, byte[] bytes) throws Exception {
        File file = new File(tmp.newFolder(dir), name);
        Files.write(file.toPath(), bytes);
        return file.getPath();
    }

    private JsonObject result(int i) {
        // Gson names JSON keys after the Attachment fields by default, so keys such as isUploaded
        // and failureReason are field names.
        return new Gson().toJsonTree(finished.get(i)).getAsJsonObject();
    }

    @Test
    public void uploadsEachFileWithProgressAndListsTheOneThatFailed() throws Exception {
        // Fixed contents make the byte-for-byte comparison with what the server stored meaningful.
        byte[] bytes = new byte[30000];
        Arrays.fill(bytes, (byte) 7);
        // A directory passes the exists() check but cannot be read: its upload fails.
        UploadDialog dialog = upload(file("x", "notes.pdf", bytes), tmp.newFolder("photo.png").getPath());

        assertFalse(dialog.isShowing());
        // The count includes the failed file: two paths processed gives "2/2".
        assertEquals("2/2", ((TextView) dialog.findViewById(R.id.tv_dialog_count)).getText().toString());
        // The first file's 100% is half of the whole; the failed one sent nothing.
        assertEquals("50%", ((TextView) dialog.findViewById(R.id.tv_dialog_percentage)).getText().toString());
        JsonObject ok = result(0);
        // In these checks isUploaded is 1 for a stored file and 2 for a failed one.
        assertEquals(1, ok.get("isUploaded").getAsInt());
        assertEquals("application/pdf", ok.get("fileType").getAsString());
        String key = ok.get("key").getAsString();
        // The reported url is the server's base url plus "storage/" and the key the server
        // returned.
        assertEquals(server.url("storage/" + key), ok.get("url").getAsString());
        // UploadRoutes keeps each received file under its key, so the stored bytes can be compared
        // with what was written.
        assertArrayEquals(bytes, server.handler(UploadRoutes.class).files.get(key).bytes);
        JsonObject failed = result(1);
        assertEquals("photo.png", failed.get("fileName").getAsString());
        assertEquals(2, failed.get("isUploaded").getAsInt());
        assertEquals("Unable to upload", failed.get("failureReason").getAsString());

        dialog.findViewById(R.id.tv_done).performClick();
        assertTrue(done);
    }

    @Test
    public void sameNamesGetNumberSuffixesAndARefusedTokenFailsTheFile() throws Exception {
        byte[] bytes = {1, 2, 3};
        upload(file("a", "a.pdf", bytes), file("b", "a.pdf", bytes), file("c", "a.txt", bytes));
        // Trace: the first a.pdf keeps its name and the second becomes a_1.pdf. a.txt becomes
        // a_2.txt, so the counter follows the repeated base name "a" whatever the extension.
        assertEquals(Arrays.asList("a.pdf", "a_1.pdf", "a_2.txt"),
                Arrays.asList(finished.get(0).getFileName(), finished.get(1).getFileName(), finished.get(2).getFileName()));

        // The server's store never issued this token, so requests made with it are refused with
        // 401.
        dm.setAccessToken("unknown");
        upload(file("d", "b.pdf", bytes));
        // The reason shown to the user is this text, and the 401 status appears only in the log
        // checked next.
        assertEquals("No internet connection", result(0).get("failureReason").getAsString());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("HTTP error 401")));

        // A path whose file is gone is listed as failed, and the dialog still closes.
        assertFalse(upload(new File(tmp.getRoot(), "gone.pdf").getPath()).isShowing());
        // A missing file is reported through the same listener, so upload's wait still ends.
        assertEquals("File not found", result(0).get("failureReason").getAsString());
    }
}
