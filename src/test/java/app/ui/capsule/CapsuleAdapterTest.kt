package app.ui.capsule

import android.view.View
import android.widget.TextView
import app.lists.ListTest
import co.april2019.jcl.R
import org.junit.Assert.assertEquals
import org.junit.Test

class CapsuleAdapterTest : ListTest() {
    @Test
    fun namesRemoveIconAndDeleteCallback() {
        val items = arrayListOf("Maths", "Physics")
        val adapter = CapsuleAdapter(app, items, true, object : CapsuleAdapter.ItemDeleteListener {
            override fun onItemDelete(position: Int) { events += position }
        })
        val list = show(adapter)
        assertEquals("Physics", list.view<TextView>(1, R.id.tv_name).text)
        list.view<View>(1, R.id.iv_remove).performClick()
        adapter.setItems(arrayListOf("Chemistry"))
        adapter.setRemoveVisible(false)
        idle()
        assertEquals(listOf(1, 1, View.GONE), events + list.childCount + list.view<View>(0, R.id.iv_remove).visibility)
        adapter.clearItems()
        assertEquals(0, items.size)
    }
}
