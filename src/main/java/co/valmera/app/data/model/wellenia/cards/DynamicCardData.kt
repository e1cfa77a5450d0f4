package co.valmera.app.data.model.wellenia.cards

/** A card's content: a CardContent, FeedbackModel, CourseFeedbackModel or WebViewModel. */
class DynamicCardData(var data: Any?)
