package app.videostore.overview

/**
 * A row shown by ContentViewHolder: its text and its number in the list, or -1 (invalid) for a row
 * that is not numbered and shows a check mark instead.
 */
interface RecipientItem {
    fun description(): CharSequence?
    fun position(): Int
}
