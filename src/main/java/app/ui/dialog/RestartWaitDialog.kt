/*
 * Bottom-sheet dialog that offers to restart the app into a deeplink. newInstance stores the
 * DeeplinkModel as JSON in the fragment arguments, and the restart button parses it back. The
 * button then launches LauncherActivity as a fresh task that replaces the old one and dismisses
 * the sheet. Cancelling the sheet notifies the host context when that context implements
 * RestartListener.
 */
package app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.valmera.ViewIds
import co.april2019.jcl.R
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.ui.launcher.LauncherActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

class RestartWaitDialog : BottomSheetDialogFragment() {
    companion object {
        /**
         * Argument key for the deeplink JSON, written by newInstance and read in ClickListener.
         */
        private const val ARG_DEEPLINK = "param_deeplink"

        fun newInstance(deeplink: DeeplinkModel): RestartWaitDialog {
            return RestartWaitDialog().apply {
                arguments = Bundle().apply { putString(ARG_DEEPLINK, Gson().toJson(deeplink)) }
            }
        }
    }

    private var listener: RestartListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement RestartListener leaves listener null, and cancel events
        // are then ignored.
        listener = context as? RestartListener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        //notify
        listener?.onCancelled()
    }

    override fun onCreateView(inflater: LayoutInflater, root: ViewGroup?, state: Bundle?): View {
        return inflater.inflate(R.layout.fragment_wait_restart, root, false).apply {

            //set click listener on button
            findViewById<Button>(ViewIds.bt_restart).setOnClickListener(ClickListener())
        }
    }

    interface RestartListener {
        fun onCancelled()
    }

    private inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Only the restart button id is handled; any other view does nothing.
            when (v?.id) {
                ViewIds.bt_restart -> {
                    // The model is rebuilt from the stored JSON string with Gson at click time.
                    val deeplink = Gson().fromJson(arguments?.getString(ARG_DEEPLINK), DeeplinkModel::class.java)
                    // NEW_TASK together with CLEAR_TASK clears the existing task before the
                    // launcher starts, so the app starts over with the deeplink.
                    startActivity(LauncherActivity.createIntent(requireContext(), deeplink)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    dismiss()
                }
            }
        }
    }
}
