/*
 * Profile section model: id, name, expanded state, editability, footer and a list of label-value
 * subsections.
 */
package co.valmera.app.data.model.studentprofile.info

/** A section of a student's profile; isValueEditable holds a CanEditState value. */
class InfoAdapterModel(
    var sectionId: Int = 0,
    var sectionName: String? = null,
    var isExpended: Boolean = false,
    var isValueEditable: Int = 0,
    var subSections: ArrayList<SubSection>? = null,
    var sectionFooter: String? = null
) {

    /**
     * type takes PRIMARY, SECONDARY or EXTRA, and defaults to PRIMARY.
     */
    class SubSection(
        var label: String? = null,
        var value: String? = null,
        var type: Int = PRIMARY
    )

    /**
     * Subsection type codes 1, 2 and 3.
     */
    companion object {
        const val PRIMARY = 1
        const val SECONDARY = 2
        const val EXTRA = 3
    }
}
