package app.lists

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Test base: an adapter shown in a RecyclerView; events for what listeners get. */
@RunWith(RobolectricTestRunner::class)
abstract class ListTest {
    val app = ApplicationProvider.getApplicationContext<android.content.Context>()
    val events = arrayListOf<Any?>()

    /** Runs the posted work, layout passes included. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.itemAnimator = null
        list.adapter = adapter
        activity.setContentView(list)
        idle()
        return list
    }

    fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    fun <T : View> RecyclerView.view(position: Int, id: Int): T = row(position).findViewById(id)
}
