package app.databinding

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

    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
    private val mapper = DataBinderMapperImpl()

    @Test
    fun mapsEachLayoutToItsBindingWithEveryViewBound() {
        mapOf(R.layout.activity_new_onboarding to ActivityNewOnboardingBinding::class.java,
            R.layout.activity_signup_v2 to ActivitySignupV2Binding::class.java,
            R.layout.fragment_login_pager to FragmentLoginPagerBinding::class.java,
            R.layout.grow_institute_tooltip_layout to GrowInstituteTooltipLayoutBinding2::class.java,
            R.layout.item_header_bundle_layout to ItemHeaderBundleLayoutBinding::class.java,
            R.layout.item_recommend_course to ItemRecommendCourseBinding::class.java,
            R.layout.item_section_layout to ItemSectionLayoutBinding::class.java
        ).forEach { (layout, type) ->
            val root = inflater.inflate(layout, null)
            val binding = mapper.a(null, root, layout)
            assertEquals(type, binding.javaClass)
            assertSame(root, binding.root)
            type.fields.filter { View::class.java.isAssignableFrom(it.type) }
                .forEach { assertNotNull(type.simpleName + "." + it.name, it.get(binding)) }
        }
    }

    @Test
    fun refusesAWrongOrMissingTagAndMapsNoOtherLayout() {
        val root = inflater.inflate(R.layout.item_section_layout, null)
        root.tag = "layout/item_recommend_course_0"
        assertEquals("The tag for item_section_layout is invalid. Received: layout/item_recommend_course_0",
            assertThrows(IllegalArgumentException::class.java) { mapper.a(null, root, R.layout.item_section_layout) }.message)
        root.tag = null
        assertEquals("view must have a tag",
            assertThrows(RuntimeException::class.java) { mapper.a(null, root, R.layout.item_section_layout) }.message)
        assertNull(mapper.a(null, inflater.inflate(R.layout.activity_login, null), R.layout.activity_login))
    }

    @Test
    fun viewBindingsBindTheirLayoutsAndNameTheFirstMissingView() {
        ActivityAllBatchesBinding.inflate(inflater)
        ActivityBottomSheetLoginBinding.inflate(inflater)
        ActivityBatchDetailsBinding.inflate(inflater)
        ItemBatchListBinding.inflate(inflater, null, false)
        val root = ActivityLoginBinding.inflate(inflater).root
        root.findViewById<View>(R.id.divider).let { (it.parent as ViewGroup).removeView(it) }
        assertEquals("Missing required view with ID: divider",
            assertThrows(NullPointerException::class.java) { ActivityLoginBinding.bind(root) }.message)
    }
}
