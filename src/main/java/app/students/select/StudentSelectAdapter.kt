/*
 * Tracks which students are picked in a list that supports a select-all mode. Selection is kept in
 * two id sets rather than per-row flags. When isSelectAll is true, a student counts as selected
 * unless its id is in deselectedIds; otherwise only ids in selectedIds count. Row taps and
 * selectAll update these sets and redraw rows, then notifySelectAllState tells the listener
 * whether every loaded student currently counts as selected.
 */
package app.students.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.valmera.utils.ErrorLogger
import co.april2019.jcl.R
import co.valmera.app.data.model.base.StudentBaseModel

class StudentSelectAdapter(val studentList: ArrayList<StudentBaseModel>, private val interactionListener: SelectAllListener) : RecyclerView.Adapter<StudentSelectAdapter.StudentViewHolder>() {

    /**
     * When true, selectAll edits both id sets for the loaded students only and leaves isSelectAll
     * unchanged.
     */
    var isSelectAllEnabled: Boolean = false
    /**
     * setSelectAllMode changes this without redrawing rows or notifying the listener.
     */
    private var isSelectAll: Boolean = false
    val selectedIds: HashSet<Int> = hashSetOf()
    val deselectedIds: HashSet<Int> = hashSetOf()

    override fun getItemCount(): Int {
        return studentList.size
    }

    fun setSelectAllMode(selected: Boolean) {
        isSelectAll = selected
    }

    /**
     * Items that are not StudentBaseModel are skipped by addStudents.
     */
    fun setStudents(studentList: List<*>) {
        this.studentList.clear()
        addStudents(studentList)
    }

    /**
     * Example with isSelectAllEnabled false: selectAll(true) sets the mode and clears
     * deselectedIds, so every student, including ones added later, counts as selected;
     * selectAll(false) clears both sets, so none do.
     */
    fun selectAll(selected: Boolean) {
        if (isSelectAllEnabled) {
            if (selected) {
                selectedIds.addAll(studentList.map { it.studentId })
                deselectedIds.removeAll(studentList.map { it.studentId })
            } else {
                selectedIds.removeAll(studentList.map { it.studentId })
                deselectedIds.addAll(studentList.map { it.studentId })
            }
        } else {
            isSelectAll = selected
            if (selected) {
                deselectedIds.clear()
            } else {
                selectedIds.clear()
                deselectedIds.clear()
            }
        }
        notifyDataSetChanged()
        notifySelectAllState()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentViewHolder {
        return StudentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_single, parent, false))
    }

    override fun onBindViewHolder(holder: StudentViewHolder, position: Int) {
        val student = studentList[position]
        holder.nameText!!.text = student.name

        // Removes the listener left over from a recycled row before the state is recomputed.
        holder.topLayout.setOnClickListener(null)

        val selected = isStudentSelected(student.studentId)
        setItemSelected(holder, selected)

        // The tag holds the state shown on this row; a missing or non-Boolean tag is treated as
        // unselected, so the tap selects.
        holder.topLayout.tag = selected
        holder.topLayout.setOnClickListener {
            val currentState = it.tag as? Boolean
            val updateTagState = currentState?.run { !this } ?: true

            setItemSelected(holder, updateTagState)
            // The rebind runs on a later layout pass, after updateSelection below has already
            // changed the id sets.
            notifyItemChanged(position)

            updateSelection(updateTagState, student)
            notifySelectAllState()
        }
    }

    private fun setItemSelected(holder: StudentViewHolder, selected: Boolean) {
        val drawableId = if (selected) R.drawable.shape_circle_filled_green else R.drawable.shape_circle_filled_white_gray_outline
        // Green filled circle for selected, white circle with gray outline otherwise.
        holder.selectedLayout.setBackgroundDrawable(ErrorLogger.getDrawable(drawableId, holder.itemView.context))
    }

    fun isStudentSelected(studentId: Int): Boolean {
        return if (isSelectAll) {
            !deselectedIds.contains(studentId)
        } else {
            selectedIds.contains(studentId)
        }
    }

    fun addStudents(studentList: List<*>) {
        for (item in studentList) {
            if (item is StudentBaseModel) {
                this.studentList.add(item)
            }
        }

        notifyDataSetChanged()
    }

    fun notifySelectAllState() {
        // all is true for an empty list, so with no students loaded the listener is told that
        // everything is selected.
        val isAllSelected = studentList.all { student ->
            val selected = isSelectAll && !deselectedIds.contains(student.studentId) ||
                    !isSelectAll && selectedIds.contains(student.studentId)
            selected
        }

        interactionListener.onSelectAllChanged(isAllSelected)
    }

    // selected = true: add to selected, remove from deselected
    // selected = false: add to deselected in select-all mode, else remove from selected
    private fun updateSelection(selected: Boolean, student: StudentBaseModel) {
        if (selected) {
            // In select-all mode it is the removal from deselectedIds that makes the student count
            // as selected; the add to selectedIds only matters outside that mode.
            selectedIds.add(student.studentId)
            deselectedIds.remove(student.studentId)
        } else {
            if (isSelectAll)
                deselectedIds.add(student.studentId)
            else
                selectedIds.remove(student.studentId)
        }
    }

    inner class StudentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable, but onBindViewHolder dereferences it with !!, so a layout without tv_name
         * throws on bind.
         */
        val nameText: TextView? = itemView.findViewById(R.id.tv_name)
        val selectedLayout: RelativeLayout = itemView.findViewById(R.id.rl_selected)
        val topLayout: LinearLayout = itemView.findViewById(R.id.ll_select_item_top)
    }

    interface SelectAllListener {
        fun onSelectAllChanged(isSelectAll: Boolean)
    }
}
