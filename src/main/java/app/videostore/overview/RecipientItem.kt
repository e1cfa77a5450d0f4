package app.videostore.overview

/** A ContentViewHolder row: its text and its number, or -1 for a checked row without number. */
interface RecipientItem {
    fun description(): CharSequence?
    fun position(): Int
}
