package app.videostore.overview

import androidx.test.core.app.ApplicationProvider
import app.lists.*
import co.april2019.jcl.R
import co.valmera.app.data.model.videostore.overview.CouponsModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CouponsAdapterTest {
    private fun coupon(code: String) = CouponsModel(CouponsModel.Coupon(code, "10% off"))

    @Test
    fun tapHighlightsAndSelectsUpdateAndAddChangeTheList() {
        val picked = arrayListOf<String>()
        val adapter = CouponsAdapter(ApplicationProvider.getApplicationContext(), arrayListOf(coupon("A"), coupon("B")), object : CouponsAdapter.CouponListener {
            override fun onCouponSelected(couponsModel: CouponsModel) { picked += couponsModel.coupon.code }
        })
        val list = show(adapter)
        list.row(1).performClick()
        list.relayout()
        val blue = list.context.getDrawable(R.drawable.shape_rectangle_filled_lightblue_outline_blue_r6)!!.constantState
        assertEquals(listOf(false, true), (0..1).map { list.row(it).background.constantState == blue })
        assertEquals(listOf("B"), picked)
        adapter.updateCoupons(arrayListOf(coupon("C")))
        adapter.addCoupons(arrayListOf(coupon("D")))
        assertEquals(2, adapter.itemCount)
    }
}
