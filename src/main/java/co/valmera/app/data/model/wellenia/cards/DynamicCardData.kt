package co.valmera.app.data.model.wellenia.cards

/**
 * The content of a card. What data holds depends on the card's kind: a CardContent for most
 * kinds, a FeedbackModel, CourseFeedbackModel or WebViewModel for those cards.
 */
class DynamicCardData(var data: Any?)
