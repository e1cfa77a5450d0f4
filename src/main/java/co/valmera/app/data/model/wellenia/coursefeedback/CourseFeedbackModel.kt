package co.valmera.app.data.model.wellenia.coursefeedback

/**
 * A request to rate a course, and the star rating given (0 for none).
 */
data class CourseFeedbackModel(
    val courseId: Int = 0,
    val courseName: String? = null,
    val rating: Int = 0
)
