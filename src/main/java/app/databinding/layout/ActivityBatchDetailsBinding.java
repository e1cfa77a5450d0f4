/*
 * Holds typed references to the ten child views of the activity_batch_details layout under a
 * CoordinatorLayout root: a floating button, toolbar images and texts, tabs and a pager. The
 * inflate overloads build the tree and delegate to bind. bind looks up each view by id in a fixed
 * order and throws NullPointerException naming the first id it cannot find. Instances only store
 * the references they are given.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import co.april2019.jcl.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityBatchDetailsBinding {
  public final CoordinatorLayout root;

  public final FloatingActionButton fab;

  public final ImageView ivBack;

  public final ImageView ivToolbarSettings;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public final TextView tvToolbarBatchName;

  public final TextView tvToolbarClass;

  public final TextView tvToolbarSeparator;

  public final TextView tvToolbarSubject;

  public final ViewPager viewPager;

  public ActivityBatchDetailsBinding(CoordinatorLayout root, FloatingActionButton fab,
      ImageView ivBack, ImageView ivToolbarSettings, TabLayout tabLayout, Toolbar toolbar,
      TextView tvToolbarBatchName, TextView tvToolbarClass, TextView tvToolbarSeparator,
      TextView tvToolbarSubject, ViewPager viewPager) {
    this.root = root;
    this.fab = fab;
    this.ivBack = ivBack;
    this.ivToolbarSettings = ivToolbarSettings;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvToolbarBatchName = tvToolbarBatchName;
    this.tvToolbarClass = tvToolbarClass;
    this.tvToolbarSeparator = tvToolbarSeparator;
    this.tvToolbarSubject = tvToolbarSubject;
    this.viewPager = viewPager;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; attaching is the separate step below, and it
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_batch_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchDetailsBinding bind(@NonNull View rootView) {
    // id holds the name of the view looked up last, reported when it is missing
    String id;
    // Lookups run in field order and stop at the first miss. Because id is set before each lookup,
    // the labeled break carries that name to the throw.
    missingId: {
      // Reported names follow the resource ids, so a missing fab is reported as fabBatchDetails
      // and a missing toolbar as toolbarBatchDetails.
      id = "fabBatchDetails";
      FloatingActionButton fab = rootView.findViewById(R.id.fab_batch_details);
      if (fab == null) {
        break missingId;
      }

      id = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = "ivToolbarSettings";
      ImageView ivToolbarSettings = rootView.findViewById(R.id.iv_toolbar_settings);
      if (ivToolbarSettings == null) {
        break missingId;
      }

      id = "tabLayoutBatchDetails";
      TabLayout tabLayout = rootView.findViewById(R.id.tab_layout_batch_details);
      if (tabLayout == null) {
        break missingId;
      }

      id = "toolbarBatchDetails";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar_batch_details);
      if (toolbar == null) {
        break missingId;
      }

      id = "tvToolbarBatchName";
      TextView tvToolbarBatchName = rootView.findViewById(R.id.tv_toolbar_batch_name);
      if (tvToolbarBatchName == null) {
        break missingId;
      }

      id = "tvToolbarClass";
      TextView tvToolbarClass = rootView.findViewById(R.id.tv_toolbar_class);
      if (tvToolbarClass == null) {
        break missingId;
      }

      // The reported name keeps the spelling of the resource id tv_toolbar_seprator, which differs
      // from the field tvToolbarSeparator. Search for this spelling when tracing the error.
      id = "tvToolbarSeprator";
      TextView tvToolbarSeparator = rootView.findViewById(R.id.tv_toolbar_seprator);
      if (tvToolbarSeparator == null) {
        break missingId;
      }

      id = "tvToolbarSubject";
      TextView tvToolbarSubject = rootView.findViewById(R.id.tv_toolbar_subject);
      if (tvToolbarSubject == null) {
        break missingId;
      }

      id = "viewPagerBatchDetails";
      ViewPager viewPager = rootView.findViewById(R.id.view_pager_batch_details);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new ActivityBatchDetailsBinding((CoordinatorLayout) rootView, fab, ivBack,
          ivToolbarSettings, tabLayout, toolbar, tvToolbarBatchName, tvToolbarClass,
          tvToolbarSeparator, tvToolbarSubject, viewPager);
    }
    // Reached only through a break out of the block above, with id naming the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
