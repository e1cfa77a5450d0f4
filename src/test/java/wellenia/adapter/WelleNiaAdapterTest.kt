/*
 * Tests WelleNiaAdapter with the test class acting as its WelleNiaView, so each load or redraw the
 * adapter asks for is recorded in events as "load n" or "redraw n". Two tests create and bind one
 * holder per card, then check view types or which of the shimmer, content and error views show.
 * The third test shows the adapter in a list and drives the feedback card through its views.
 */
package wellenia.adapter

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.*
import app.lists.ListTest
import app.valmera.utils.AnalyticsHelper.CardViewType
import app.valmera.utils.AnalyticsHelper.CardViewType.*
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.Feedback.FeedbackModel
import co.valmera.app.data.model.wellenia.cards.*
import org.junit.Test

class WelleNiaAdapterTest : ListTest(), WelleNiaView {
    override fun loadCardData(position: Int) { events += "load $position" }
    override fun notifyItemChanged(position: Int) { events += "redraw $position" }

    /**
     * The type becomes a name through toString, so a null type stays null and an enum value gives
     * its string form.
     */
    private fun card(type: Any?, data: Any? = CardContent(), hasError: Boolean = false, isLoading: Boolean = false, key: String? = null) =
        WelleNiaModel(WelleNiaModel.CardType(type?.toString()), DynamicCardData(data), hasError, isLoading, key)

    private fun adapter(vararg cards: WelleNiaModel) = WelleNiaAdapter(app, arrayListOf(*cards), null).apply { setWelleNiaView(this@WelleNiaAdapterTest) }

    private fun bind(vararg cards: WelleNiaModel) = adapter(*cards).run {
        cards.indices.map { onCreateViewHolder(FrameLayout(app), getItemViewType(it)).apply { onBindViewHolder(this, it) } }
    }

    @Test
    fun typeMapping() {
        val holders = bind(*CardViewType.values().map(::card).toTypedArray(), card("NEW"), card(null))
        // Each known type maps to its own value, and both an unknown name and a null type fall
        // back to -1.
        expect(CardViewType.values().map { it.value } + listOf(-1, -1), holders.map { it.viewType })
    }

    @Test
    fun loadingErrorContentBranches() {
        val featured = COURSE_LISTING_FILTER_SORT_1
        val states = bind(card(featured, isLoading = true), card(featured, hasError = true, key = "COOWNER_MY_COURSES"),
            card(featured, hasError = true, key = "other"), card(STATS, hasError = true, key = "coowner_my_courses"), card(featured))
            .map { holder -> listOf(holder.shimmerLayout, holder.contentView, holder.errorView).map { it!!.visibility } }
        expect(listOf(listOf(VISIBLE, GONE, GONE), listOf(GONE, GONE, VISIBLE), listOf(GONE, GONE, GONE),
            listOf(GONE, GONE, GONE), listOf(GONE, VISIBLE, GONE)), states)
        // Of the five cards, only the loading one at position 0 is asked to load its data.
        expect(listOf("load 0"), events)
    }

    @Test
    fun feedbackUpdate() {
        val list = show(adapter(card(FEEDBACK_INPUT, FeedbackModel("Why?"))))
        list.view<EditText>(0, R.id.et_card_feedback).setText(" Clear ")
        list.view<View>(0, R.id.btn_card_submit).performClick()
        // The test's own notifyItemChanged only records the call, so the list's adapter is told
        // directly to rebind row 0 from the model.
        list.adapter!!.notifyItemChanged(0)
        idle()
        // The submit click alone produces "redraw 0", and after the rebind the field shows the
        // entered text trimmed.
        expect(listOf("redraw 0", "Clear"), events + list.view<EditText>(0, R.id.et_card_feedback).text.toString())
    }
}
