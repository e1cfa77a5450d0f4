package app.ui.grow.batchlist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.valmera.data.DataManager
import app.valmera.utils.AnalyticsHelper.LoginMode
import app.valmera.utils.AnalyticsHelper.UserType2
import app.valmera.utils.events.RefreshEvent
import co.april2019.jcl.R
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.model.jwplayer.HelpVideoData
import co.valmera.app.ui.launcher.LauncherActivity
import co.valmera.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.valmera.app.ui.tutor.createbatch.CreateBatchActivity
import co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import stubserver.BatchRoutes
import stubserver.StubServer

/** The batch list as the signed-in launcher shows it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BatchListFragmentTest {

    private val server = StubServer()
    private val routes = server.handler(BatchRoutes::class.java)
    private val dataManager = DataManager(RuntimeEnvironment.getApplication())
    private var tutor = 0

    @Before
    fun start() {
        server.start()
        DataManager.setBaseUrl(server.url())
    }

    @After
    fun stop() = server.shutdown()

    private fun launch(type: UserType2 = UserType2.TUTOR, premium: Boolean = true, batches: () -> Unit = {}): LauncherActivity {
        tutor = server.store().createUser("9000000001", null, type.value).id
        dataManager.setLoginMode(LoginMode.MODE_LOGGED_IN)
        dataManager.setUserType(type.value)
        dataManager.setAccessToken(server.store().newAccessToken(tutor))
        if (premium) dataManager.setPremiumType("premium")
        batches()
        return Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0..500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun student(name: String): Int =
        server.store().createUser(null, null, UserType2.STUDENT.value).also { it.name = name }.id

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.waitForCount(count: String) = waitFor { text(R.id.tv_batch_count) == count }
    private fun Activity.row(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.rv_batches)
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
    private fun View.shown(vararg ids: Int) = ids.map { findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun firstPageShowsCountAndRowsAndRefreshEventReloads() {
        lateinit var first: BatchRoutes.Batch
        val activity = launch { first = routes.addBatch(tutor, "Physics", null) }
        activity.waitForCount("1 BATCH")
        var row = activity.row(0)
        assertEquals("Physics", row.text(R.id.tv_batch_name))
        assertEquals(listOf(false, true, false, false, false), row.shown(R.id.tv_label, R.id.tv_add_student,
            R.id.tv_students_count, R.id.iv_student1, R.id.tv_asked_to_join))

        val second = routes.addBatch(tutor, "Chemistry", "Class 9")
        listOf("Asha", "Ravi", "Meena", "Kiran").forEach { second.students.add(student(it)) }
        second.joinRequests.add(student("Joy"))
        first.students.add(student("Dev"))
        (activity.application as ValmeraApplication).getRxBus().send(RefreshEvent())
        activity.waitForCount("2 BATCHES")
        row = activity.row(0)
        assertEquals(listOf("Chemistry", "Class 9", "4 students", "1 Asked to join"), listOf(R.id.tv_batch_name,
            R.id.tv_label, R.id.tv_students_count, R.id.tv_asked_to_join).map { row.text(it) })
        assertEquals(listOf(true, true, true, false), row.shown(R.id.iv_student1, R.id.iv_student2, R.id.iv_student3, R.id.tv_add_student))
        row = activity.row(1)
        assertEquals("1 student", row.text(R.id.tv_students_count))
        assertEquals(listOf(true, false, false), row.shown(R.id.iv_student1, R.id.iv_student2, R.id.iv_student3))
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun lastRowLoadsTheNextPage() {
        val activity = launch { repeat(25) { routes.addBatch(tutor, "Batch $it", null) } }
        val list = activity.findViewById<RecyclerView>(R.id.rv_batches)
        waitFor { list.adapter!!.itemCount == 20 }
        list.scrollToPosition(19)
        waitFor { list.adapter!!.itemCount == 25 }
        assertEquals("Batch 0", activity.row(24).text(R.id.tv_batch_name))
    }

    @Test
    fun searchFiltersAndEmptyStateTellsWhy() {
        val activity = launch()
        activity.waitForCount("0 BATCHES")
        assertEquals("Add your first batch", activity.text(R.id.tv_no_batch_text))
        assertTrue(activity.findViewById<View>(R.id.ll_no_batches).isShown)
        routes.addBatch(tutor, "Physics", null)
        routes.addBatch(tutor, "Chemistry", null)
        val search = activity.findViewById<SearchView>(R.id.search_view)
        search.setQuery("chem", false)
        activity.waitForCount("1 BATCH")
        assertEquals("Chemistry", activity.row(0).text(R.id.tv_batch_name))
        assertEquals(listOf(false), activity.window.decorView.shown(R.id.ll_no_batches))
        search.setQuery("zzz", false)
        activity.waitForCount("0 BATCHES")
        assertEquals("No batch found", activity.text(R.id.tv_no_batch_text))
        assertEquals(listOf(true, false), activity.window.decorView.shown(R.id.ll_no_batches, R.id.tv_no_batch_text_subTitle))
    }

    @Test
    fun sortByNameThenPullToRefresh() {
        val activity = launch { listOf("Biology", "Physics").forEach { routes.addBatch(tutor, it, null) } }
        activity.waitForCount("2 BATCHES")
        assertEquals("Physics", activity.row(0).text(R.id.tv_batch_name))
        activity.findViewById<View>(R.id.ll_sort_type).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.sort_option_batch_name))
        waitFor { activity.row(0).text(R.id.tv_batch_name) == "Biology" }
        assertEquals("Batch name", activity.text(R.id.tv_sort_type))

        routes.addBatch(tutor, "Zoology", null)
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipe.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        activity.waitForCount("3 BATCHES")
        assertEquals("Zoology", activity.row(2).text(R.id.tv_batch_name))
        assertEquals("Recently added", activity.text(R.id.tv_sort_type))
    }

    @Test
    fun rowActionsOpenBatchDetailsWhoseResultReloads() {
        lateinit var batch: BatchRoutes.Batch
        val activity = launch { batch = routes.addBatch(tutor, "Physics", null).also { it.joinRequests.add(student("Joy")) } }
        activity.waitForCount("1 BATCH")
        val opened = listOf(R.id.batch_layout, R.id.tv_add_student, R.id.tv_asked_to_join).map {
            activity.row(0).findViewById<View>(it).performClick()
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(BatchDetailsActivity::class.java.name, opened[0].component!!.className)
        assertEquals(batch.batchCode, opened[0].getStringExtra("PARAM_BATCH_CODE"))
        assertEquals(listOf(null, "students", null), opened.map { it.getStringExtra("param_open_tab") })
        assertEquals(listOf(false, false, true), opened.map { it.getBooleanExtra("PARAM_OPEN_TAB_JOIN", false) })

        val details = Robolectric.buildActivity(BatchDetailsActivity::class.java, opened[1]).setup().get()
        assertEquals(batch.batchCode, details.text(R.id.tv_toolbar_batch_name))
        assertEquals(12322, shadowOf(details).resultCode)
        routes.addBatch(tutor, "Chemistry", null)
        shadowOf(activity).receiveResult(opened[1], 12322, null)
        activity.waitForCount("2 BATCHES")
    }

    @Test
    fun addBatchCreatesItAndTheListReloads() {
        val activity = launch { routes.addBatch(tutor, "Physics", null) }
        activity.waitForCount("1 BATCH")
        shadowOf(activity).clickMenuItem(R.id.action_add_batch)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(1, intent.getIntExtra("TOTAL_BATCH_COUNT", 0))
        val create = Robolectric.buildActivity(CreateBatchActivity::class.java, intent).setup().get()
        val name = create.findViewById<EditText>(R.id.et_batch_name)
        create.findViewById<View>(R.id.btn_create_batch).performClick()
        assertEquals("Enter a name for the batch", name.error)
        name.setText("Chemistry")
        create.findViewById<View>(R.id.btn_create_batch).performClick()
        waitFor { create.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null)
        activity.waitForCount("2 BATCHES")
        assertEquals("Chemistry", activity.row(0).text(R.id.tv_batch_name))
    }

    @Test
    fun tutorWithoutProGetsTheUpgradeSheet() {
        val activity = launch(premium = false)
        activity.waitForCount("0 BATCHES")
        shadowOf(activity).clickMenuItem(R.id.action_add_batch)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        val fragment = activity.supportFragmentManager.fragments[0]
        assertTrue(fragment.childFragmentManager.findFragmentByTag(UpgradeProTutorFragment.TAG) is UpgradeProTutorFragment)
    }

    @Test
    fun helpVideoBoxOpensTheVideo() {
        val video = """{"type":"HOME_BOTTOM","buttonText":"How to add a batch","key":"v1","videoType":"mp4"}"""
        dataManager.setHelpVideos(arrayListOf(Gson().fromJson(video, HelpVideoData::class.java)))
        val activity = launch()
        val box = activity.findViewById<View>(R.id.ll_help_videos)
        assertEquals(listOf(true, false), activity.window.decorView.shown(R.id.ll_help_videos, R.id.ll_help_videos_center))
        assertEquals("How to add a batch", box.text(R.id.tv_help_text))
        box.performClick()
        assertEquals("v1", shadowOf(activity).nextStartedActivity.getStringExtra("PARAM_VIDEO_ID"))
    }

    @Test
    fun guestSeesOnlySignUpWhichOpensLoginRegistration() {
        val activity = launch(UserType2.GUEST)
        val screen = activity.window.decorView
        assertEquals(listOf(true, false, false, false), screen.shown(R.id.bt_signup, R.id.layout_search_container,
            R.id.ll_sort_type, R.id.tv_no_batch_text))
        activity.findViewById<View>(R.id.bt_signup).performClick()
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals("UTIL_LOGIN_REGISTRATION", intent.getStringExtra(LauncherActivity.EXTRA_SCREEN))
    }
}
