/*
 * Connects seven layout resources to their data-binding classes. getDataBinder turns the layout id
 * into a small local code through LAYOUTS, checks the root view's tag against the expected
 * "layout/<name>_0" string, and constructs the matching binding. getLayoutId runs the other way,
 * from a tag back to a layout id. collectDependencies returns one further mapper, from the
 * androidx base-adapters library, next to this one. LAYOUTS is filled once in the static
 * initializer and is only read after that.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.april2019.jcl.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.layout.ActivityNewOnboardingBinding;
import app.databinding.layout.ActivitySignupV2Binding;
import app.databinding.layout.FragmentLoginPagerBinding;
import app.databinding.layout.GrowInstituteTooltipLayoutBindingImpl;
import app.databinding.layout.ItemHeaderBundleLayoutBinding;
import app.databinding.layout.ItemRecommendCourseBinding;
import app.databinding.layout.ItemSectionLayoutBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key. That keeps 0
     * free to mean "not a layout of this mapper".
     */
    private static final int LAYOUT_ACTIVITYNEWONBOARDING = 1;
    private static final int LAYOUT_ACTIVITYSIGNUPV2 = 2;
    private static final int LAYOUT_FRAGMENTLOGINPAGER = 3;
    private static final int LAYOUT_GROWINSTITUTETOOLTIPLAYOUT = 4;
    private static final int LAYOUT_ITEMHEADERBUNDLELAYOUT = 5;
    private static final int LAYOUT_ITEMRECOMMENDCOURSE = 6;
    private static final int LAYOUT_ITEMSECTIONLAYOUT = 7;

    /**
     * Keyed by R.layout id and valued by the local codes above. The initial capacity of 7 matches
     * the seven puts below.
     */
    public static final SparseIntArray LAYOUTS = new SparseIntArray(7);

    static {
        LAYOUTS.put(R.layout.activity_new_onboarding, LAYOUT_ACTIVITYNEWONBOARDING);
        LAYOUTS.put(R.layout.activity_signup_v2, LAYOUT_ACTIVITYSIGNUPV2);
        LAYOUTS.put(R.layout.fragment_login_pager, LAYOUT_FRAGMENTLOGINPAGER);
        LAYOUTS.put(R.layout.grow_institute_tooltip_layout, LAYOUT_GROWINSTITUTETOOLTIPLAYOUT);
        LAYOUTS.put(R.layout.item_header_bundle_layout, LAYOUT_ITEMHEADERBUNDLELAYOUT);
        LAYOUTS.put(R.layout.item_recommend_course, LAYOUT_ITEMRECOMMENDCOURSE);
        LAYOUTS.put(R.layout.item_section_layout, LAYOUT_ITEMSECTIONLAYOUT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layout id yields 0, which fails the > 0 test and falls through to return
        // null, for example a layout owned by the base-adapters mapper.
        int localizedLayoutId = LAYOUTS.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // For a known layout, a missing tag fails here, before any case compares tag strings.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_ACTIVITYNEWONBOARDING: {
                    // The constant is the receiver of equals, so a tag that is not a String simply
                    // fails to match and ends up in the exception message instead of causing a
                    // ClassCastException.
                    if ("layout/activity_new_onboarding_0".equals(tag)) {
                        return new ActivityNewOnboardingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_new_onboarding is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSIGNUPV2: {
                    if ("layout/activity_signup_v2_0".equals(tag)) {
                        return new ActivitySignupV2Binding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_signup_v2 is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLOGINPAGER: {
                    if ("layout/fragment_login_pager_0".equals(tag)) {
                        return new FragmentLoginPagerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_pager is invalid. Received: " + tag);
                }
                case LAYOUT_GROWINSTITUTETOOLTIPLAYOUT: {
                    if ("layout/grow_institute_tooltip_layout_0".equals(tag)) {
                        // This case alone builds a class with the Impl suffix; every other case
                        // constructs the imported binding class of the same name directly.
                        return new GrowInstituteTooltipLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for grow_institute_tooltip_layout is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMHEADERBUNDLELAYOUT: {
                    if ("layout/item_header_bundle_layout_0".equals(tag)) {
                        return new ItemHeaderBundleLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_header_bundle_layout is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMRECOMMENDCOURSE: {
                    if ("layout/item_recommend_course_0".equals(tag)) {
                        return new ItemRecommendCourseBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_recommend_course is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSECTIONLAYOUT: {
                    if ("layout/item_section_layout_0".equals(tag)) {
                        return new ItemSectionLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_section_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from LAYOUTS, because every case above either returns
        // or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before LAYOUTS is consulted, so views[0] below is
        // always present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUTS.get(layoutId);
        // For a known layout the first view must still carry a tag, but the method returns null
        // whether or not the check passes.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The root tags that getDataBinder checks, back to their layouts; 0 for any other tag.
        if (tag == null) {
            // A null tag maps to 0, the same as an unknown tag, so callers need only one check.
            return 0;
        }
        // The null check above is required: a switch on a null String throws NullPointerException.
        switch (tag) {
            case "layout/activity_new_onboarding_0": return R.layout.activity_new_onboarding;
            case "layout/activity_signup_v2_0": return R.layout.activity_signup_v2;
            case "layout/fragment_login_pager_0": return R.layout.fragment_login_pager;
            case "layout/grow_institute_tooltip_layout_0": return R.layout.grow_institute_tooltip_layout;
            case "layout/item_header_bundle_layout_0": return R.layout.item_header_bundle_layout;
            case "layout/item_recommend_course_0": return R.layout.item_recommend_course;
            case "layout/item_section_layout_0": return R.layout.item_section_layout;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No layout here declares a variable, so BR holds only _all (id 0).
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 for the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Fully qualified because this class has the same simple name, DataBinderMapperImpl.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
