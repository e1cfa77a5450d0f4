package co.valmera.app.data.model.wellenia.Feedback

/** A feedback card's question and the answer so far (rating 0 for none). */
data class FeedbackModel(
    val question: String? = null,
    val options: List<String>? = null,
    val rating: Int = 0,
    val comment: String? = null,
    val selectedOption: String? = null
)
