/*
 * Shows poster images in a RecyclerView. Callers append items through addPosterItems, and each row
 * loads its poster's imageUrl into a single ImageView. Tapping the image opens EditPosterActivity
 * for that poster, then records an analytics event with the poster's id and type. Nothing in the
 * adapter removes items, so the list only grows.
 */
package app.grow.sheet

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.valmera.ViewIds
import app.analytics.core.AnalyticsTracker
import app.valmera.utils.ErrorLogger
import app.common.util.ImageLoader
import co.april2019.jcl.R
import co.valmera.app.ui.tutor.grow.EditPosterActivity
import co.valmera.app.ui.tutor.grow.PosterItemModel
import java.util.HashMap

class PosterAdapter : RecyclerView.Adapter<PosterAdapter.PosterViewHolder>() {
    private val posterItems = arrayListOf<PosterItemModel>()
    override fun getItemCount() = posterItems.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PosterViewHolder {
        return PosterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_poster_item,parent,false))
    }

    /**
     * Appends rather than replaces, so passing the same items twice shows them twice. Every row is
     * redrawn through notifyDataSetChanged, which is why the lint warning is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addPosterItems(items: ArrayList<PosterItemModel>){
        posterItems.addAll(items)
        notifyDataSetChanged()
    }


    inner class PosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val posterImageView: ImageView = itemView.findViewById(ViewIds.iv_poster)

    }

    override fun onBindViewHolder(holder: PosterViewHolder, position: Int) {
        ImageLoader.loadImage(holder.posterImageView,posterItems[position].imageUrl)
        // The handler captures the position passed at bind time and reads the poster from the list
        // when tapped. The activity is started before the analytics event is sent.
        holder.posterImageView.setOnClickListener {
            holder.itemView.context.startActivity(EditPosterActivity.createIntent(holder.itemView.context,posterItems[position]))
            sendPosterClick(posterItems[position].id,posterItems[position].type,holder.itemView.context)
        }
    }
    /**
     * POSTER_TYPE is added only when the type is non-null. Any exception from building or sending
     * the event is caught and logged, so a tracking failure never propagates out of the click
     * handler.
     */
    private fun sendPosterClick(posterId: Int, posterType: String?, context: Context) {
        try {
            val map = HashMap<String, Any?>()
            map["ACTION"] = "Home card click"
            map["POSTER_ID"] = posterId
            posterType?.let {
                map["POSTER_TYPE"] = it
            }
            map["CT_APP_VERSION"] = "1.4.23.2"
            AnalyticsTracker.trackEvent(context, map)
        } catch (e: Exception) {
            ErrorLogger.log(e)

        }
    }
}
