/*
 * Runs the batch list on the launcher screen against a local stub server. launch() points the app
 * at the server and creates a user of the given type. It then stores the login mode, user type, an
 * access token and a premium plan, lets the caller add batches, and builds LauncherActivity. Loads
 * finish asynchronously, so checks poll through waitFor(), and count(), row() and name() are built
 * on it. The tests cover counts and row content, paging, search, sorting and refresh, row actions,
 * adding a batch, the help video and the guest view.
 */
package app.ui.grow.batchlist

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.*
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.valmera.data.DataManager
import app.valmera.utils.AnalyticsHelper.LoginMode
import app.valmera.utils.AnalyticsHelper.UserType
import app.valmera.utils.events.RefreshEvent
import co.april2019.jcl.R
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.model.jwplayer.HelpVideoData
import co.valmera.app.ui.launcher.LauncherActivity
import co.valmera.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.valmera.app.ui.tutor.createbatch.CreateBatchActivity
import co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment
import com.google.gson.Gson
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import stubserver.BatchRoutes
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class BatchListFragmentTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server, which stop() shuts
     * down afterwards.
     */
    val server = StubServer().start()
    val routes = server.handler(BatchRoutes::class.java)
    val dataManager = DataManager(RuntimeEnvironment.getApplication())
    /**
     * Id of the user created by launch(); batch routes take it as the owner.
     */
    var tutor = 0
    lateinit var a: LauncherActivity
    /**
     * The decor view covers the whole window, so lookups also find views outside the fragment.
     */
    val screen get() = a.window.decorView

    @After
    fun stop() = server.shutdown()

    /**
     * The batches callback runs after the user exists but before the activity is built, so those
     * batches are present on the first load.
     */
    fun launch(type: UserType = UserType.TUTOR, batches: () -> Unit = {}) {
        DataManager.setBaseUrl(server.url())
        tutor = server.store().createUser(null, null, type.value).id
        dataManager.run {
            setLoginMode(LoginMode.MODE_LOGGED_IN)
            setUserType(type.value)
            setAccessToken(server.store().newAccessToken(tutor))
            setPremiumType("premium")
        }
        batches()
        a = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about ten seconds plus idle time, and fails the
     * test if done() never holds.
     */
    fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail()
    }

    /**
     * Each call adds a new student named Asha and returns its id.
     */
    fun student() = server.store().createUser(null, null, UserType.STUDENT.value).also { it.name = "Asha" }.id

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Returns one flag per id, true only for VISIBLE, so INVISIBLE and GONE both read as false.
     */
    fun View.shown(vararg ids: Int) = ids.map { findViewById<View>(it).visibility == View.VISIBLE }
    fun count(text: String) = waitFor { screen.text(R.id.tv_batch_count) == text }
    /**
     * Scrolls first, because only laid-out rows have view holders, then waits until the row is
     * bound.
     */
    fun row(position: Int): View {
        val list = a.findViewById<RecyclerView>(R.id.rv_batches)
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
    fun name(position: Int) = row(position).text(R.id.tv_batch_name)

    @Test
    fun firstPageShowsCountAndRowsAndRefreshEventReloads() {
        lateinit var first: BatchRoutes.Batch
        launch { first = routes.addBatch(tutor, "Physics", null) }
        count("1 BATCH")
        assertEquals("Physics", name(0))
        // A batch with no label and no students shows only the add-student prompt.
        assertEquals(listOf(false, true, false, false, false), row(0).shown(R.id.tv_label, R.id.tv_add_student,
            R.id.tv_students_count, R.id.iv_student1, R.id.tv_asked_to_join))

        val second = routes.addBatch(tutor, "Chemistry", "Class 9")
        repeat(4) { second.students.add(student()) }
        second.joinRequests.add(student())
        first.students.add(student())
        (a.application as ValmeraApplication).getRxBus().send(RefreshEvent())
        // The RefreshEvent sent on the application's bus makes the list reload and pick up the
        // batch and students added since.
        count("2 BATCHES")
        // Newest comes first, so Chemistry is row 0. Four students fill the three avatar slots and
        // hide the add prompt, while one student shows one avatar and the singular label.
        assertEquals(listOf("Chemistry", "Class 9", "4 students", "1 Asked to join"),
            listOf(R.id.tv_batch_name, R.id.tv_label, R.id.tv_students_count, R.id.tv_asked_to_join).map { row(0).text(it) })
        assertEquals(listOf(true, true, true, false), row(0).shown(R.id.iv_student1, R.id.iv_student2, R.id.iv_student3, R.id.tv_add_student))
        assertEquals("1 student", row(1).text(R.id.tv_students_count))
        assertEquals(listOf(true, false, false), row(1).shown(R.id.iv_student1, R.id.iv_student2, R.id.iv_student3))
    }

    @Test
    fun lastRowLoadsTheNextPage() {
        // Adds 25 batches, but the first load brings 20.
        launch { repeat(25) { routes.addBatch(tutor, "Batch $it", null) } }
        val list = a.findViewById<RecyclerView>(R.id.rv_batches)
        // Scrolling to row 19, the last one loaded, fetches the other 5. With newest first, the
        // oldest, Batch 0, ends at position 24.
        waitFor { list.adapter!!.itemCount == 20 }
        list.scrollToPosition(19)
        waitFor { list.adapter!!.itemCount == 25 }
        assertEquals("Batch 0", name(24))
    }

    @Test
    fun searchFiltersAndEmptyStateTellsWhy() {
        launch()
        // With no batches, the empty state invites adding one. When a search has no hits, its text
        // changes and the subtitle hides.
        count("0 BATCHES")
        assertEquals("Add your first batch", screen.text(R.id.tv_no_batch_text))
        assertEquals(listOf(true), screen.shown(R.id.ll_no_batches))
        listOf("Physics", "Chemistry").forEach { routes.addBatch(tutor, it, null) }
        val search = a.findViewById<SearchView>(R.id.search_view)
        // The lowercase query still matches Chemistry.
        search.setQuery("chem", false)
        count("1 BATCH")
        assertEquals("Chemistry", name(0))
        assertEquals(listOf(false), screen.shown(R.id.ll_no_batches))
        search.setQuery("zzz", false)
        count("0 BATCHES")
        assertEquals("No batch found", screen.text(R.id.tv_no_batch_text))
        assertEquals(listOf(true, false), screen.shown(R.id.ll_no_batches, R.id.tv_no_batch_text_subTitle))
    }

    @Test
    fun sortByNameThenPullToRefresh() {
        launch { listOf("Biology", "Physics").forEach { routes.addBatch(tutor, it, null) } }
        count("2 BATCHES")
        assertEquals("Physics", name(0))
        a.findViewById<View>(R.id.ll_sort_type).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's listener directly with the batch-name item.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.sort_option_batch_name))
        waitFor { name(0) == "Biology" }
        assertEquals("Batch name", screen.text(R.id.tv_sort_type))

        routes.addBatch(tutor, "Zoology", null)
        val swipe = a.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // The refresh listener is private, so it is read by reflection and called as a swipe would
        // call it.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        count("3 BATCHES")
        // Sorted by name, Zoology lands last, and the sort label survives the refresh.
        assertEquals("Zoology", name(2))
        assertEquals("Batch name", screen.text(R.id.tv_sort_type))
    }

    @Test
    fun rowActionsOpenBatchDetailsWhoseResultReloads() {
        lateinit var batch: BatchRoutes.Batch
        launch { batch = routes.addBatch(tutor, "Physics", null).also { it.joinRequests.add(student()) } }
        count("1 BATCH")
        // Clicks the row, the add-student prompt and the join-request label, collecting the intent
        // each click started.
        val opened = listOf(R.id.batch_layout, R.id.tv_add_student, R.id.tv_asked_to_join).map {
            row(0).findViewById<View>(it).performClick()
            shadowOf(a).nextStartedActivity
        }
        // Only the add-student prompt passes the students tab, and only the join-request label
        // sets the join flag.
        assertEquals(BatchDetailsActivity::class.java.name, opened[0].component!!.className)
        assertEquals(batch.batchCode, opened[0].getStringExtra("PARAM_BATCH_CODE"))
        assertEquals(listOf(null, "students", null), opened.map { it.getStringExtra("param_open_tab") })
        assertEquals(listOf(false, false, true), opened.map { it.getBooleanExtra("PARAM_OPEN_TAB_JOIN", false) })

        // BatchDetailsActivity built from the add-student intent sets result code 12322 right
        // away. Feeding that code back to the list makes it reload and show the new batch.
        assertEquals(12322, shadowOf(Robolectric.buildActivity(BatchDetailsActivity::class.java, opened[1]).setup().get()).resultCode)
        routes.addBatch(tutor, "Chemistry", null)
        shadowOf(a).receiveResult(opened[1], 12322, null)
        count("2 BATCHES")

        // The tab the list was created with goes to the batch it opens.
        a.supportFragmentManager.beginTransaction()
            .replace(R.id.fl_launcher_container, BatchListFragment.newInstance(null, "notes", true)).commitNow()
        // commitNow has already swapped the fragment; the count is awaited because the new
        // fragment loads again.
        count("2 BATCHES")
        row(0).findViewById<View>(R.id.batch_layout).performClick()
        assertEquals("notes", shadowOf(a).nextStartedActivity.getStringExtra("param_open_tab"))
    }

    @Test
    fun addBatchCreatesItAndReloadsOrOffersTheUpgrade() {
        launch { routes.addBatch(tutor, "Physics", null) }
        count("1 BATCH")
        shadowOf(a).clickMenuItem(R.id.action_add_batch)
        val intent = shadowOf(a).nextStartedActivity
        // The create screen receives the current batch count.
        assertEquals(1, intent.getIntExtra("TOTAL_BATCH_COUNT", 0))
        val create = Robolectric.buildActivity(CreateBatchActivity::class.java, intent).setup().get()
        create.findViewById<EditText>(R.id.et_batch_name).setText("Chemistry")
        create.findViewById<View>(R.id.btn_create_batch).performClick()
        waitFor { create.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        // Returning RESULT_OK to the list makes it reload, with the new batch first.
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null)
        count("2 BATCHES")
        assertEquals("Chemistry", name(0))

        // On the free plan, adding a batch shows the upgrade fragment inside the first fragment
        // instead of starting an activity.
        dataManager.setPremiumType("free")
        shadowOf(a).clickMenuItem(R.id.action_add_batch)
        waitFor { a.supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag(UpgradeProTutorFragment.TAG) != null }
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun helpVideoBoxOpensTheVideo() {
        // A HOME_BOTTOM video shows in the bottom help box, not the centre one, and clicking it
        // passes its key as the video id.
        val video = """{"type":"HOME_BOTTOM","buttonText":"Watch","key":"v1"}"""
        dataManager.setHelpVideos(arrayListOf(Gson().fromJson(video, HelpVideoData::class.java)))
        launch()
        assertEquals(listOf(true, false), screen.shown(R.id.ll_help_videos, R.id.ll_help_videos_center))
        val box = a.findViewById<View>(R.id.ll_help_videos)
        assertEquals("Watch", box.text(R.id.tv_help_text))
        box.performClick()
        assertEquals("v1", shadowOf(a).nextStartedActivity.getStringExtra("PARAM_VIDEO_ID"))
    }

    @Test
    fun guestSeesOnlySignUpWhichOpensLoginRegistration() {
        // A guest sees only the sign-up button; search, sort and the empty-state text are hidden.
        launch(UserType.GUEST)
        assertEquals(listOf(true, false, false, false),
            screen.shown(R.id.bt_signup, R.id.layout_search_container, R.id.ll_sort_type, R.id.tv_no_batch_text))
        a.findViewById<View>(R.id.bt_signup).performClick()
        assertEquals("UTIL_LOGIN_REGISTRATION", shadowOf(a).nextStartedActivity.getStringExtra(LauncherActivity.EXTRA_SCREEN))
    }
}
