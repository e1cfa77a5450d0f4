package wellenia.adapter.holders

import android.content.Context
import android.view.View
import android.widget.VideoView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.videoplayer.VideoPlayerHelper
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.cards.CardItem
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel

/**
 * A row of videos played inline: a tap plays the video (its link) in the card's player. Playback
 * stops when the card is bound while another card is the active one.
 */
class JwInlineListHolder(view: View, viewType: Int, context: Context, private val videoPlayerHelper: VideoPlayerHelper) :
    ItemListCardHolder(view, viewType, context, null, LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)) {

    private val playerView: VideoView = view.findViewById(R.id.vv_card_player)

    override fun bind(card: WelleNiaModel) {
        super.bind(card)
        if (activeCardIndex != bindingAdapterPosition) {
            videoPlayerHelper.stop()
            playerView.visibility = View.GONE
        }
    }

    override fun onItemClicked(item: CardItem) {
        val url = item.deeplink ?: return
        playerView.visibility = View.VISIBLE
        videoPlayerHelper.play(playerView, url)
    }
}
