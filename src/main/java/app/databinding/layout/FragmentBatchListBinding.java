/*
 * Holds typed references to the views of the fragment_batch_list layout: a SwipeRefreshLayout
 * root, an included batches view wrapped in its own BatchesViewBinding, and a refresh layout found
 * by id. inflate builds the tree and calls bind. bind throws NullPointerException naming the first
 * id it cannot find.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.april2019.jcl.R;

public final class FragmentBatchListBinding {
  public final SwipeRefreshLayout root;

  public final BatchesViewBinding layoutBatch;

  public final SwipeRefreshLayout swipeRefresh;

  public FragmentBatchListBinding(SwipeRefreshLayout root, BatchesViewBinding layoutBatch,
      SwipeRefreshLayout swipeRefresh) {
    this.root = root;
    this.layoutBatch = layoutBatch;
    this.swipeRefresh = swipeRefresh;
  }

  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation; the optional addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_batch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatchListBinding bind(@NonNull View rootView) {
    // id holds the name of the view looked up last, reported when it is missing
    String id;
    missingId: {
      id = "layoutBatch";
      View layoutBatch = rootView.findViewById(R.id.layout_batch);
      if (layoutBatch == null) {
        break missingId;
      }
      // The included view is bound before the refresh layout is looked up, so a failure inside it
      // surfaces first, from BatchesViewBinding.bind.
      BatchesViewBinding binding_layoutBatch = BatchesViewBinding.bind(layoutBatch);

      // The reported name follows the resource id swipe_refresh_layout, not the field name
      // swipeRefresh.
      id = "swipeRefreshLayout";
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a SwipeRefreshLayout; any other root type throws
      // ClassCastException.
      return new FragmentBatchListBinding((SwipeRefreshLayout) rootView, binding_layoutBatch,
          swipeRefresh);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
