package co.valmera.app.data.model.wellenia.cards

/** A display card's content; progress is in percent, items fill list and carousel cards. */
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
 * One entry of CardContent.items. Every field defaults to null, so a bare CardItem() is valid.
 */
class CardItem(
    var title: String? = null,
    var subtitle: String? = null,
    var image: String? = null,
    var deeplink: String? = null
)
