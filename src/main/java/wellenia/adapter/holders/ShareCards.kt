package wellenia.adapter.holders

import android.app.Activity
import android.content.Context
import android.content.Intent
import co.valmera.app.data.model.wellenia.cards.CardContent

/**
 * Sharing for the share-app cards.
 */
internal object ShareCards {

    /**
     * Offers the apps that can send text, with the card's text and link as the message.
     */
    fun share(context: Context, content: CardContent) {
        val message = listOfNotNull(content.subtitle, content.deeplink).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, message)
        val chooser = Intent.createChooser(send, content.ctaText)
        if (context !is Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(chooser)
    }
}
