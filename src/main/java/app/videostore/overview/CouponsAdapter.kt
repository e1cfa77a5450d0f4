/*
 * Shows coupons as selectable cards, one of them highlighted, and reports each tap to a
 * CouponListener. selectedPosition starts at 0, so the first coupon is highlighted before any tap.
 * A tap moves the selection, redraws only the old and new rows with notifyItemChanged so their
 * backgrounds swap, and then passes the coupon to the listener. updateCoupons swaps in a new list
 * object, while addCoupons appends to the current one.
 */
package app.videostore.overview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R
import co.valmera.app.data.model.videostore.overview.CouponsModel

class CouponsAdapter(
    context: Context, couponsList: ArrayList<CouponsModel>,
    couponListener: CouponListener
) : RecyclerView.Adapter<CouponsAdapter.CouponViewHolder>() {

    private var coupons: ArrayList<CouponsModel>
    private var listener: CouponListener
    /**
     * This is an index, not an id. Neither updateCoupons nor addCoupons resets it, so the
     * highlight stays at the same index when the list changes.
     */
    private var selectedPosition: Int = 0


    init {
        coupons = couponsList
        listener = couponListener
    }

    override fun getItemCount(): Int {
        return coupons.size
    }

    /**
     * A null argument keeps the current list but still redraws every row.
     */
    fun updateCoupons(newList: ArrayList<CouponsModel>?) {
        if (newList != null) {
            coupons = newList
        }
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.coupon_overview_item, parent, false)
        return CouponViewHolder(view)
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        // getCoupon() may return null; the safe calls then set both texts to null, which a
        // TextView shows as empty.
        val coupon = coupons[position].getCoupon()
        holder.nameView.text = coupon?.code
        holder.discountView.text = coupon?.label
        if (position == selectedPosition) {
            holder.container.setBackgroundResource(R.drawable.shape_rectangle_filled_lightblue_outline_blue_r6)
        } else {
            holder.container.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_gray_r6)
        }
        // The listener is set again on every bind and keeps that bind's position. For example,
        // with 1 selected, a tap on row 4 sets last to 1 and selectedPosition to 4. Rows 1 and 4
        // then rebind with the white and light-blue backgrounds.
        holder.container.setOnClickListener {
            val last = selectedPosition
            selectedPosition = position
            notifyItemChanged(last)
            notifyItemChanged(selectedPosition)
            listener.onCouponSelected(coupons[position])
        }

    }

    fun addCoupons(list: ArrayList<CouponsModel>?) {
        if (list != null) {
            coupons.addAll(list)
        }
        notifyDataSetChanged()
    }

    interface CouponListener {
        fun onCouponSelected(couponsModel: CouponsModel)
    }

    class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.coupon_name)
        val discountView: TextView = itemView.findViewById(R.id.coupon_discount)
        val container: LinearLayout = itemView.findViewById(R.id.content_coupon)
    }
}
