/*
 * Checks CapsuleAdapter. The remove icon reports its row position to the test, and setItems and
 * setRemoveVisible change the shown name and hide the icon. clearItems is then expected to empty
 * the list passed to the constructor.
 */
package app.ui.capsule

import android.view.View
import android.widget.TextView
import app.lists.ListTest
import co.april2019.jcl.R
import org.junit.Test

class CapsuleAdapterTest : ListTest(), CapsuleAdapter.ItemDeleteListener {
    override fun onItemDelete(position: Int) { events += position }

    @Test
    fun namesRemoveIconDelete() {
        val items = arrayListOf("Maths", "Physics")
        val adapter = CapsuleAdapter(app, items, true, this)
        val list = show(adapter)
        list.view<View>(1, R.id.iv_remove).performClick()
        adapter.setItems(arrayListOf("Art"))
        adapter.setRemoveVisible(false)
        idle()
        // Compares in one list the recorded position 1, the new name and the hidden icon's
        // visibility.
        expect(listOf(1, "Art", View.GONE), events + list.view<TextView>(0, R.id.tv_name).text + list.view<View>(0, R.id.iv_remove).visibility)
        adapter.clearItems()
        expect(0, items.size)
    }
}
