package app.databinding.layout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

/**
 * Binding of activity_new_onboarding: the views its subclass found in the layout, one field per
 * view with an id.
 */
public abstract class OnboardingBindingBase extends ViewDataBinding {
  @NonNull
  public final Button getStarted;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPageInfo;

  @NonNull
  public final TextView tvPageInfoSubheading;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final PageIndicatorView viewPagerIndicator;

  protected OnboardingBindingBase(j.l.f bindingComponent, View root, int localFieldCount,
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
