package app.grow.sheet

import android.view.View
import app.valmera.data.DataManager

/**
 * The coach mark's call-to-action: closes the tooltip and records in DataManager that the coach
 * mark of ctaType was seen.
 */
class CoachMarkClickListener(
    private val tooltip: q.a.a.a.f,
    private val dataManager: DataManager,
    private val ctaType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        tooltip.dismiss()
        dataManager.setCoachMarkShown(ctaType)
    }
}
