package co.valmera.app.data.model.wellenia.cards

/** One card of the home feed; type.name is its kind as the server names it (e.g. "FEEDBACK_STAR"). */
class WelleNiaModel(
    var type: CardType? = null,
    var data: DynamicCardData? = null,
    var hasError: Boolean = false,
    var isLoading: Boolean = false,
    var cacheKey: String? = null
) {
    /**
     * name defaults to null, so a bare CardType() names no kind.
     */
    class CardType(var name: String? = null)
}
