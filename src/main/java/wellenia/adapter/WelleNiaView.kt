package wellenia.adapter

/** The home feed screen: fetches a card's content and redraws a card. */
interface WelleNiaView {
    /**
     * position is the card's adapter position.
     */
    fun loadCardData(position: Int)
    /**
     * Redraws the card at that adapter position.
     */
    fun notifyItemChanged(position: Int)
}
