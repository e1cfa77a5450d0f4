package wellenia.adapter.holders

import android.content.Context
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import co.valmera.app.data.model.wellenia.coursefeedback.CourseFeedbackModel
import wellenia.adapter.DynamicCardViewHolder

/**
 * Asks the user to rate a course with stars. A rating the user gives is reported with
 * updateCourseFeedbackModel as the card's course feedback with that rating.
 */
class CourseFeedbackHolder(
    view: View,
    viewType: Int,
    context: Context,
    private val cards: ArrayList<WelleNiaModel>,
    private val updateCourseFeedbackModel: (Int, CourseFeedbackModel) -> Unit
) : DynamicCardViewHolder(view, viewType, context) {

    private val courseNameText: TextView = view.findViewById(R.id.tv_card_title)
    private val ratingBar: RatingBar = view.findViewById(R.id.rb_card_rating)

    init {
        ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            val position = bindingAdapterPosition
            if (fromUser && position != RecyclerView.NO_POSITION) {
                val feedback = cards[position].data?.data as? CourseFeedbackModel ?: CourseFeedbackModel()
                updateCourseFeedbackModel(position, feedback.copy(rating = rating.toInt()))
            }
        }
    }

    override fun bind(card: WelleNiaModel) {
        val feedback = card.data?.data as? CourseFeedbackModel
        courseNameText.text = feedback?.courseName
        ratingBar.rating = (feedback?.rating ?: 0).toFloat()
    }
}
