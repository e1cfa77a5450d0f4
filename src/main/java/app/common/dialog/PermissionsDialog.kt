/*
 * Presents a titled, cancelable list of permissions in a dialog, drawing the rows through
 * PermissionsAdapter. The user's choice goes to an optional ActionListener. Unlike in
 * MessageDialog, the listener is called before dismiss. A null listener just closes the dialog.
 */
package app.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R
import co.valmera.app.data.model.base.Permissions

class PermissionsDialog(
    context: Context,
    val titleText: String,
    val permissions: ArrayList<Permissions>?,
    val listener: ActionListener?
) : Dialog(context) {

    private var titleView: TextView? = null
    private var dismissView: TextView? = null
    private var acceptButton: Button? = null
    private var permissionList: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_fragment_permmsions)

        titleView = findViewById(R.id.tv_title)
        dismissView = findViewById(R.id.tv_dismiss)
        acceptButton = findViewById(R.id.btn_accept)
        permissionList = findViewById(R.id.rv_permission)

        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Back presses and outside taps close the dialog without calling onCancel; only the
        // dismiss text reports a cancel.
        setCancelable(true)

        titleView?.text = titleText

        permissionList?.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter receives the constructor's list itself, so a null list shows no rows.
            adapter = PermissionsAdapter(permissions)
        }

        dismissView?.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }

        acceptButton?.setOnClickListener {
            listener?.onAccept()
            dismiss()
        }
    }

    interface ActionListener {
        fun onAccept()
        fun onCancel()
    }
}
