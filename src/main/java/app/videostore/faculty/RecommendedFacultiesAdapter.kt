/*
 * Shows recommended faculties as tappable name-and-avatar rows and reports the tapped model to a
 * RecommendedFacultyListener. The adapter holds the ArrayList passed to its constructor, and
 * replaceFaculties clears that same list, refills it and redraws every row. Each view holder fills
 * in text and image in bind. Its click handler is set once when the holder is created and looks up
 * the model by the holder's current adapter position, so one handler serves every item the holder
 * is recycled for.
 */
package app.videostore.faculty

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import co.april2019.jcl.R
import co.valmera.app.data.model.videostore.overview.faculty.RecommendedFacultyModel
import com.github.siyamed.shapeimageview.CircularImageView

class RecommendedFacultiesAdapter(
    recommendedFacultyModelList: ArrayList<RecommendedFacultyModel>,
    recommendedFacultiesAdapterListener: RecommendedFacultyListener
) : RecyclerView.Adapter<RecommendedFacultiesAdapter.RecommendedFacultyViewHolder>() {
    private var facultyList: ArrayList<RecommendedFacultyModel>
    private var listener: RecommendedFacultyListener

    interface RecommendedFacultyListener {
        fun onFacultySelected(recommendedFacultyModel: RecommendedFacultyModel)
    }

    override fun getItemCount(): Int {
        return facultyList.size
    }

    /**
     * Clearing first means the adapter ends with exactly the passed items. If the argument is the
     * very object the adapter already holds, clear empties it and addAll then adds nothing.
     */
    fun replaceFaculties(recommendedFacultyModelList: ArrayList<RecommendedFacultyModel>) {
        facultyList.clear()
        facultyList.addAll(recommendedFacultyModelList)
        notifyDataSetChanged()
    }

    init {
        facultyList = recommendedFacultyModelList
        listener = recommendedFacultiesAdapterListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedFacultyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_overview_faculties, parent, false)
        return RecommendedFacultyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecommendedFacultyViewHolder, position: Int) {
        val recommendedFacultyModel: RecommendedFacultyModel = facultyList[position]
        holder.bind(recommendedFacultyModel)
    }

    inner class RecommendedFacultyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val avatarView: CircularImageView = itemView.findViewById(co.april2019.jcl.R.id.iv_faculty_course)
        private val nameView: TextView = itemView.findViewById(co.april2019.jcl.R.id.tv_faculty_course)
        private val container: View = itemView.findViewById(co.april2019.jcl.R.id.ll_faculty_course)
        fun bind(recommendedFacultyModel: RecommendedFacultyModel) {
            nameView.setText(recommendedFacultyModel.name)
            ImageLoader.loadImage(avatarView, recommendedFacultyModel.image, ImageLoader.namePlaceholder(recommendedFacultyModel.name))
        }

        init {
            // The whole row container takes the click, not only the avatar. NO_POSITION is skipped
            // so a tap during removal or before layout never reads index -1.
            container.setOnClickListener(View.OnClickListener {
                val position: Int = getAdapterPosition()
                if (position == RecyclerView.NO_POSITION) return@OnClickListener
                val recommendedFacultyModel: RecommendedFacultyModel = facultyList[position]
                listener.onFacultySelected(recommendedFacultyModel)
            })
        }

    }

}
