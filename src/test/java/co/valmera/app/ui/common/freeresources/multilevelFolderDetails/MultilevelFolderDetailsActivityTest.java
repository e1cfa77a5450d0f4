/*
 * Tests MultilevelFolderDetailsActivity against a StubServer, with Rx io work made synchronous.
 * Folders and videos are seeded directly through DataManager before the screen reads them. setUp
 * signs in a premium tutor, and signIn can be called again later to switch users. open builds the
 * intent and keeps the activity in a, which click, sheet and inactive then act on. row binds a
 * fresh holder, click taps and accepts any ConfirmDialog, submit fills fields and taps a button,
 * and sheet taps a bottom-sheet option. The tests cover totals, search, sort, empty states by plan
 * and role, hiding, uploads, renames, deletes and the 100-attachment limit.
 */
package co.valmera.app.ui.common.freeresources.multilevelFolderDetails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import app.valmera.data.DataManager;
import app.valmera.utils.AnalyticsHelper.UserType;
import co.april2019.jcl.R;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity;
import co.valmera.app.ui.tutor.batchdetails.resources.addresource.AddResourceActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.*;

@RunWith(RobolectricTestRunner.class)
public class MultilevelFolderDetailsActivityTest {

    /**
     * Passed as the 1/0 flags of BatchBaseModel and BatchCoownerSettings, and compared with
     * isHidden on the server.
     */
    private static final int YES = 1, NO = 0;
    private static final String ADD = "Add your first document";
    private StubServer server;
    private DataManager dm;
    private int me;
    /**
     * Reassigned by open and by explicit starts, so every helper acts on the most recently started
     * screen.
     */
    private MultilevelFolderDetailsActivity a;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        DataManager.setBaseUrl(server.url());
        // Only the io scheduler is replaced; main-thread work still needs idle to run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        me = signIn(UserType.TUTOR, "premium");
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        server.shutdown();
    }

    private int signIn(UserType type, String plan) {
        // The user's roleId doubles as the tutor id set below and is returned so batches can name
        // this user as owner.
        StubStore.User user = server.store().createUser(null, null, type.getValue());
        user.plan = plan;
        // A new DataManager holds the new token, type, tutor id and plan, so screens opened after
        // the call act as this user, as the student check in the batch test relies on.
        dm = new DataManager(RuntimeEnvironment.getApplication());
        dm.setAccessToken(server.store().newAccessToken(user.id));
        dm.setUserType(type.getValue());
        dm.setTutorId(user.roleId);
        dm.setPremiumType(plan);
        return user.roleId;
    }

    // A folder (type null) or a video.
    private int add(String space, int parent, String type, String name) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("parentId", parent);
        // Every item gets the same key, the one the add-video test expects back from a youtu.be
        // link.
        body.addProperty("key", "abcdefghijk");
        body.addProperty("type", type);
        // A null type creates a folder in the space; any other type adds a video under parent.
        // Either call blocks and returns data.id from the response.
        return (type == null ? dm.createFolder(dm.getAccessToken(), space, body) : dm.addFolderVideo(dm.getAccessToken(), space, parent, body))
                .blockingGet().getAsJsonObject("data").get("id").getAsInt();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MultilevelFolderDetailsActivity open(int mode, BatchBaseModel batch, Integer coowner) {
        // PARAM_ID 0 opens the top level. In these tests mode 0 lists free resources, and mode 1
        // lists the tutor's own space, or the batch's when a batch is passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultilevelFolderDetailsActivity.class)
                .putExtra("PARAM_ID", 0).putExtra("PARAM_MODE_TYPE", mode).putExtra("param_batch_details", batch);
        if (coowner != null) intent.putExtra("param_coowner_settings", new BatchCoownerSettings(coowner));
        return a = start(MultilevelFolderDetailsActivity.class, intent);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        // Creates and binds a view type 0 holder directly, so any position can be read without
        // laying the list out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    // Clicks a view of a row (0: the row), then confirms.
    private void click(RecyclerView list, int position, int view) {
        View row = row(list, position);
        (view == 0 ? row : row.findViewById(view)).performClick();
        idle();
        // Actions that ask for confirmation show a dialog tagged ConfirmDialog; others leave it
        // null and skip this step.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        if (dialog != null) dialog.getView().findViewById(R.id.tv_confirm_positive).performClick();
        idle();
    }

    private static String text(View view) {
        // For a row layout the name is taken from the first child.
        return ((TextView) (view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(0) : view)).getText().toString();
    }

    private static void submit(Activity activity, int button, Object... fields) {
        // Fields alternate a view id and its text; an odd count or a wrong type throws.
        for (int i = 0; i < fields.length; i += 2) ((EditText) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        activity.findViewById(button).performClick();
        idle();
    }

    private Intent sheet(int option) {
        a.bottomSheet.findViewById(option).performClick();
        // Returns null when the option started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private int inactive() {
        // Reads the inactive marker of the first attachment row.
        return row(a.rv_attachments_list, 0).findViewById(R.id.tv_video_inactive).getVisibility();
    }

    @Test
    public void freeFolderListsWithTotal_searchAndSort() {
        add("free-resources", 0, null, "Alpha");
        add("free-resources", 0, null, "beta");
        dm.addFolderAttachment(dm.getAccessToken(), 0, new Attachment("application/pdf", "http://x/a.pdf", "k", "alpha.pdf")).blockingGet();
        open(0, null, null);
        // Two folders plus one attachment give 3.
        assertEquals("Total (3)", text(a.tv_heading));
        a.search_view.setQuery("ALP", false);
        // The search ignores case: "ALP" keeps Alpha and alpha.pdf, so the total is 2.
        assertEquals("Total (2)", text(a.tv_heading));
        a.search_view.setQuery("", false);
        assertEquals("Total (3)", text(a.tv_heading));

        a.ll_sort_type.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu listener is called directly: option_2 puts Alpha first and option_1 puts beta
        // first.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.option_2));
        assertEquals("Alpha", text(row(a.rv_folders_list, 0)));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.option_1));
        assertEquals("beta", text(row(a.rv_folders_list, 0)));

        // The tutor's own videos, without a batch: clearing the search lists them all again.
        add(DataManager.FOLDER_SPACE_TUTOR, 0, "youtube-hosted", "Intro");
        add(DataManager.FOLDER_SPACE_TUTOR, 0, "youtube-hosted", "Outro");
        // Mode 1 without a batch reads the tutor space seeded above.
        open(1, null, null);
        a.search_view.setQuery("intro", false);
        assertEquals(1, a.rv_attachments_list.getAdapter().getItemCount());
        a.search_view.setQuery("", false);
        assertEquals(2, a.rv_attachments_list.getAdapter().getItemCount());
    }

    @Test
    public void emptyStatesAndAddActionFollowTheAccessRules() {
        open(0, null, null);
        assertEquals(ADD, text(a.tv_empty_title));
        a.btn_make_resource.performClick();
        assertTrue(a.bottomSheet.isShowing());
        // A co-owner allowed to manage resources.
        assertEquals(ADD, text(open(1, new BatchBaseModel(7, "B7", 999, YES), YES).tv_empty_title));

        // On the faculty plan the empty state is read-only and the add button is gone.
        signIn(UserType.TUTOR, "faculty");
        open(0, null, null);
        assertEquals("Nothing here!", text(a.tv_empty_title));
        assertEquals(View.GONE, a.btn_make_resource.getVisibility());
    }

    @Test
    public void batchSubFolderKeepsContext_studentsDoNotSeeHiddenVideos_playVideo() {
        int sub = add("batches/B5", 0, null, "Week 1");
        add("batches/B5", sub, "youtube-hosted", "Outro");
        open(1, new BatchBaseModel(5, "B5", me, YES), null);
        // Opening the subfolder starts another instance of this activity; its intent is kept so
        // the same context can be reopened as a student.
        click(a.rv_folders_list, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        a = start(MultilevelFolderDetailsActivity.class, next);
        click(a.rv_attachments_list, 0, 0);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertTrue(play.getComponent().getClassName().endsWith("PlayVideoActivity"));
        // A batch video opens with the hide-suggestion flag set.
        assertTrue(play.getBooleanExtra("PARAM_IS_HIDE_SUGGESTION", false));

        add("batches/B5", sub, "youtube-html", "Intro");
        a.reloadFolder();
        idle();
        // The new video is first after the reload, and tapping its visibility toggle hides it.
        click(a.rv_attachments_list, 0, R.id.tv_video_visibility);
        assertEquals("Total (2)", text(a.tv_heading));
        assertEquals(View.VISIBLE, inactive());
        // The owner still counts both videos and sees the inactive marker, but a student reopening
        // the same intent sees only 1.
        signIn(UserType.STUDENT, null);
        a = start(MultilevelFolderDetailsActivity.class, next);
        assertEquals("Total (1)", text(a.tv_heading));
    }

    @Test
    public void newFolderRenameWithTagsAndDelete() {
        open(0, null, null);
        // Option 1 opens NewFolderActivity; the free-resources list refreshes without any activity
        // result.
        submit(start(NewFolderActivity.class, sheet(R.id.tv_option_1)), R.id.btn_save_folder, R.id.et_folder_name, "Maths");
        // Reloaded by the broadcast.
        assertEquals("Maths", text(row(a.rv_folders_list, 0)));

        add("tutor", 0, null, "Old");
        open(1, null, null);
        click(a.rv_folders_list, 0, R.id.tv_folder_edit);
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        submit(start(NewFolderActivity.class, edit), R.id.btn_save_folder, R.id.et_folder_name, "New", R.id.et_folder_tags, "a, b");
        // Here the list refreshes on the RESULT_OK result fed back by hand.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null);
        idle();
        assertEquals("New", text(row(a.rv_folders_list, 0)));
        click(a.rv_folders_list, 0, R.id.tv_folder_edit);
        // "a, b" is split into two tags carried in the next edit intent.
        assertEquals(2, shadowOf(a).getNextStartedActivityForResult().intent.getParcelableArrayListExtra("PARAM_TAGS").size());
        click(a.rv_folders_list, 0, R.id.tv_folder_delete);
        assertEquals(ADD, text(a.tv_empty_title));
    }

    // Picks a file through a sheet option and answers the picker; the upload lists it in the folder.
    private void upload(int option, int request, String extra, String name) throws Exception {
        sheet(option);
        assertEquals(request, p.a.a.started.get(p.a.a.started.size() - 1).requestCode);
        File file = new File(a.getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Feeds the picker result straight to the activity as a one-item list of file Uris.
        a.onActivityResult(request, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(extra,
                new ArrayList<>(Collections.singletonList(Uri.fromFile(file)))));
        // The upload finishes off the main thread, so this polls up to 300 times at 10 ms, idling
        // each time until the adapter exists; if it never does, the next assertion fails.
        for (int i = 0; i < 300 && a.attachmentAdapter == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(name, text(row(a.rv_attachments_list, 0)));
    }

    @Test
    public void sheetOffersFolderImageAndDocument_uploadImage() throws Exception {
        open(0, null, null);
        ViewGroup options = (ViewGroup) a.bottomSheet.findViewById(R.id.tv_option_1).getParent();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++)
            if (options.getChildAt(i).getVisibility() == View.VISIBLE) shown.add(text(options.getChildAt(i)));
        // Only visible options are collected, in layout order.
        assertEquals(Arrays.asList("New Folder", "Upload Image", "Upload Document", "Cancel"), shown);
        // Images come back under request code 233 with the SELECTED_PHOTOS extra.
        upload(R.id.tv_option_3, 233, "SELECTED_PHOTOS", "photo.jpg");
    }

    @Test
    public void uploadDocumentInTwoSteps_deleteIt_limitOf100() throws Exception {
        open(0, null, null);
        // Documents use request code 234 and the SELECTED_DOCS extra.
        upload(R.id.tv_option_2, 234, "SELECTED_DOCS", "notes.pdf");
        click(a.rv_attachments_list, 0, R.id.tv_attachment_delete);
        assertEquals(ADD, text(a.tv_empty_title));

        // After the delete the folder is empty; 100 new folders reach the limit, so pickImages
        // shows the toast instead of picking.
        for (int i = 0; i < 100; i++) add("free-resources", 0, null, "F" + i);
        a.reloadFolder();
        idle();
        a.pickImages();
        assertEquals("Cannot attach more than 100 attachments !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addPlayHideShowAndDeleteVideo_premiumAndAccessChecks() {
        open(1, new BatchBaseModel(5, "B5", me, YES), null);
        Intent intent = sheet(R.id.tv_option_2);
        // The youtu.be link yields the key abcdefghijk, and the video opens with PARAM_IS_HTML
        // true.
        submit(start(AddResourceActivity.class, intent), R.id.btn_add_video, R.id.et_video_title, "Intro", R.id.et_video_link, "youtu.be/abcdefghijk");
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
        click(a.rv_attachments_list, 0, 0);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals("abcdefghijk", play.getStringExtra("PARAM_KEY"));
        assertTrue(play.getBooleanExtra("PARAM_IS_HTML", false));

        // Two taps hide the video and then show it again.
        click(a.rv_attachments_list, 0, R.id.tv_video_visibility);
        assertEquals(View.VISIBLE, inactive());
        click(a.rv_attachments_list, 0, R.id.tv_video_visibility);
        assertEquals(View.GONE, inactive());
        click(a.rv_attachments_list, 0, R.id.tv_video_delete);
        assertEquals(ADD, text(a.tv_empty_title));

        add("batches/B6", 0, "youtube-html", "V");
        // The user owns this batch but it carries NO, so deleting opens UpgradeProTutorFragment
        // instead.
        open(1, new BatchBaseModel(6, "B6", me, NO), null);
        click(a.rv_attachments_list, 0, R.id.tv_video_delete);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("UpgradeProTutorFragment"));
        // A co-owner whose settings are NO gets the access-error toast, and the server item's
        // isHidden stays NO.
        open(1, new BatchBaseModel(6, "B6", 999, YES), NO);
        click(a.rv_attachments_list, 0, R.id.tv_video_visibility);
        assertEquals(a.getString(R.string.faculty_access_error), ShadowToast.getTextOfLatestToast());
        assertEquals(NO, server.handler(FolderRoutes.class).items.get(0).json.get("isHidden").getAsInt());
    }

    @Test
    public void batchFolderCreateAndRename() {
        open(1, new BatchBaseModel(5, "B5", me, YES), null);
        Intent create = sheet(R.id.tv_option_1);
        submit(start(NewFolderActivity.class, create), R.id.btn_save_folder, R.id.et_folder_name, "Maths");
        shadowOf(a).receiveResult(create, Activity.RESULT_OK, null);
        idle();
        assertEquals("Maths", text(row(a.rv_folders_list, 0)));
        click(a.rv_folders_list, 0, R.id.tv_folder_edit);
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        submit(start(NewFolderActivity.class, edit), R.id.btn_save_folder, R.id.et_folder_name, "Algebra");
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null);
        idle();
        // Both calls went to the batch's space, which the list reads.
        assertEquals("Algebra", text(row(a.rv_folders_list, 0)));
        assertEquals("Total (1)", text(a.tv_heading));
    }
}
