/*
 * Checks the data-binding mapper and the generated view bindings, using an inflater themed with
 * AppTheme. The first test maps each listed layout and checks both the binding class and every
 * View field. The second covers a wrong tag, a missing tag and a layout the mapper does not map.
 * The third inflates several view bindings, then removes one view to check that bind() names it.
 */
package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.layout.*
import co.april2019.jcl.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    /**
     * Wrapped in AppTheme so the layouts inflate with that theme's attributes.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
    private val mapper = DataBinderMapperImpl()

    @Test
    fun mapsEachLayoutToItsBindingWithEveryViewBound() {
        listOf(R.layout.activity_new_onboarding, R.layout.activity_signup_v2, R.layout.fragment_login_pager,
            R.layout.grow_institute_tooltip_layout, R.layout.item_header_bundle_layout,
            R.layout.item_recommend_course, R.layout.item_section_layout
        ).forEach { layout ->
            val name = inflater.context.resources.getResourceEntryName(layout).split('_')
                .joinToString("") { it.replaceFirstChar(Char::uppercase) }
            val binding = mapper.getDataBinder(null, inflater.inflate(layout, null), layout)
            // The expected class name comes from the layout name: item_section_layout splits into
            // item, section and layout, each is capitalised, and the class checked is
            // ItemSectionLayoutBinding.
            assertTrue(name, Class.forName("app.databinding.layout.${name}Binding").isInstance(binding))
            // Reads public fields by reflection; each field whose type is a View must be filled,
            // and the field name is the failure message.
            binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) }
                .forEach { assertNotNull(it.name, it.get(binding)) }
        }
    }

    @Test
    fun refusesAWrongOrMissingTagAndMapsNoOtherLayout() {
        val root = inflater.inflate(R.layout.item_section_layout, null)
        // Replacing the root's tag with x makes the mapper throw a message naming the layout and
        // the tag it received.
        root.tag = "x"
        assertEquals("The tag for item_section_layout is invalid. Received: x",
            assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, root, R.layout.item_section_layout) }.message)
        root.tag = null
        assertEquals("view must have a tag",
            assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, root, R.layout.item_section_layout) }.message)
        // The mapper returns null for activity_login instead of a binding.
        assertNull(mapper.getDataBinder(null, inflater.inflate(R.layout.activity_login, null), R.layout.activity_login))
    }

    @Test
    fun viewBindingsBindTheirLayoutsAndNameTheFirstMissingView() {
        ActivityAllBatchesBinding.inflate(inflater)
        ActivityBottomSheetLoginBinding.inflate(inflater)
        ActivityBatchDetailsBinding.inflate(inflater)
        ItemBatchListBinding.inflate(inflater, null, false)
        val root = ActivityLoginBinding.inflate(inflater).root
        // With the divider removed from its parent, bind() fails with a NullPointerException
        // naming that id.
        root.findViewById<View>(R.id.divider).let { (it.parent as ViewGroup).removeView(it) }
        assertEquals("Missing required view with ID: divider",
            assertThrows(NullPointerException::class.java) { ActivityLoginBinding.bind(root) }.message)
    }
}
