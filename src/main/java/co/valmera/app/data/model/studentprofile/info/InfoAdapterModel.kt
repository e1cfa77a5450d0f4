package co.valmera.app.data.model.studentprofile.info

/**
 * One section of a student's profile (basic details, parent details, ...) with its fields.
 * isValueEditable holds a CanEditState value; isExpended is whether the list shows the fields.
 */
class InfoAdapterModel(
    var sectionId: Int = 0,
    var sectionName: String? = null,
    var isExpended: Boolean = false,
    var isValueEditable: Int = 0,
    var subSections: ArrayList<SubSection>? = null,
    var sectionFooter: String? = null
) {

    /**
     * One field of the section. type says which group of fields it belongs to: PRIMARY, SECONDARY
     * or EXTRA.
     */
    class SubSection(
        var label: String? = null,
        var value: String? = null,
        var type: Int = PRIMARY
    )

    companion object {
        const val PRIMARY = 1
        const val SECONDARY = 2
        const val EXTRA = 3
    }
}
