/*
 * Shows a configurable confirm dialog with an image, a title, a description and one or two text
 * buttons. It reports the choice to a Listener, tagged with the caller's dialogId, so one listener
 * can tell several dialogs apart. Each button dismisses the dialog first and then calls back.
 */
package app.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import co.april2019.jcl.R

class MessageDialog(
    context: Context,
    val dialogId: Int,
    val imageResId: Int,
    val title: String,
    val description: String,
    val buttonText: String,
    val listener: Listener,
    val showCancel: Boolean = true,
    val cancelText: String = "",
    val cancelable: Boolean = true
) : Dialog(context) {

    private var topImage: ImageView? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var doneButton: TextView? = null
    private var cancelView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_message_image)

        topImage = findViewById(R.id.iv_dialog_top)
        titleView = findViewById(R.id.tv_dialog_title)
        descriptionView = findViewById(R.id.tv_dialog_description)
        doneButton = findViewById(R.id.tv_done)
        cancelView = findViewById(R.id.tv_no)

        // With a cancel button, the two buttons are pushed to opposite edges; without one, the
        // done button is centered alone.
        if (showCancel) {
            cancelView?.visibility = View.VISIBLE
            doneButton?.gravity = Gravity.END
            cancelView?.gravity = Gravity.START
            // An empty cancelText falls back to the fixed label CANCEL.
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView?.text = cancelText
            } else {
                cancelView?.text = "CANCEL"
            }
        } else {
            cancelView?.visibility = View.GONE
            doneButton?.gravity = Gravity.CENTER_HORIZONTAL
        }

        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // When cancelable is true, a back press or an outside tap closes the dialog without
        // calling either Listener method.
        setCancelable(cancelable)

        topImage?.setImageResource(imageResId)
        titleView?.text = title
        descriptionView?.text = description
        doneButton?.text = buttonText

        doneButton?.setOnClickListener {
            dismiss()
            listener.onConfirm(dialogId)
        }

        cancelView?.setOnClickListener {
            dismiss()
            listener.onCancel(dialogId)
        }
    }

    /**
     * Each method receives the dialogId passed to the constructor, not a view id.
     */
    interface Listener {
        fun onConfirm(dialogId: Int)
        fun onCancel(dialogId: Int)
    }
}
