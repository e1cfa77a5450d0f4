package co.valmera.app.data.model.wellenia.webview

/**
 * A card showing a web page. height is the page height in pixels once measured, 0 before.
 */
class WebViewModel(
    var url: String? = null,
    var height: Int = 0
)
