/*
 * Shows a bottom sheet with WhatsApp, Facebook, download and more-options actions plus a close
 * button, and forwards each tap to a listener. onCreateView takes the host activity as the
 * listener when it implements OnClickShareListener, then onViewCreated wires the buttons.
 */
package app.grow.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.april2019.jcl.R
import kotlinx.android.synthetic.main.bottom_sheet_download_and_share.*
import ui.base.BaseBottomSheet

class DownloadShareSheet : BaseBottomSheet() {

    /**
     * The setter is private, so only onCreateView assigns this; if the host activity does not
     * implement the interface, it stays null and taps only close the sheet.
     */
    var listener: OnClickShareListener? = null
        private set

    interface OnClickShareListener {

        fun onWhatsAppClick()

        fun onFacebookClick()

        fun onDownloadClick()

        fun onMoreOptionsClick()
    }

    companion object {
        fun newInstance(): DownloadShareSheet {
            return DownloadShareSheet()
        }
    }

    private fun bindClicks() {
        close_button.setOnClickListener { dismiss() }
        // Each action dismisses first and then notifies the listener; the close button only
        // dismisses.
        download.setOnClickListener {
            dismiss()
            listener?.onDownloadClick()
        }
        whatsApp.setOnClickListener {
            dismiss()
            listener?.onWhatsAppClick()
        }
        facebook.setOnClickListener {
            dismiss()
            listener?.onFacebookClick()
        }
        more_option.setOnClickListener {
            dismiss()
            listener?.onMoreOptionsClick()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (activity is OnClickShareListener) {
            listener = activity as OnClickShareListener
        }
        return inflater.inflate(R.layout.bottom_sheet_download_and_share, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClicks()
    }
}
