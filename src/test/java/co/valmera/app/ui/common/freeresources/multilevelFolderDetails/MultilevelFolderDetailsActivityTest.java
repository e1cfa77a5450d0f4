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
import app.valmera.utils.AnalyticsHelper.UserType2;
import co.april2019.jcl.R;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.batch.list.BatchCoownerSettings;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity;
import co.valmera.app.ui.tutor.batchdetails.resources.addresource.AddResourceActivity;
import co.valmera.app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity;
import co.valmera.app.ui.tutor.batchdetails.resources.ytcustom.YTPlayerActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.*;

@RunWith(RobolectricTestRunner.class)
public class MultilevelFolderDetailsActivityTest {

    private static final int YES = 1, NO = 0;
    private static final String ADD = "Add your first document";
    private StubServer server;
    private DataManager dm;
    private int me;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        DataManager.setBaseUrl(server.url());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        me = signIn(UserType2.TUTOR, "premium");
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        server.shutdown();
    }

    private int signIn(UserType2 type, String plan) {
        StubStore.User user = server.store().createUser(null, null, type.getValue());
        user.plan = plan;
        dm = new DataManager(RuntimeEnvironment.getApplication());
        dm.setAccessToken(server.store().newAccessToken(user.id));
        dm.setUserType(type.getValue());
        dm.setTutorId(user.roleId);
        dm.setPremiumType(plan);
        return user.roleId;
    }

    /** Adds a folder (type null) or a video through the app's API. */
    private int add(String space, int parent, String type, String name) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("parentId", parent);
        body.addProperty("key", "abcdefghijk");
        body.addProperty("type", type);
        return (type == null ? dm.createFolder(dm.getAccessToken(), space, body) : dm.addFolderVideo(dm.getAccessToken(), space, parent, body))
                .blockingGet().getAsJsonObject("data").get("id").getAsInt();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MultilevelFolderDetailsActivity open(int mode, BatchBaseModel batch, Integer coowner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultilevelFolderDetailsActivity.class)
                .putExtra("PARAM_ID", 0).putExtra("PARAM_MODE_TYPE", mode).putExtra("param_batch_details", batch);
        if (coowner != null) intent.putExtra("param_coowner_settings", new BatchCoownerSettings(coowner));
        return start(MultilevelFolderDetailsActivity.class, intent);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Clicks view (0: the row itself) of a row. */
    private static void click(RecyclerView list, int position, int view) {
        View row = row(list, position);
        (view == 0 ? row : row.findViewById(view)).performClick();
        idle();
    }

    private static String text(View view) {
        return ((TextView) (view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(0) : view)).getText().toString();
    }

    private static void confirm(MultilevelFolderDetailsActivity activity) {
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog")).getView()
                .findViewById(R.id.tv_confirm_positive).performClick();
        idle();
    }

    private static MenuItem addAction(Activity activity) {
        Menu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.option_1);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void freeFolderListsWithTotal_searchAndSort() {
        add("free-resources", 0, null, "Alpha");
        add("free-resources", 0, null, "beta");
        dm.addFolderAttachment(dm.getAccessToken(), 0, new Attachment("application/pdf", "http://x/a.pdf", "k", "alpha.pdf")).blockingGet();
        MultilevelFolderDetailsActivity a = open(0, null, null);
        assertEquals("Total (3)", text(a.tv_heading));
        assertEquals("beta", text(row(a.rv_folders_list, 0)));
        assertEquals("alpha.pdf", text(row(a.rv_attachments_list, 0)));

        a.search_view.setQuery("ALP", false);
        assertEquals("Total (2)", text(a.tv_heading));
        a.search_view.setQuery("", false);
        assertEquals("Total (3)", text(a.tv_heading));

        a.ll_sort_type.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.option_2));
        assertEquals("Alpha", text(row(a.rv_folders_list, 0)));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.option_1));
        assertEquals("beta", text(row(a.rv_folders_list, 0)));
    }

    @Test
    public void emptyStatesAndAddActionFollowTheAccessRules() {
        MultilevelFolderDetailsActivity admin = open(0, null, null);
        assertEquals(ADD, text(admin.tv_empty_title));
        assertNotNull(addAction(admin));
        admin.btn_make_resource.performClick();
        assertTrue(admin.bottomSheet.isShowing());
        // A co-owner who may manage resources of another tutor's batch.
        assertEquals(ADD, text(open(1, new BatchBaseModel(7, "B7", 999, YES), YES).tv_empty_title));

        signIn(UserType2.TUTOR, "faculty");
        MultilevelFolderDetailsActivity faculty = open(0, null, null);
        assertEquals("Nothing here!", text(faculty.tv_empty_title));
        assertEquals(View.GONE, faculty.btn_make_resource.getVisibility());
        assertNull(addAction(faculty));
    }

    @Test
    public void batchSubFolderKeepsContext_studentsDoNotSeeHiddenVideos_playVideo() {
        int sub = add("batches/B5", 0, null, "Week 1");
        add("batches/B5", sub, "youtube-hosted", "Outro");
        int hidden = add("batches/B5", sub, "youtube-html", "Intro");
        JsonObject body = new JsonObject();
        body.addProperty("isHidden", YES);
        body.addProperty("batchCode", "B5");
        dm.updateVideoVisibility(dm.getAccessToken(), hidden, body).blockingGet();

        MultilevelFolderDetailsActivity top = open(1, new BatchBaseModel(5, "B5", me, YES), null);
        row(top.rv_folders_list, 0).performClick();
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(sub, next.getIntExtra("PARAM_ID", 0));
        MultilevelFolderDetailsActivity level = start(MultilevelFolderDetailsActivity.class, next);
        assertEquals("Total (2)", text(level.tv_heading));
        assertEquals(View.VISIBLE, row(level.rv_attachments_list, 0).findViewById(R.id.tv_video_inactive).getVisibility());
        click(level.rv_attachments_list, 1, 0);
        Intent play = shadowOf(level).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("PARAM_IS_HIDE_SUGGESTION", false));
        assertEquals("5", play.getStringExtra("PARAM_SOURCE_ID"));

        signIn(UserType2.STUDENT, null);
        MultilevelFolderDetailsActivity student = start(MultilevelFolderDetailsActivity.class, next);
        assertEquals("Total (1)", text(student.tv_heading));
        assertNull(addAction(student));
    }

    @Test
    public void newFolderRenameWithTagsAndDelete() {
        MultilevelFolderDetailsActivity free = open(0, null, null);
        free.bottomSheet.findViewById(R.id.tv_option_1).performClick();
        NewFolderActivity create = start(NewFolderActivity.class, shadowOf(free).getNextStartedActivity());
        type(create, R.id.et_folder_name, "Maths");
        create.findViewById(R.id.btn_save_folder).performClick();
        idle();
        assertEquals("Maths", text(row(free.rv_folders_list, 0)));

        add("batches/B5", 0, null, "Old");
        MultilevelFolderDetailsActivity a = open(1, new BatchBaseModel(5, "B5", me, YES), null);
        click(a.rv_folders_list, 0, R.id.tv_folder_edit);
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        NewFolderActivity rename = start(NewFolderActivity.class, edit);
        type(rename, R.id.et_folder_name, "New");
        type(rename, R.id.et_folder_tags, "a, b");
        rename.findViewById(R.id.btn_save_folder).performClick();
        idle();
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null);
        idle();
        assertEquals("New", text(row(a.rv_folders_list, 0)));
        click(a.rv_folders_list, 0, R.id.tv_folder_edit);
        assertEquals(2, shadowOf(a).getNextStartedActivityForResult().intent.getParcelableArrayListExtra("PARAM_TAGS").size());

        click(a.rv_folders_list, 0, R.id.tv_folder_delete);
        confirm(a);
        assertEquals(ADD, text(a.tv_empty_title));
    }

    @Test
    public void uploadDocumentInTwoSteps_deleteIt_limitOf100() throws Exception {
        MultilevelFolderDetailsActivity a = open(0, null, null);
        a.bottomSheet.findViewById(R.id.tv_option_2).performClick();
        assertEquals(234, p.a.a.started.get(p.a.a.started.size() - 1).requestCode);
        File file = new File(a.getCacheDir(), "notes.pdf");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        a.onActivityResult(234, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_DOCS",
                new ArrayList<>(Collections.singletonList(Uri.fromFile(file)))));
        for (int i = 0; i < 300 && a.attachmentAdapter == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("notes.pdf", text(row(a.rv_attachments_list, 0)));
        click(a.rv_attachments_list, 0, R.id.tv_attachment_delete);
        confirm(a);
        assertEquals(ADD, text(a.tv_empty_title));

        for (int i = 0; i < 100; i++) add("free-resources", 0, null, "F" + i);
        a.reloadFolder();
        idle();
        int picks = p.a.a.started.size();
        a.pickImages();
        assertEquals("Cannot attach more than 100 attachments !!", ShadowToast.getTextOfLatestToast());
        assertEquals(picks, p.a.a.started.size());
    }

    @Test
    public void addPlayHideShowAndDeleteVideo() {
        MultilevelFolderDetailsActivity a = open(1, new BatchBaseModel(5, "B5", me, YES), null);
        a.bottomSheet.findViewById(R.id.tv_option_2).performClick();
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        AddResourceActivity add = start(AddResourceActivity.class, intent);
        type(add, R.id.et_video_title, "Intro");
        type(add, R.id.et_video_link, "https://www.youtube.com/watch?v=abcdefghijk");
        add.findViewById(R.id.btn_add_video).performClick();
        idle();
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
        click(a.rv_attachments_list, 0, 0);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(YTPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("abcdefghijk", play.getStringExtra("PARAM_KEY"));

        click(a.rv_attachments_list, 0, R.id.tv_video_visibility);
        confirm(a);
        assertEquals(View.VISIBLE, row(a.rv_attachments_list, 0).findViewById(R.id.tv_video_inactive).getVisibility());
        click(a.rv_attachments_list, 0, R.id.tv_video_visibility);
        confirm(a);
        assertEquals(View.GONE, row(a.rv_attachments_list, 0).findViewById(R.id.tv_video_inactive).getVisibility());
        click(a.rv_attachments_list, 0, R.id.tv_video_delete);
        confirm(a);
        assertEquals(ADD, text(a.tv_empty_title));
    }

    @Test
    public void videoChangesNeedAPremiumOwnerAndAccess() {
        add("batches/B6", 0, "youtube-html", "V");
        MultilevelFolderDetailsActivity expired = open(1, new BatchBaseModel(6, "B6", me, NO), null);
        click(expired.rv_attachments_list, 0, R.id.tv_video_delete);
        assertNotNull(expired.getSupportFragmentManager().findFragmentByTag("UpgradeProTutorFragment"));
        MultilevelFolderDetailsActivity other = open(1, new BatchBaseModel(6, "B6", 999, YES), NO);
        click(other.rv_attachments_list, 0, R.id.tv_video_visibility);
        assertEquals(other.getString(R.string.faculty_access_error), ShadowToast.getTextOfLatestToast());
        assertNull(other.getSupportFragmentManager().findFragmentByTag("ConfirmDialog"));
    }
}
