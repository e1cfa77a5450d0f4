/*
 * Tests CouponsAdapter selection, highlighting, replacing and appending, plus the
 * ContentViewHolder and DividerViewHolder rows, using the ListTest helpers. The test class is the
 * CouponListener and records every selected code in events. Results are checked as one combined
 * list through expect.
 */
package app.videostore.overview

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.lists.ListTest
import co.april2019.jcl.R
import co.valmera.app.data.model.videostore.overview.CouponsModel
import org.junit.Test

class CouponsAdapterTest : ListTest(), CouponsAdapter.CouponListener {
    override fun onCouponSelected(coupon: CouponsModel) { events += coupon.coupon.code }

    @Test
    fun couponSelection() {
        val list = show(CouponsAdapter(app, arrayListOf("A", "B").mapTo(ArrayList()) { CouponsModel(CouponsModel.Coupon(it, "")) }, this))
        list.click(1)
        val blue = app.getDrawable(R.drawable.shape_rectangle_filled_lightblue_outline_blue_r6)!!.constantState
        // After clicking row 1, events holds "B" and only row 1's background matches the blue
        // outline drawable, giving "B", false, true.
        expect(listOf("B", false, true), events + (0..1).map { list.row(it).background.constantState == blue })
    }

    @Test
    fun contentAndDividerRows() {
        val parent = FrameLayout(app)
        // Binds a content row for position 3 and for -1 and reads the check icon's visibility for
        // each.
        val checks = listOf(3, -1).map { position ->
            ContentViewHolder.instance(parent).apply { bind(object : RecipientItem {
                override fun description() = "Notes"
                override fun position() = position
            }) }.itemView.findViewById<View>(R.id.iv_check).visibility
        }
        // Position 3 hides the check and -1 shows it.
        expect(listOf(View.GONE, View.VISIBLE), checks)
        val divider = DividerViewHolder.instance(parent).itemView.findViewById<View>(R.id.ll_container)
        // The padding value is in pixels as the view reports it.
        expect(10, divider.paddingBottom)
    }

    @Test
    fun updateKeepsOrReplacesListAndAddAppends() {
        fun coupons(vararg codes: String) = codes.mapTo(ArrayList()) { CouponsModel(CouponsModel.Coupon(it, "")) }
        val adapter = CouponsAdapter(app, coupons("A"), this)
        val list = show(adapter)
        adapter.updateCoupons(coupons("C", "D"))
        adapter.addCoupons(coupons("E"))
        adapter.updateCoupons(null)
        adapter.addCoupons(null)
        idle()
        // Trace: the list starts as A, update replaces it with C and D, and add appends E. The
        // null update and null add leave it unchanged, so C, D, E remain.
        expect(listOf("C", "D", "E"), (0 until adapter.itemCount).map { list.view<TextView>(it, R.id.coupon_name).text.toString() })
    }
}
