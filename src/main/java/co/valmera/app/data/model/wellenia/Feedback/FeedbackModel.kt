package co.valmera.app.data.model.wellenia.Feedback

/**
 * A feedback card's question and the answer given so far: a star rating (0 for none), a written
 * comment, or one of options.
 */
data class FeedbackModel(
    val question: String? = null,
    val options: List<String>? = null,
    val rating: Int = 0,
    val comment: String? = null,
    val selectedOption: String? = null
)
