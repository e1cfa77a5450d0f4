package wellenia.adapter.holders

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.Feedback.FeedbackModel
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import wellenia.adapter.DynamicCardViewHolder

/**
 * Asks a question with answers to choose from. The option the user picks is reported with
 * updateFeedbackModel as the card's feedback with that option selected.
 */
class FeedbackOptionsHolder(
    view: View,
    viewType: Int,
    context: Context,
    private val updateFeedbackModel: (Int, FeedbackModel) -> Unit,
    private val cards: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(view, viewType, context) {

    private val questionText: TextView = view.findViewById(R.id.tv_card_title)
    private val optionsGroup: RadioGroup = view.findViewById(R.id.rg_card_options)

    override fun bind(card: WelleNiaModel) {
        val feedback = card.data?.data as? FeedbackModel
        questionText.text = feedback?.question
        optionsGroup.setOnCheckedChangeListener(null)
        optionsGroup.removeAllViews()
        for (option in feedback?.options.orEmpty()) {
            val button = RadioButton(context)
            button.id = View.generateViewId()
            button.text = option
            optionsGroup.addView(button)
            if (option == feedback?.selectedOption) {
                optionsGroup.check(button.id)
            }
        }
        optionsGroup.setOnCheckedChangeListener { group, checkedId ->
            val position = bindingAdapterPosition
            val option = group.findViewById<RadioButton>(checkedId)?.text?.toString()
            if (position != RecyclerView.NO_POSITION && option != null) {
                val current = cards[position].data?.data as? FeedbackModel ?: FeedbackModel()
                updateFeedbackModel(position, current.copy(selectedOption = option))
            }
        }
    }
}
