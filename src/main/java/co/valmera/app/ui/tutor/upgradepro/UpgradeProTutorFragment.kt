/*
 * A bottom sheet telling a tutor that the Pro plan is needed; its only action is the close button.
 * TAG is a fixed string for the fragment.
 */
package co.valmera.app.ui.tutor.upgradepro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import co.april2019.jcl.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Tells a tutor that what they asked for needs the Pro plan. */
class UpgradeProTutorFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_upgrade_pro_tutor, container, false)
        // Closing just dismisses the sheet; nothing is reported back to the caller.
        view.findViewById<Button>(R.id.btn_upgrade_close).setOnClickListener { dismiss() }
        return view
    }

    companion object {
        const val TAG = "UpgradeProTutorFragment"
    }
}
