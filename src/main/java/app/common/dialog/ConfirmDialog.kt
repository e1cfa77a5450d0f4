package app.common.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import client.app.main.ui.common.utils.listeners.ConfirmListener
import co.april2019.jcl.R

/** Asks to confirm an action; the buttons only report to the listener, which closes the dialog. */
class ConfirmDialog : DialogFragment() {

    private var listener: ConfirmListener? = null

    fun setListener(listener: ConfirmListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_confirm, container, false)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.tv_confirm_title).text = args.getString(ARG_TITLE)
        val messageView = view.findViewById<TextView>(R.id.tv_confirm_message)
        val message = args.getString(ARG_MESSAGE)
        if (TextUtils.isEmpty(message)) {
            messageView.visibility = View.GONE
        } else {
            messageView.text = message
        }
        val negativeView = view.findViewById<TextView>(R.id.tv_confirm_negative)
        negativeView.text = args.getString(ARG_NEGATIVE)
        negativeView.setOnClickListener { listener?.onNegativeClick() }
        val positiveView = view.findViewById<TextView>(R.id.tv_confirm_positive)
        positiveView.text = args.getString(ARG_POSITIVE)
        positiveView.setOnClickListener { listener?.onPositiveClick() }
        return view
    }

    companion object {
        const val TAG = "ConfirmDialog"
        private const val ARG_NEGATIVE = "ARG_NEGATIVE"
        private const val ARG_POSITIVE = "ARG_POSITIVE"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_MESSAGE = "ARG_MESSAGE"

        @JvmStatic
        fun newInstance(negativeText: String, positiveText: String, title: String, message: String?): ConfirmDialog {
            val dialog = ConfirmDialog()
            val args = Bundle()
            args.putString(ARG_NEGATIVE, negativeText)
            args.putString(ARG_POSITIVE, positiveText)
            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            dialog.arguments = args
            return dialog
        }
    }
}
