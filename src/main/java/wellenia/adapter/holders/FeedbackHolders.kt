/*
 * Binds feedback cards that ask a question and collect the answer as stars, free text, a picked
 * option or a course rating. No holder changes the card's model. Each builds a copy with the
 * answered field set and passes it, with the holder's adapter position, to the callback given at
 * construction. bind only fills the views, and the listeners separate user input from programmatic
 * changes, so binding never reports an answer.
 */
package wellenia.adapter.holders

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.TextView
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.Feedback.FeedbackModel
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import co.valmera.app.data.model.wellenia.coursefeedback.CourseFeedbackModel
import wellenia.adapter.DynamicCardViewHolder
import wellenia.adapter.WelleNiaView

/** A question answered with stars; the rating goes to updateFeedbackModel. */
class FeedbackStarHolder(
    view: View,
    viewType: Int,
    context: Context,
    updateFeedbackModel: (Int, FeedbackModel) -> Unit,
    cards: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(view, viewType, context) {

    private val questionText: TextView = view.findViewById(R.id.tv_card_title)
    private val ratingBar: RatingBar = view.findViewById(R.id.rb_card_rating)

    init {
        // fromUser is false when bind sets the rating, so only a touch reports.
        ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                // Reads the card from the shared list at touch time, not from bind. A missing or
                // foreign payload starts from a default FeedbackModel.
                val feedback = cards[bindingAdapterPosition].data?.data as? FeedbackModel ?: FeedbackModel()
                // The star value is truncated, so 3.5 becomes 3.
                updateFeedbackModel(bindingAdapterPosition, feedback.copy(rating = rating.toInt()))
            }
        }
    }

    override fun bind(card: WelleNiaModel) {
        val feedback = card.data?.data as? FeedbackModel
        questionText.text = feedback?.question
        // A card without a rating shows zero stars.
        ratingBar.rating = (feedback?.rating ?: 0).toFloat()
    }
}

/** A question answered in words; Submit sends the text to updateFeedbackModel. */
class FeedbackInputHolder(
    view: View,
    viewType: Int,
    context: Context,
    welleNiaView: WelleNiaView?,
    updateFeedbackModel: (Int, FeedbackModel) -> Unit
) : DynamicCardViewHolder(view, viewType, context) {

    private val questionText: TextView = view.findViewById(R.id.tv_card_title)
    private val feedbackInput: EditText = view.findViewById(R.id.et_card_feedback)
    /**
     * Cached by bind because the Submit listener, set once in init, needs the card now shown.
     */
    private var feedback: FeedbackModel? = null

    init {
        view.findViewById<View>(R.id.btn_card_submit).setOnClickListener {
            // The text is trimmed first, so input of only spaces sends nothing.
            val comment = feedbackInput.text.toString().trim()
            if (comment.isNotEmpty()) {
                updateFeedbackModel(bindingAdapterPosition, (feedback ?: FeedbackModel()).copy(comment = comment))
            }
        }
    }

    override fun bind(card: WelleNiaModel) {
        feedback = card.data?.data as? FeedbackModel
        questionText.text = feedback?.question
        // Restores the stored comment, so a recycled holder does not keep another card's text.
        feedbackInput.setText(feedback?.comment)
    }
}

/** A question with options; the picked option goes to updateFeedbackModel. */
class FeedbackOptionsHolder(
    view: View,
    viewType: Int,
    context: Context,
    private val updateFeedbackModel: (Int, FeedbackModel) -> Unit,
    cards: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(view, viewType, context) {

    private val questionText: TextView = view.findViewById(R.id.tv_card_title)
    private val optionsGroup: RadioGroup = view.findViewById(R.id.rg_card_options)

    override fun bind(card: WelleNiaModel) {
        val feedback = card.data?.data as? FeedbackModel ?: FeedbackModel()
        questionText.text = feedback.question
        // The old listener is removed before the options are rebuilt and the saved one is checked,
        // so neither step reports a change.
        optionsGroup.setOnCheckedChangeListener(null)
        optionsGroup.removeAllViews()
        for (option in feedback.options.orEmpty()) {
            val button = RadioButton(context)
            // Fresh ids keep the buttons apart within the group, since check and the listener both
            // work by id.
            button.id = View.generateViewId()
            button.text = option
            optionsGroup.addView(button)
            if (option == feedback.selectedOption) optionsGroup.check(button.id)
        }
        // Set last, so only user choices reach the callback. It captures this bind's feedback,
        // which the copy is built from.
        optionsGroup.setOnCheckedChangeListener { group, checkedId ->
            val option = group.findViewById<RadioButton>(checkedId).text.toString()
            updateFeedbackModel(bindingAdapterPosition, feedback.copy(selectedOption = option))
        }
    }
}

/** A course rated with stars; the rating goes to updateCourseFeedbackModel. */
class CourseFeedbackHolder(
    view: View,
    viewType: Int,
    context: Context,
    cards: ArrayList<WelleNiaModel>,
    updateCourseFeedbackModel: (Int, CourseFeedbackModel) -> Unit
) : DynamicCardViewHolder(view, viewType, context) {

    private val courseNameText: TextView = view.findViewById(R.id.tv_card_title)
    private val ratingBar: RatingBar = view.findViewById(R.id.rb_card_rating)

    init {
        ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                // Works as in FeedbackStarHolder: the card is read at touch time, a default
                // CourseFeedbackModel is used when it is missing, and the rating is truncated to
                // Int.
                val feedback = cards[bindingAdapterPosition].data?.data as? CourseFeedbackModel ?: CourseFeedbackModel()
                updateCourseFeedbackModel(bindingAdapterPosition, feedback.copy(rating = rating.toInt()))
            }
        }
    }

    override fun bind(card: WelleNiaModel) {
        val feedback = card.data?.data as? CourseFeedbackModel
        courseNameText.text = feedback?.courseName
        ratingBar.rating = (feedback?.rating ?: 0).toFloat()
    }
}
