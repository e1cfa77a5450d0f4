/*
 * Immutable course rating: course id, course name and rating, each 0 or null when unset.
 */
package co.valmera.app.data.model.wellenia.coursefeedback

data class CourseFeedbackModel(
    val courseId: Int = 0,
    val courseName: String? = null,
    val rating: Int = 0
)
