/*
 * Wraps a footer view for the common_layout_footer id: bind finds that view under the given root
 * and throws NullPointerException if it is absent.
 */
package app.databinding.layout;

import android.view.View;

import androidx.annotation.NonNull;

import co.april2019.jcl.R;

public final class CommonLayoutFooterBinding {
  public final View root;

  public final View commonLayoutFooter;

  public CommonLayoutFooterBinding(View root, View commonLayoutFooter) {
    this.root = root;
    this.commonLayoutFooter = commonLayoutFooter;
  }

  public View getRoot() {
    return root;
  }

  @NonNull
  public static CommonLayoutFooterBinding bind(@NonNull View rootView) {
    // findViewById also matches rootView itself, so passing the footer view directly binds with
    // both fields set to the same view.
    View commonLayoutFooter = rootView.findViewById(R.id.common_layout_footer);
    if (commonLayoutFooter == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("commonLayoutFooter"));
    }

    return new CommonLayoutFooterBinding(rootView, commonLayoutFooter);
  }
}
