package wellenia.adapter.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import app.common.util.toVisibility
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.cards.CardItem

/**
 * The entries of a list or carousel card: picture (when there is one), title and subtitle. A tap
 * goes to onItemClicked.
 */
class CardItemsAdapter(
    private val itemLayout: Int,
    private val onItemClicked: (CardItem) -> Unit
) : RecyclerView.Adapter<CardItemsAdapter.ItemViewHolder>() {

    private val items: ArrayList<CardItem> = arrayListOf()

    fun setItems(newItems: List<CardItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.titleText.text = item.title
        holder.subtitleText.text = item.subtitle
        holder.subtitleText.visibility = (!item.subtitle.isNullOrEmpty()).toVisibility()
        holder.imageView?.let {
            it.visibility = (!item.image.isNullOrEmpty()).toVisibility()
            ImageLoader.loadImage(it, item.image)
        }
        holder.itemView.setOnClickListener { onItemClicked(item) }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView? = itemView.findViewById(R.id.iv_card_item_image)
        val titleText: TextView = itemView.findViewById(R.id.tv_card_item_title)
        val subtitleText: TextView = itemView.findViewById(R.id.tv_card_item_subtitle)
    }
}
