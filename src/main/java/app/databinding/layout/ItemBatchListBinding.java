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

/** Binding of item_batch_list, one row of the batch list. */
public final class ItemBatchListBinding {
  public final LinearLayout rootView;
  public final LinearLayout batchLayout;
  public final CommonLayoutFooterBinding commonLayoutFooter;
  public final ImageView ivStudent1;
  public final ImageView ivStudent2;
  public final ImageView ivStudent3;
  public final TextView tvAddStudent;
  public final TextView tvAskedToJoin;
  public final TextView tvBatchName;
  public final TextView tvLabel;
  public final TextView tvStudentsCount;

  private ItemBatchListBinding(View rootView) {
    this.rootView = (LinearLayout) rootView;
    batchLayout = find(rootView, R.id.batch_layout, "batchLayout");
    commonLayoutFooter = CommonLayoutFooterBinding.bind(find(rootView, R.id.common_layout_footer, "commonLayoutFooter"));
    ivStudent1 = find(rootView, R.id.iv_student1, "ivStudent1");
    ivStudent2 = find(rootView, R.id.iv_student2, "ivStudent2");
    ivStudent3 = find(rootView, R.id.iv_student3, "ivStudent3");
    tvAddStudent = find(rootView, R.id.tv_add_student, "tvAddStudent");
    tvAskedToJoin = find(rootView, R.id.tv_asked_to_join, "tvAskedToJoin");
    tvBatchName = find(rootView, R.id.tv_batch_name, "tvBatchName");
    tvLabel = find(rootView, R.id.tv_label, "tvLabel");
    tvStudentsCount = find(rootView, R.id.tv_students_count, "tvStudentsCount");
  }

  private static <T extends View> T find(View rootView, int id, String name) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    return view;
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
    return new ItemBatchListBinding(rootView);
  }
}
