/*
 * Shows a promotional image in an untitled, non-cancelable dialog. The supplied model's paramOne
 * holds the image source, and its paramTwo holds a comma-separated target that is rebuilt into a
 * fresh DeeplinkModel. Tapping the image either opens the chat composer or starts the activity
 * that DeeplinkNavigator builds. The image and the close icon both dismiss the dialog.
 */
package app.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import app.valmera.utils.DeeplinkNavigator
import app.common.util.ImageLoader
import co.april2019.jcl.R
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import io.intercom.android.sdk.Intercom

class DeeplinkDialog(context: Context, val deeplink: DeeplinkModel?): Dialog(context) {
    private var image: ImageView? = null
    private var closeImage: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_fragment_image)

        image = findViewById(R.id.iv_dialog)
        closeImage = findViewById(R.id.iv_close)

        window?.setBackgroundDrawableResource(android.R.color.transparent)
        ImageLoader.load(image, deeplink?.paramOne, R.drawable.image_placeholder)
        // Back presses and outside taps are ignored, so only the two click listeners below can
        // close the dialog.
        setCancelable(false)

        val link = DeeplinkModel()
        val sourceList = deeplink?.paramTwo?.split(",")

        // Only a target of one to three parts fills any fields. For example, "A,B" gives screen A
        // and paramOne B. A null target, or one with four or more parts, leaves link with no
        // fields set.
        when (sourceList?.size) {
            1 -> {
                link.screen = sourceList[0]
            }
            2 -> {
                link.screen = sourceList[0]
                link.paramOne = sourceList[1]
            }
            3 -> {
                link.screen = sourceList[0]
                link.paramOne = sourceList[1]
                link.paramTwo = sourceList[2]
            }
        }

        image?.setOnClickListener {
            // Only the exact screen value SCREEN_HELP_CHAT opens the chat composer; every other
            // screen, including an unset one, goes through DeeplinkNavigator.
            if (link.screen == "SCREEN_HELP_CHAT") {
                Intercom.client().displayMessageComposer("I would like to get marketing dashboard ?")
            } else {
                context.startActivity(DeeplinkNavigator.createIntent(context, link))
            }
            dismiss()
        }

        closeImage?.setOnClickListener {
            dismiss()
        }

    }
}
