package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.april2019.jcl.R;

/**
 * Binding for item_batch_list, one row of the batch list. bind fails on the first required view
 * that is absent.
 */
public final class ItemBatchListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout batchLayout;

  @NonNull
  public final CommonLayoutFooterBinding commonLayoutFooter;

  @NonNull
  public final ImageView ivStudent1;

  @NonNull
  public final ImageView ivStudent2;

  @NonNull
  public final ImageView ivStudent3;

  @NonNull
  public final TextView tvAddStudent;

  @NonNull
  public final TextView tvAskedToJoin;

  @NonNull
  public final TextView tvBatchName;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvStudentsCount;

  public ItemBatchListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout batchLayout,
      @NonNull CommonLayoutFooterBinding commonLayoutFooter, @NonNull ImageView ivStudent1,
      @NonNull ImageView ivStudent2, @NonNull ImageView ivStudent3,
      @NonNull TextView tvAddStudent, @NonNull TextView tvAskedToJoin,
      @NonNull TextView tvBatchName, @NonNull TextView tvLabel,
      @NonNull TextView tvStudentsCount) {
    this.rootView = rootView;
    this.batchLayout = batchLayout;
    this.commonLayoutFooter = commonLayoutFooter;
    this.ivStudent1 = ivStudent1;
    this.ivStudent2 = ivStudent2;
    this.ivStudent3 = ivStudent3;
    this.tvAddStudent = tvAddStudent;
    this.tvAskedToJoin = tvAskedToJoin;
    this.tvBatchName = tvBatchName;
    this.tvLabel = tvLabel;
    this.tvStudentsCount = tvStudentsCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_batch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatchListBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "batchLayout";
      LinearLayout batchLayout = rootView.findViewById(R.id.batch_layout);
      if (batchLayout == null) {
        break missingId;
      }

      missingId = "commonLayoutFooter";
      View commonLayoutFooter = rootView.findViewById(R.id.common_layout_footer);
      if (commonLayoutFooter == null) {
        break missingId;
      }
      CommonLayoutFooterBinding binding_commonLayoutFooter = CommonLayoutFooterBinding.bind(commonLayoutFooter);

      missingId = "ivStudent1";
      ImageView ivStudent1 = rootView.findViewById(R.id.iv_student1);
      if (ivStudent1 == null) {
        break missingId;
      }

      missingId = "ivStudent2";
      ImageView ivStudent2 = rootView.findViewById(R.id.iv_student2);
      if (ivStudent2 == null) {
        break missingId;
      }

      missingId = "ivStudent3";
      ImageView ivStudent3 = rootView.findViewById(R.id.iv_student3);
      if (ivStudent3 == null) {
        break missingId;
      }

      missingId = "tvAddStudent";
      TextView tvAddStudent = rootView.findViewById(R.id.tv_add_student);
      if (tvAddStudent == null) {
        break missingId;
      }

      missingId = "tvAskedToJoin";
      TextView tvAskedToJoin = rootView.findViewById(R.id.tv_asked_to_join);
      if (tvAskedToJoin == null) {
        break missingId;
      }

      missingId = "tvBatchName";
      TextView tvBatchName = rootView.findViewById(R.id.tv_batch_name);
      if (tvBatchName == null) {
        break missingId;
      }

      missingId = "tvLabel";
      TextView tvLabel = rootView.findViewById(R.id.tv_label);
      if (tvLabel == null) {
        break missingId;
      }

      missingId = "tvStudentsCount";
      TextView tvStudentsCount = rootView.findViewById(R.id.tv_students_count);
      if (tvStudentsCount == null) {
        break missingId;
      }

      return new ItemBatchListBinding((LinearLayout) rootView, batchLayout,
          binding_commonLayoutFooter, ivStudent1, ivStudent2, ivStudent3, tvAddStudent,
          tvAskedToJoin, tvBatchName, tvLabel, tvStudentsCount);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
