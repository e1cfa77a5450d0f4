package app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.valmera.ViewIds
import co.april2019.jcl.R
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RestartWaitDialog : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(deeplink: DeeplinkModel): RestartWaitDialog {
            return RestartWaitDialog()
        }
    }

    private var listener: RestartListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: a host that doesn't implement RestartListener leaves listener null, and
        // cancelling then notifies nobody.
        listener = context as? RestartListener
    }

    /**
     * Runs for a back press or outside tap. It does not run when the dialog is dismissed in code,
     * so onCancelled is not sent then.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        //notify
        listener?.onCancelled()
    }

    override fun onCreateView(inflater: LayoutInflater, root: ViewGroup?, state: Bundle?): View {
        // attachToRoot is false because the fragment adds the returned view itself.
        return inflater.inflate(R.layout.fragment_wait_restart, root, false).apply {

            //set click listener on button
            findViewById<Button>(ViewIds.bt_restart).setOnClickListener(ClickListener())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface RestartListener {
        fun onCancelled()
    }

    private inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            when (v?.id) {
                ViewIds.bt_restart -> {

                }
            }
        }
    }
}
