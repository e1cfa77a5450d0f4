package app.videostore.overview

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.lists.ListTest
import co.april2019.jcl.R
import co.valmera.app.data.model.videostore.overview.CouponsModel
import org.junit.Assert.assertEquals
import org.junit.Test

class CouponsAdapterTest : ListTest() {
    private fun coupons(vararg codes: String) = ArrayList(codes.map { CouponsModel(CouponsModel.Coupon(it, "10% off")) })

    @Test
    fun tapHighlightsAndSelectsUpdateAndAddChangeTheList() {
        val adapter = CouponsAdapter(app, coupons("A", "B"), object : CouponsAdapter.CouponListener {
            override fun onCouponSelected(couponsModel: CouponsModel) { events += couponsModel.coupon.code }
        })
        val list = show(adapter)
        list.row(1).performClick()
        idle()
        val blue = app.getDrawable(R.drawable.shape_rectangle_filled_lightblue_outline_blue_r6)!!.constantState
        assertEquals(listOf("B", false, true), events + (0..1).map { list.row(it).background.constantState == blue })
        adapter.updateCoupons(coupons("C"))
        adapter.addCoupons(coupons("D"))
        assertEquals(2, adapter.itemCount)
    }

    @Test
    fun contentRowsShowTheirNumberOrACheckAndDividersGet10dpPadding() {
        val parent = FrameLayout(app)
        val shown = listOf(3, -1).map { position ->
            ContentViewHolder.instance(parent).apply { bind(object : RecipientItem {
                override fun description() = "Notes"
                override fun position() = position
            }) }.itemView.run { listOf(findViewById<View>(R.id.tv_content_position).visibility, findViewById<View>(R.id.iv_check).visibility) }
        }
        assertEquals(listOf(listOf(View.VISIBLE, View.GONE), listOf(View.GONE, View.VISIBLE)), shown)
        val divider = DividerViewHolder.instance(parent).itemView.findViewById<View>(R.id.ll_container)
        assertEquals((10 * app.resources.displayMetrics.density).toInt(), divider.paddingBottom)
    }
}
