package wellenia.adapter

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.lists.row
import app.lists.show
import app.valmera.utils.AnalyticsHelper.CardViewType
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.Feedback.FeedbackModel
import co.valmera.app.data.model.wellenia.cards.CardContent
import co.valmera.app.data.model.wellenia.cards.CardItem
import co.valmera.app.data.model.wellenia.cards.DynamicCardData
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wellenia.adapter.holders.CourseFeedbackHolder
import wellenia.adapter.holders.FeaturedCardsHolder
import wellenia.adapter.holders.NoneCardHolder

@RunWith(RobolectricTestRunner::class)
class WelleNiaAdapterTest {
    private val asked = arrayListOf<String>()
    private val content = CardContent("Title", items = arrayListOf(CardItem("Item")))

    private fun card(type: String?, data: Any? = content, hasError: Boolean = false, isLoading: Boolean = false, key: String? = null) =
        WelleNiaModel(WelleNiaModel.CardType(type), DynamicCardData(data), hasError, isLoading, key)

    private fun adapter(cards: ArrayList<WelleNiaModel>) = WelleNiaAdapter(ApplicationProvider.getApplicationContext(), cards, null).apply {
        setWelleNiaView(object : WelleNiaView {
            override fun loadCardData(position: Int) { asked += "load $position" }
            override fun notifyItemChanged(position: Int) { asked += "redraw $position" }
        })
    }

    private fun bound(adapter: WelleNiaAdapter, position: Int): DynamicCardViewHolder {
        val holder = adapter.onCreateViewHolder(FrameLayout(ApplicationProvider.getApplicationContext()), adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder
    }

    @Test
    fun eachTypeGetsItsHolderAndUnknownTypesTheNoneCard() {
        val cards = ArrayList(CardViewType.values().map { card(it.name) } + card("NEW_KIND") + card(null))
        val adapter = adapter(cards)
        val holders = cards.indices.map { bound(adapter, it) }
        for ((type, holder) in CardViewType.values().zip(holders)) {
            assertEquals(type.name, type.value, holder.viewType)
            val title = holder.itemView.findViewById<TextView>(R.id.tv_card_title)
            if (title != null && holder.itemView.findViewById<View>(R.id.tv_card_subtitle) != null) assertEquals("Title", title.text.toString())
            holder.itemView.findViewById<RecyclerView>(R.id.rv_card_items)?.let { assertEquals(1, it.adapter!!.itemCount) }
        }
        assertEquals(CourseFeedbackHolder::class.java, holders[CardViewType.FEEDBACK_CONTENT_RATING.ordinal].javaClass)
        assertEquals(FeaturedCardsHolder::class.java, holders[CardViewType.COURSE_LISTING_FILTER_SORT_1.ordinal].javaClass)
        for (holder in holders.takeLast(2)) assertEquals(-1, (holder as NoneCardHolder).viewType)
    }

    @Test
    fun loadingShowsShimmerAndAsksErrorCollapsesExceptMyCourses() {
        val featured = CardViewType.COURSE_LISTING_FILTER_SORT_1.name
        val adapter = adapter(arrayListOf(card(featured, isLoading = true), card(featured, hasError = true, key = "COOWNER_MY_COURSES"),
            card(featured, hasError = true, key = "other"), card("STATS", hasError = true), card(featured)))
        val states = (0..4).map { bound(adapter, it) }.map { h -> listOf(h.shimmerLayout, h.contentView, h.errorView).map { it!!.visibility } }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), states[0])
        assertEquals(listOf("load 0"), asked)
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), states[1])
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), states[2])
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), states[3])
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), states[4])
    }

    @Test
    fun submittedFeedbackReplacesTheCardDataAndRedrawsIt() {
        val cards = arrayListOf(card(CardViewType.FEEDBACK_INPUT.name, FeedbackModel("How was it?")))
        val row = show(adapter(cards)).row(0)
        assertEquals("How was it?", row.findViewById<TextView>(R.id.tv_card_title).text.toString())
        row.findViewById<EditText>(R.id.et_card_feedback).setText(" Clear ")
        row.findViewById<View>(R.id.btn_card_submit).performClick()
        assertEquals(FeedbackModel("How was it?", comment = "Clear"), cards[0].data!!.data)
        assertEquals(listOf("redraw 0"), asked)
    }
}
