/*
 * Supplies RecyclerView rows for expandable profile sections, one row per entry in options, all
 * inflated from the same layout. Binding reads each model's expanded flag to show the content area
 * and turn the arrow. Header and edit taps are passed to the listener with the row position, and
 * the adapter never changes the expanded flag itself. Sub-section binding goes to the holder along
 * with the three enable flags.
 */
package studentinfo.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.april2019.jcl.R
import co.valmera.app.data.model.studentprofile.info.InfoAdapterModel

import app.valmera.utils.AnalyticsHelper.CanEditState

import java.util.ArrayList

class InfoAdapter(private val isPrimaryEnabled: Boolean, private val isSecondaryEnabled: Boolean, private val isExtraEnabled: Boolean, private val options: ArrayList<InfoAdapterModel>, private val listener: InfoClickListener) : RecyclerView.Adapter<InfoViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_profile_info_basic_info, parent, false)
        return InfoViewHolder(view)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        val model = options[position]
        holder.serialText().text = (position + 1).toString()
        holder.titleText().text = model.sectionName
        holder.contentLayout.visibility = if (model.isExpended) VISIBLE else GONE
        holder.arrowIcon.rotation = if (model.isExpended) 180f else 0f
        // The lambda captures the position from this bind, so the listener receives the index the
        // row had when it was last bound.
        holder.headerLayout.setOnClickListener {
            listener.expandSection(position)
        }

        // Edit shows only for an editable, expanded section. A name containing "parent" in any
        // case hides it only when sectionId is 2, so "Parent Info" with id 2 is hidden and with id
        // 3 is shown. A null name also takes the else branch, because null is not false.
        if (model.isValueEditable == CanEditState.YES.value && model.isExpended) {
            if (model.sectionName?.lowercase()?.contains("parent") == false) {
                holder.editButton.visibility = VISIBLE
            } else {
                if (model.sectionId == 2) {
                    holder.editButton.visibility = GONE
                } else {
                    holder.editButton.visibility = VISIBLE
                }
            }
        } else {
            holder.editButton.visibility = GONE
        }
        holder.editButton.setOnClickListener {
            listener.openEditSection(model, position)
        }
        // When subSections is null, the holder is not asked to bind sub-sections for this row.
        model.subSections?.let {
            holder.bindSubSections(
                isPrimaryEnabled,
                isSecondaryEnabled,
                isExtraEnabled,
                model.sectionId,
                it,
                listener,
                model.sectionFooter
            )
        }
    }

    /**
     * Unlike the edit button, this skips the editable and expanded checks, and an out-of-range
     * index makes the list lookup throw.
     */
    fun dispatchItemClick(adapterPosition: Int) {
        listener.openEditSection(options[adapterPosition], adapterPosition)
    }
}
