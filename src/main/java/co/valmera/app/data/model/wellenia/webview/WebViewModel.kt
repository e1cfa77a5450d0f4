package co.valmera.app.data.model.wellenia.webview

/** height: the page height in pixels once measured, 0 before. */
class WebViewModel(var url: String? = null, var height: Int = 0)
