package app.videostore.overview

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import co.april2019.jcl.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentViewHolderTest {
    private val parent = FrameLayout(ApplicationProvider.getApplicationContext())

    private fun shown(position: Int): List<Any> {
        val view = ContentViewHolder.instance(parent).apply {
            bind(object : RecipientItem {
                override fun description() = "Notes"
                override fun position() = position
            })
        }.itemView
        return listOf(view.findViewById<TextView>(R.id.tv_content_position).run { if (visibility == View.VISIBLE) text.toString() else "-" },
            view.findViewById<View>(R.id.iv_check).visibility, view.findViewById<TextView>(R.id.tv_content_desc).textSize)
    }

    @Test
    fun numberedRowsShowTheNumberOthersTheCheckMark() {
        assertEquals(listOf("3.", View.GONE, 14f), shown(3))
        assertEquals(listOf("-", View.VISIBLE, 16f), shown(-1))
    }

    @Test
    fun dividerGets10dpAboveAndBelow() {
        val padding = DividerViewHolder.instance(parent).itemView.findViewById<View>(R.id.ll_container).run { listOf(paddingLeft, paddingTop, paddingBottom) }
        assertEquals(listOf(0, 10, 10).map { (it * parent.resources.displayMetrics.density).toInt() }, padding)
    }
}
