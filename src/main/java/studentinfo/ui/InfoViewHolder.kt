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

/**
 * A profile section: a header (serial number, title, edit button, arrow) and, below it, the
 * section's fields and footer.
 */
class InfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val serialTextView: TextView = view.findViewById(R.id.tv_info_serial)
    private val titleTextView: TextView = view.findViewById(R.id.tv_info_title)
    val contentLayout: LinearLayout = view.findViewById(R.id.ll_info_content)
    val arrowIcon: ImageView = view.findViewById(R.id.iv_info_arrow)
    val headerLayout: LinearLayout = view.findViewById(R.id.ll_info_header)
    val editButton: TextView = view.findViewById(R.id.tv_info_edit)
    private val subSectionLayout: LinearLayout = view.findViewById(R.id.ll_info_sub_sections)
    private val footerText: TextView = view.findViewById(R.id.tv_info_footer)

    fun serialText(): TextView = serialTextView

    fun titleText(): TextView = titleTextView

    /**
     * Lists the fields as label/value rows. A field shows only while its group (primary,
     * secondary or extra) is enabled. The footer shows below them when there is one.
     */
    fun bindSubSections(
        isPrimaryEnabled: Boolean,
        isSecondaryEnabled: Boolean,
        isExtraEnabled: Boolean,
        sectionId: Int,
        subSections: List<InfoAdapterModel.SubSection>,
        listener: InfoClickListener,
        sectionFooter: String?
    ) {
        subSectionLayout.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        for (subSection in subSections) {
            val enabled = when (subSection.type) {
                InfoAdapterModel.PRIMARY -> isPrimaryEnabled
                InfoAdapterModel.SECONDARY -> isSecondaryEnabled
                InfoAdapterModel.EXTRA -> isExtraEnabled
                else -> false
            }
            if (!enabled) continue
            val row = inflater.inflate(R.layout.item_profile_info_sub_section, subSectionLayout, false)
            row.findViewById<TextView>(R.id.tv_sub_section_label).text = subSection.label
            row.findViewById<TextView>(R.id.tv_sub_section_value).text = subSection.value
            subSectionLayout.addView(row)
        }
        footerText.text = sectionFooter
        footerText.visibility = (!sectionFooter.isNullOrEmpty()).toVisibility()
    }
}
