/*
 * Base class for the list tests. It runs under Robolectric and collects listener calls in events.
 * It also lets a test place an adapter in a laid-out RecyclerView, then click or read rows by
 * adapter position, idling the main looper so posted work is done before each check.
 */
package app.lists

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

/** Test base: adapters in a RecyclerView laid out by idle(); events: listener calls. */
@RunWith(RobolectricTestRunner::class)
abstract class ListTest {
    val app = RuntimeEnvironment.getApplication()!!
    val events = arrayListOf<Any?>()

    fun expect(expected: Any?, actual: Any?) = assertEquals(expected, actual)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun show(adapter: RecyclerView.Adapter<*>) = RecyclerView(app).apply {
        layoutManager = LinearLayoutManager(app)
        // With no item animator, changes are applied on the next idle() rather than through
        // animations.
        itemAnimator = null
        this.adapter = adapter
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(this)
        idle()
    }

    /**
     * Idles after the click, so updates posted by the click are applied before the test reads the
     * list.
     */
    fun RecyclerView.click(position: Int) = row(position).performClick().also { idle() }

    /**
     * Only rows that are laid out have a view holder; for any other position the !! throws.
     */
    fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    fun <T : View> RecyclerView.view(position: Int, id: Int): T = row(position).findViewById(id)
}
