package wellenia.adapter

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.lists.ListTest
import app.valmera.utils.AnalyticsHelper.CardViewType
import app.valmera.utils.AnalyticsHelper.CardViewType.*
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.Feedback.FeedbackModel
import co.valmera.app.data.model.wellenia.cards.*
import org.junit.Assert.assertEquals
import org.junit.Test
import wellenia.adapter.holders.NoneCardHolder

class WelleNiaAdapterTest : ListTest() {
    private fun card(type: Any?, data: Any? = CardContent(items = arrayListOf(CardItem())), hasError: Boolean = false, isLoading: Boolean = false, key: String? = null) =
        WelleNiaModel(WelleNiaModel.CardType(type?.toString()), DynamicCardData(data), hasError, isLoading, key)

    private fun adapter(cards: List<WelleNiaModel>) = WelleNiaAdapter(app, ArrayList(cards), null).apply {
        setWelleNiaView(object : WelleNiaView {
            override fun loadCardData(position: Int) { events += "load $position" }
            override fun notifyItemChanged(position: Int) { events += "redraw $position" }
        })
    }

    private fun bind(cards: List<WelleNiaModel>) = adapter(cards).run {
        cards.indices.map { onCreateViewHolder(FrameLayout(app), getItemViewType(it)).apply { onBindViewHolder(this, it) } }
    }

    @Test
    fun typesPickTheirHoldersUnknownTypesTheNoneCard() {
        val holders = bind(CardViewType.values().map(::card) + card("NEW_KIND") + card(null))
        for ((type, holder) in CardViewType.values().zip(holders)) {
            assertEquals(type.value, holder.viewType)
            holder.itemView.findViewById<RecyclerView>(R.id.rv_card_items)?.let { assertEquals(1, it.adapter!!.itemCount) }
        }
        assertEquals(listOf(true, true), holders.takeLast(2).map { it is NoneCardHolder && it.viewType == -1 })
    }

    @Test
    fun loadingShowsShimmerAndAsksErrorCollapsesExceptMyCourses() {
        val featured = COURSE_LISTING_FILTER_SORT_1
        val states = bind(listOf(card(featured, isLoading = true), card(featured, hasError = true, key = "COOWNER_MY_COURSES"),
            card(featured, hasError = true), card(STATS, hasError = true), card(featured)))
            .map { holder -> listOf(holder.shimmerLayout, holder.contentView, holder.errorView).map { it!!.visibility } }
        assertEquals(listOf(listOf(VISIBLE, GONE, GONE), listOf(GONE, GONE, VISIBLE), listOf(GONE, GONE, GONE),
            listOf(GONE, GONE, GONE), listOf(GONE, VISIBLE, GONE)), states)
        assertEquals(listOf("load 0"), events)
    }

    @Test
    fun submittedFeedbackReplacesTheCardDataAndRedrawsIt() {
        val list = show(adapter(listOf(card(FEEDBACK_INPUT, FeedbackModel("How was it?")))))
        list.view<EditText>(0, R.id.et_card_feedback).setText(" Clear ")
        list.view<View>(0, R.id.btn_card_submit).performClick()
        assertEquals(listOf("redraw 0"), events)
        list.adapter!!.notifyItemChanged(0)
        idle()
        assertEquals("Clear", list.view<EditText>(0, R.id.et_card_feedback).text.toString())
    }
}
