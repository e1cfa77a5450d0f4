/*
 * Lists batches in a RecyclerView. Each row shows the batch name, an optional label, up to three
 * student avatars, either a student count or an add-student button, and a join-request counter. A
 * footer appears only on the last row. Taps go to the single BatchClickListener set through
 * setBatchClickedListener, and until one is set, taps do nothing. updateBatches either replaces or
 * extends the backing list, then redraws every row.
 */
package app.ui.grow.batchlist

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.core.AnalyticsTracker
import app.databinding.layout.ItemBatchListBinding
import app.common.util.isGreaterThan
import app.common.util.isValid
import app.common.util.toVisibility
import app.valmera.utils.ErrorLogger
import app.common.util.ImageLoader
import co.april2019.jcl.R
import co.valmera.app.data.model.base.StudentBaseModel
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.batchV2.BatchesListingModel.BatchNew
import java.util.HashMap
import java.util.Locale

/**
 * The constructor list is held by reference, so clearing or appending in updateBatches also
 * changes the caller's ArrayList. This stays true until the empty-list branch swaps in a new list.
 */
class BatchListAdapter(private val context: Context, private var batchList: ArrayList<BatchNew>) : RecyclerView.Adapter<BatchListAdapter.BatchViewHolder>() {

    private var batchClickedListener: BatchClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        val binding: ItemBatchListBinding = ItemBatchListBinding.inflate(LayoutInflater.from(context), parent, false)
        return BatchViewHolder(binding)
    }

    /**
     * With clearPrevious true, the held contents are replaced. Otherwise the new batches are
     * appended. For example, if the adapter holds [A, B], then updateBatches([C], false) gives [A,
     * B, C] and updateBatches([C], true) gives [C]. When the held list is empty, a fresh ArrayList
     * is created first, which detaches the adapter from the list it held before.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateBatches(batchList: ArrayList<BatchNew>, clearPrevious: Boolean) {

        if (clearPrevious) {
            this.batchList.clear()
            this.batchList.addAll(batchList)
        } else {
            if (this.batchList.isEmpty()) {
                this.batchList = ArrayList()
            }
            this.batchList.addAll(batchList)
        }
        notifyDataSetChanged()

    }

    fun setBatchClickedListener(batchClickedListener: BatchClickListener) {
        this.batchClickedListener = batchClickedListener
    }

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val item: BatchNew = batchList[position]
        holder.binding.tvBatchName.setText(item.name)
        // Visibility follows labelDesc, but the text is set only when labelDesc is non-empty. A
        // recycled row with no label therefore keeps its old text, though hidden.
        holder.binding.tvLabel.setVisibility((!TextUtils.isEmpty(item.labelDesc)).toVisibility())
        if (!TextUtils.isEmpty(item.getLabelDesc())) {
            holder.binding.tvLabel.setText(item.getLabelDesc())
        }

        val students: ArrayList<StudentBaseModel>? = item.students
        updateStudentsImages(students, holder)

        // All three listeners capture this bind's position and item. The add-student tap and the
        // row tap share notifyBatchClick and differ only in the boolean flag.
        holder.binding.tvAddStudent.setOnClickListener { v: View? ->
            notifyBatchClick(position, item, true)
        }
        holder.binding.batchLayout.setOnClickListener { v: View? ->
            notifyBatchClick(position, item, false)
        }
        // This fires onJoinRequest, always with true, and then logs an analytics action. Both
        // steps happen only when a listener is set.
        holder.binding.tvAskedToJoin.setOnClickListener { v: View? ->
            if (batchClickedListener != null) {
                val clickedPosition: Int = position
                if (clickedPosition != RecyclerView.NO_POSITION) {
                    batchClickedListener?.onJoinRequest(item, true)
                    sendAnalyticsEvent("Batch listing join request click")
                }
            }
        }
        val hasStudents = students != null && students.size > 0
        holder.binding.tvStudentsCount.setVisibility(hasStudents.toVisibility())
        holder.binding.tvAddStudent.setVisibility((!hasStudents).toVisibility())
        // The singular or plural wording depends on the size of the students list, while the
        // number shown comes from getCurrentStudentsCount.
        if (hasStudents) {
            if (students != null && students.size == 1) {
                holder.binding.tvStudentsCount.setText(String.format(Locale.getDefault(), "%d student", item.getCurrentStudentsCount()))
            } else {
                holder.binding.tvStudentsCount.setText(String.format(Locale.getDefault(), "%d students", item.getCurrentStudentsCount()))
            }
        } else {
            holder.binding.tvAddStudent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle_outline_color_primary, 0, 0, 0)
        }
        // check if requested student count more than 0 then show the layout
        val hasRequests = item.getRequestedStudentsCount().isValid() && item.getRequestedStudentsCount().isGreaterThan(0)
        holder.binding.tvAskedToJoin.setVisibility(hasRequests.toVisibility())
        if (hasRequests) {
            holder.binding.tvAskedToJoin.setText(String.format(Locale.ENGLISH, "%d Asked to join", item.getRequestedStudentsCount()))
        }
        // the footer layout will be visible only for the last item
        val isLastItem = position == batchList.size - 1
        // With 4 batches, only position 3 shows the footer. Because updateBatches redraws every
        // row, the former last row loses its footer after an append.
        holder.binding.commonLayoutFooter.getRoot().setVisibility(isLastItem.toVisibility())
    }

    /**
     * This forwards a row tap or an add-student tap to onBatchAction. The call is a no-op when no
     * listener is set or when the position equals NO_POSITION.
     */
    fun notifyBatchClick(clickedPosition: Int, batchNew: BatchNew, isAddStudentButtonPress: Boolean) {
        val listener = batchClickedListener
        if (listener != null && clickedPosition != RecyclerView.NO_POSITION) {
            listener.onBatchAction(batchNew, isAddStudentButtonPress)
        }
    }

    /**
     * Avatars are revealed in sequence. For example, 2 students show ivStudent1 and ivStudent2,
     * while ivStudent3 is hidden by hasStudent3. With 1 student, ivStudent2 is hidden by
     * hasStudent2 and ivStudent3 by the inner else branch. When the list is null or empty, the
     * outer else branch hides the second and third avatars, and ivStudent1 follows hasStudents.
     */
    private fun updateStudentsImages(students: ArrayList<StudentBaseModel>?, holder: BatchViewHolder) {
        val hasStudents = students?.size.isGreaterThan(0)
        holder.binding.ivStudent1.setVisibility(hasStudents.toVisibility())
        if (students != null && students.size > 0) {
            val student1: UserBaseModel = students[0]
            ImageLoader.loadImage(holder.binding.ivStudent1, student1.getImageUrl(), student1.getName())
            val hasStudent2 = students.size >= 2
            holder.binding.ivStudent2.setVisibility(hasStudent2.toVisibility())
            if (hasStudent2) {
                val student2: UserBaseModel = students[1]
                ImageLoader.loadImage(holder.binding.ivStudent2, student2.getImageUrl(), student2.getName())
                val hasStudent3 = students.size >= 3
                holder.binding.ivStudent3.setVisibility(hasStudent3.toVisibility())
                if (hasStudent3) {
                    val student3: UserBaseModel = students[2]
                    ImageLoader.loadImage(holder.binding.ivStudent3, student3.getImageUrl(), student3.getName())
                }
            } else {
                holder.binding.ivStudent3.setVisibility(View.GONE)
            }
        } else {
            holder.binding.ivStudent2.setVisibility(View.GONE)
            holder.binding.ivStudent3.setVisibility(View.GONE)
        }
    }

    /**
     * This sends a single ACTION property. Exceptions are logged rather than thrown.
     */
    private fun sendAnalyticsEvent(action: String) {
        try {
            val props = HashMap<String, Any?>()
            props["ACTION"] = action
            AnalyticsTracker.trackEvent(props, context)
        } catch (e: Exception) {
            ErrorLogger.log(e)

        }
    }

    override fun getItemCount(): Int {
        return batchList.size
    }

    inner class BatchViewHolder(val binding: ItemBatchListBinding) : RecyclerView.ViewHolder(binding.getRoot())

    /**
     * onJoinRequest is called only from the asked-to-join tap. onBatchAction is called from the
     * row tap and from the add-student tap.
     */
    interface BatchClickListener {
        fun onJoinRequest(batchNew: BatchNew, isJoinRequestClick: Boolean)
        fun onBatchAction(batchNew: BatchNew, isAddStudentButtonPress: Boolean)
    }
}
