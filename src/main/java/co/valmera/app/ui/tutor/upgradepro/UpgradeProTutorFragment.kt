package co.valmera.app.ui.tutor.upgradepro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import co.april2019.jcl.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet shown when a tutor asks for something the Pro plan is needed for (creating a batch,
 * editing a batch whose owner's plan ended): it tells so, and closes.
 */
class UpgradeProTutorFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_upgrade_pro_tutor, container, false)
        view.findViewById<Button>(R.id.btn_upgrade_close).setOnClickListener { dismiss() }
        return view
    }

    companion object {
        const val TAG = "UpgradeProTutorFragment"
        const val FRAGMENT_TAG = TAG
    }
}
