package wellenia.adapter

/**
 * The screen showing the home feed: it fetches a card's content and redraws a card.
 */
interface WelleNiaView {
    fun loadCardData(position: Int)
    fun notifyItemChanged(position: Int)
}
