package app.grow.sheet

import android.view.View
import app.valmera.data.DataManager

/** The coach mark's button: closes the tooltip and records the coach mark as seen. */
class CoachMarkClickListener(
    private val tooltip: q.a.a.a.f,
    private val dataManager: DataManager,
    private val ctaType: Int
) : View.OnClickListener {

    /**
     * The tooltip is dismissed first, then the flag is stored under ctaType. Each CTA type keeps
     * its own shown flag.
     */
    override fun onClick(v: View?) {
        tooltip.dismiss()
        dataManager.setCoachMarkShown(ctaType)
    }
}
