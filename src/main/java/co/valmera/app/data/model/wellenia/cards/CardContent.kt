package co.valmera.app.data.model.wellenia.cards

/**
 * The content of a display card: a heading and text, an optional picture, an optional action
 * (ctaText opening deeplink), a progress in percent, and the items of list and carousel cards.
 */
class CardContent(
    var title: String? = null,
    var subtitle: String? = null,
    var image: String? = null,
    var ctaText: String? = null,
    var deeplink: String? = null,
    var progress: Int = 0,
    var items: ArrayList<CardItem>? = null
)

/**
 * One entry of a list or carousel card; a tap opens deeplink.
 */
class CardItem(
    var title: String? = null,
    var subtitle: String? = null,
    var image: String? = null,
    var deeplink: String? = null
)
