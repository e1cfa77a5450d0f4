/*
 * Holds the views of one expandable profile info section. Several of them are public so code
 * outside the holder can reach them. bindSubSections rebuilds the section's label/value rows from
 * scratch on each call. It keeps only sub-sections whose group is enabled, then sets the footer
 * text and its visibility.
 */
package studentinfo.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.toVisibility
import co.april2019.jcl.R
import co.valmera.app.data.model.studentprofile.info.InfoAdapterModel

class InfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val serialTextView: TextView = view.findViewById(R.id.tv_info_serial)
    private val titleTextView: TextView = view.findViewById(R.id.tv_info_title)
    /**
     * These are public, unlike the rows built below; bindSubSections fills only the sub-section
     * container and the footer.
     */
    val contentLayout: LinearLayout = view.findViewById(R.id.ll_info_content)
    val arrowIcon: ImageView = view.findViewById(R.id.iv_info_arrow)
    val headerLayout: LinearLayout = view.findViewById(R.id.ll_info_header)
    val editButton: TextView = view.findViewById(R.id.tv_info_edit)
    private val subSectionLayout: LinearLayout = view.findViewById(R.id.ll_info_sub_sections)
    private val footerText: TextView = view.findViewById(R.id.tv_info_footer)

    fun serialText(): TextView = serialTextView

    fun titleText(): TextView = titleTextView

    /** Lists the fields of the enabled groups as label/value rows, then the footer if any. */
    fun bindSubSections(
        isPrimaryEnabled: Boolean,
        isSecondaryEnabled: Boolean,
        isExtraEnabled: Boolean,
        sectionId: Int,
        subSections: List<InfoAdapterModel.SubSection>,
        listener: InfoClickListener,
        sectionFooter: String?
    ) {
        // A holder is reused for other positions, so the old rows are cleared first; otherwise
        // each bind would add rows on top of the previous ones.
        subSectionLayout.removeAllViews()
        for (subSection in subSections) {
            // Any type other than PRIMARY or SECONDARY counts as extra.
            val enabled = when (subSection.type) {
                InfoAdapterModel.PRIMARY -> isPrimaryEnabled
                InfoAdapterModel.SECONDARY -> isSecondaryEnabled
                else -> isExtraEnabled
            }
            // For example, with only isPrimaryEnabled true, a list of PRIMARY, SECONDARY and EXTRA
            // entries yields one row.
            if (!enabled) continue
            // The row is inflated against the container for its layout params but not attached,
            // and addView adds it afterwards.
            val row = LayoutInflater.from(itemView.context).inflate(R.layout.item_profile_info_sub_section, subSectionLayout, false)
            row.findViewById<TextView>(R.id.tv_sub_section_label).text = subSection.label
            row.findViewById<TextView>(R.id.tv_sub_section_value).text = subSection.value
            subSectionLayout.addView(row)
        }
        footerText.text = sectionFooter
        // A null or empty footer is treated the same: the footer is shown only when it has text.
        footerText.visibility = (!sectionFooter.isNullOrEmpty()).toVisibility()
    }
}
