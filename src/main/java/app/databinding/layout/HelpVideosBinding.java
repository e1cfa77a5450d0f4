/*
 * Wraps the help-videos layout, whose root must be a LinearLayout holding a CardView and a help
 * TextView. Its bind method looks up the two children in order and throws a NullPointerException
 * naming the first absent one, the same pattern the batches binding uses when it calls this for
 * each included copy.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import co.april2019.jcl.R;

public final class HelpVideosBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cvHelpVideosParent;

  @NonNull
  public final TextView tvHelpText;

  public HelpVideosBinding(@NonNull LinearLayout rootView, @NonNull CardView cvHelpVideosParent,
      @NonNull TextView tvHelpText) {
    this.rootView = rootView;
    this.cvHelpVideosParent = cvHelpVideosParent;
    this.tvHelpText = tvHelpText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpVideosBinding bind(@NonNull View rootView) {
    // Each lookup first records the field name reported when that view is missing.
    String missingId;
    missingId: {
      missingId = "cvHelpVideosParent";
      CardView cvHelpVideosParent = rootView.findViewById(R.id.cv_help_videos_parent);
      if (cvHelpVideosParent == null) {
        break missingId;
      }

      missingId = "tvHelpText";
      TextView tvHelpText = rootView.findViewById(R.id.tv_help_text);
      if (tvHelpText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a LinearLayout
      // fails with ClassCastException.
      return new HelpVideosBinding((LinearLayout) rootView, cvHelpVideosParent, tvHelpText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
