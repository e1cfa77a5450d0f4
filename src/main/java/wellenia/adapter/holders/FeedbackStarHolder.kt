package wellenia.adapter.holders

import android.content.Context
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.Feedback.FeedbackModel
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import wellenia.adapter.DynamicCardViewHolder

/**
 * Asks a question to be answered with stars. A rating the user gives is reported with
 * updateFeedbackModel as the card's feedback with that rating.
 */
class FeedbackStarHolder(
    view: View,
    viewType: Int,
    context: Context,
    private val updateFeedbackModel: (Int, FeedbackModel) -> Unit,
    private val cards: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(view, viewType, context) {

    private val questionText: TextView = view.findViewById(R.id.tv_card_title)
    private val ratingBar: RatingBar = view.findViewById(R.id.rb_card_rating)

    init {
        ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            val position = bindingAdapterPosition
            if (fromUser && position != RecyclerView.NO_POSITION) {
                val feedback = cards[position].data?.data as? FeedbackModel ?: FeedbackModel()
                updateFeedbackModel(position, feedback.copy(rating = rating.toInt()))
            }
        }
    }

    override fun bind(card: WelleNiaModel) {
        val feedback = card.data?.data as? FeedbackModel
        questionText.text = feedback?.question
        ratingBar.rating = (feedback?.rating ?: 0).toFloat()
    }
}
