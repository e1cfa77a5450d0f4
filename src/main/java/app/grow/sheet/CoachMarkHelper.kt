/*
 * Builds and configures a tooltip-style coach mark. It inflates the tooltip layout and fills its
 * message and button text from the arguments. It then passes the anchor view, the arrow view, a
 * white color, the gravity and several fixed flags to a builder from q.a.a.a.f.
 */
package app.grow.sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.valmera.data.DataManager
import app.databinding.layout.GrowInstituteTooltipLayoutBinding
import co.april2019.jcl.R
import javax.inject.Inject

class CoachMarkHelper @Inject constructor() {

    fun showCoachMark(anchorView: View?, coachMarkText: String, ctaText: String, gravity: Int, dataManager: DataManager, ctaType: Int, context: Context) {
        val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val tooltipLayoutBinding = GrowInstituteTooltipLayoutBinding.inflate(layoutInflater)
        tooltipLayoutBinding.msg.text = coachMarkText
        tooltipLayoutBinding.gotIt.text = ctaText
        val builder = q.a.a.a.f.j_2(context)
        builder.a(anchorView)
        builder.a(tooltipLayoutBinding.arrow, 0)
        builder.a(context.resources.getColor(R.color.white))
        builder.b(gravity)
        builder.c(true)
        builder.b(false)
        builder.a(false)
        builder.d(true)
        builder.e(false)
        builder.c(1)
        val tooltip = builder.a()
        // The click listener can only be created after builder.a() returns, because it takes the
        // built tooltip object along with dataManager and ctaType.
        tooltipLayoutBinding.gotIt.setOnClickListener(CoachMarkClickListener(tooltip, dataManager, ctaType))
        tooltip.h()
    }
}
