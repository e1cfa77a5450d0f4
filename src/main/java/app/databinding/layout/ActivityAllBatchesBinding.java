/*
 * Holds typed references to the views of the activity_all_batches layout: a SwipeRefreshLayout
 * root, an included batches view, a refresh layout and a toolbar. inflate builds the view tree and
 * passes it to bind. bind finds each child by id, wraps the included layout in its own
 * BatchesViewBinding, and throws NullPointerException naming the first id not found.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.april2019.jcl.R;

public final class ActivityAllBatchesBinding {
  public final SwipeRefreshLayout root;

  public final BatchesViewBinding layoutBatch;

  public final SwipeRefreshLayout swipeRefresh;

  public final Toolbar toolbar;

  public ActivityAllBatchesBinding(SwipeRefreshLayout root, BatchesViewBinding layoutBatch,
      SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
    this.root = root;
    this.layoutBatch = layoutBatch;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAllBatchesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllBatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params. Adding the view
    // is left to the next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_all_batches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllBatchesBinding bind(@NonNull View rootView) {
    // id holds the name of the view looked up last, reported when it is missing
    String id;
    // Each lookup assigns id first, so breaking out of the block leaves the failing view's name in
    // id for the exception below.
    missingId: {
      id = "layoutBatch";
      View layoutBatch = rootView.findViewById(R.id.layout_batch);
      if (layoutBatch == null) {
        break missingId;
      }
      // The included layout is bound at once, so a child missing inside it throws from
      // BatchesViewBinding.bind before swipe_refresh_layout and the toolbar are checked.
      BatchesViewBinding binding_layoutBatch = BatchesViewBinding.bind(layoutBatch);

      // Reported names follow the resource ids, not the field names: a missing swipeRefresh is
      // reported as swipeRefreshLayout.
      id = "swipeRefreshLayout";
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = "toolbarAllBatches";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar_all_batches);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a SwipeRefreshLayout; any other root type throws
      // ClassCastException.
      return new ActivityAllBatchesBinding((SwipeRefreshLayout) rootView, binding_layoutBatch,
          swipeRefresh, toolbar);
    }
    // Reached only through a break, with id holding the name of the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
