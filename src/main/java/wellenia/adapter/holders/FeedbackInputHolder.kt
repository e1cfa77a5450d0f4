package wellenia.adapter.holders

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.Feedback.FeedbackModel
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import wellenia.adapter.DynamicCardViewHolder
import wellenia.adapter.WelleNiaView

/**
 * Asks a question to be answered in words. Submit reports the written text with
 * updateFeedbackModel as the card's feedback with that comment; empty text is not sent.
 */
class FeedbackInputHolder(
    view: View,
    viewType: Int,
    context: Context,
    welleNiaView: WelleNiaView?,
    private val updateFeedbackModel: (Int, FeedbackModel) -> Unit
) : DynamicCardViewHolder(view, viewType, context) {

    private val questionText: TextView = view.findViewById(R.id.tv_card_title)
    private val feedbackInput: EditText = view.findViewById(R.id.et_card_feedback)
    private var feedback: FeedbackModel? = null

    init {
        view.findViewById<View>(R.id.btn_card_submit).setOnClickListener {
            val position = bindingAdapterPosition
            val comment = feedbackInput.text.toString().trim()
            if (position != RecyclerView.NO_POSITION && comment.isNotEmpty()) {
                updateFeedbackModel(position, (feedback ?: FeedbackModel()).copy(comment = comment))
            }
        }
    }

    override fun bind(card: WelleNiaModel) {
        feedback = card.data?.data as? FeedbackModel
        questionText.text = feedback?.question
        feedbackInput.setText(feedback?.comment)
    }
}
