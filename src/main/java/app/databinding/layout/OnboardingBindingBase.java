/*
 * Abstract data binding base that holds the onboarding screen's views in final fields. A concrete
 * subclass finds the views and passes them in. localFieldCount goes to ViewDataBinding as the
 * number of observable fields it tracks.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

/** Binding of activity_new_onboarding: one field per view with an id. */
public abstract class OnboardingBindingBase extends ViewDataBinding {
  public final Button getStarted;
  public final TextView skipButton;
  public final TextView tvNext;
  public final TextView tvPageInfo;
  public final TextView tvPageInfoSubheading;
  public final ViewPager viewPager;
  public final PageIndicatorView viewPagerIndicator;

  /**
   * Parameters are matched by position, and four adjacent ones are TextView. A subclass that swaps
   * two of them still compiles but binds the wrong views.
   */
  protected OnboardingBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
      Button getStarted, TextView skipButton, TextView tvNext, TextView tvPageInfo,
      TextView tvPageInfoSubheading, ViewPager viewPager, PageIndicatorView viewPagerIndicator) {
    super(bindingComponent, root, localFieldCount);
    this.getStarted = getStarted;
    this.skipButton = skipButton;
    this.tvNext = tvNext;
    this.tvPageInfo = tvPageInfo;
    this.tvPageInfoSubheading = tvPageInfoSubheading;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }
}
