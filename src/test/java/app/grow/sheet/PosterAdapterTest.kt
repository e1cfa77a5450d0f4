package app.grow.sheet

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R
import co.valmera.app.LoginAreaSupport
import co.valmera.app.ui.tutor.grow.EditPosterActivity
import co.valmera.app.ui.tutor.grow.PosterItemModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PosterAdapterTest {
    @Test fun tappingAPosterOpensItInTheEditor() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = PosterAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        adapter.addPosterItems(arrayListOf(PosterItemModel(3), PosterItemModel(7, heading = "Exams soon")))
        LoginAreaSupport.idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_poster).performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(EditPosterActivity::class.java.name, intent.component!!.className)
        val editor = Robolectric.buildActivity(EditPosterActivity::class.java, intent).setup().get()
        assertEquals("Exams soon", editor.findViewById<TextView>(R.id.tv_poster_heading).text.toString())
    }
}
