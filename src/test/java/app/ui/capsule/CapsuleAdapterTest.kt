package app.ui.capsule

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.lists.*
import co.april2019.jcl.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CapsuleAdapterTest {
    @Test
    fun namesRemoveIconAndDeleteCallback() {
        val deleted = arrayListOf<Int>()
        val items = arrayListOf("Maths", "Physics")
        val adapter = CapsuleAdapter(ApplicationProvider.getApplicationContext(), items, true, object : CapsuleAdapter.ItemDeleteListener {
            override fun onItemDelete(position: Int) { deleted += position }
        })
        val list = show(adapter)
        assertEquals("Physics", list.row(1).findViewById<TextView>(R.id.tv_name).text)
        list.row(1).findViewById<View>(R.id.iv_remove).performClick()
        assertEquals(listOf(1), deleted)
        adapter.setItems(arrayListOf("Chemistry"))
        adapter.setRemoveVisible(false)
        list.relayout()
        assertEquals(listOf(1, View.GONE), listOf(list.childCount, list.row(0).findViewById<View>(R.id.iv_remove).visibility))
        adapter.clearItems()
        assertEquals(0, items.size)
    }
}
