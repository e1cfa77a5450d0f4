package co.valmera.app.data.model.wellenia.cards

/**
 * One card of the home feed. type names its kind; data is its content once loaded. While
 * isLoading the content is still being fetched, and hasError marks a card whose fetch failed.
 * cacheKey names the source of the content (e.g. "coowner_my_courses").
 */
class WelleNiaModel(
    var type: CardType? = null,
    var data: DynamicCardData? = null,
    var hasError: Boolean = false,
    var isLoading: Boolean = false,
    var cacheKey: String? = null
) {

    /** The kind of card as the server names it, e.g. "FEEDBACK_STAR". */
    class CardType(var name: String? = null)
}
