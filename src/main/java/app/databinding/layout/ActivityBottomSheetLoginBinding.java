/*
 * Holds typed references to the views of the activity_bottom_sheet_login layout: a
 * ConstraintLayout root with a nested constraint layout, two plain views, a back image and a
 * paging container. inflate builds the tree and calls bind. bind looks up the five children by id
 * in order and throws NullPointerException naming the first one that is absent.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.april2019.jcl.R;
import co.valmera.app.ui.custom.NonSwipableViewPager;

public final class ActivityBottomSheetLoginBinding {
  public final ConstraintLayout root;

  public final ConstraintLayout clLvl;

  public final View emptyView;

  public final ImageView ivBack;

  public final NonSwipableViewPager loginViewPager;

  public final View viewBackground;

  public ActivityBottomSheetLoginBinding(ConstraintLayout root, ConstraintLayout clLvl,
      View emptyView, ImageView ivBack, NonSwipableViewPager loginViewPager,
      View viewBackground) {
    this.root = root;
    this.clLvl = clLvl;
    this.emptyView = emptyView;
    this.ivBack = ivBack;
    this.loginViewPager = loginViewPager;
    this.viewBackground = viewBackground;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBottomSheetLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBottomSheetLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the addView below attaches the
    // view, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_bottom_sheet_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBottomSheetLoginBinding bind(@NonNull View rootView) {
    // id holds the name of the view looked up last, reported when it is missing
    String id;
    // Each lookup sets id before searching, so the break leaves the missing view's name in id for
    // the exception.
    missingId: {
      id = "clLvl";
      ConstraintLayout clLvl = rootView.findViewById(R.id.cl_lvl);
      if (clLvl == null) {
        break missingId;
      }

      id = "emptyView";
      // The resource id is already camel case, so the reported name and the id read the same.
      View emptyView = rootView.findViewById(R.id.emptyView);
      if (emptyView == null) {
        break missingId;
      }

      id = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = "loginViewPager";
      // The resource id login_viewPager mixes naming styles; a failure reports it as
      // loginViewPager.
      NonSwipableViewPager loginViewPager = rootView.findViewById(R.id.login_viewPager);
      if (loginViewPager == null) {
        break missingId;
      }

      id = "viewBackground";
      View viewBackground = rootView.findViewById(R.id.view_background);
      if (viewBackground == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityBottomSheetLoginBinding((ConstraintLayout) rootView, clLvl, emptyView,
          ivBack, loginViewPager, viewBackground);
    }
    // Reached only when some lookup above returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
