/*
 * Holds typed references to the views of one batches screen layout, so callers look each view up
 * only once. The static bind method takes an already inflated root and looks up each required
 * child by resource ID in a fixed order. It then hands all of them to the constructor, which only
 * stores them in final fields. The two help-video regions are included sub-layouts, so bind wraps
 * each in its own HelpVideosBinding. If any view is absent, bind throws instead of returning a
 * partial binding.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import co.april2019.jcl.R;

public final class BatchesViewBinding {
  /**
   * The same object that was passed to bind, cast to RelativeLayout, so the layout's outermost
   * view must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button bViewStudyMaterial;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final Button btSignup;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutSearchContainer;

  /**
   * Binding of the included help-videos layout rather than a raw view; its card and text are
   * reached through that binding's own fields.
   */
  @NonNull
  public final HelpVideosBinding llHelpVideos;

  @NonNull
  public final HelpVideosBinding llHelpVideosCenter;

  @NonNull
  public final LinearLayout llNoBatches;

  @NonNull
  public final LinearLayout llSortType;

  @NonNull
  public final RelativeLayout rlOrView;

  @NonNull
  public final RecyclerView rvBatches;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvBatchCount;

  @NonNull
  public final TextView tvFreeStudyMaterial;

  @NonNull
  public final TextView tvNoBatchText;

  @NonNull
  public final TextView tvNoBatchTextSubTitle;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSeperator;

  @NonNull
  public final TextView tvSignUpLabel1;

  @NonNull
  public final TextView tvSortType;

  public BatchesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button bViewStudyMaterial, @NonNull LinearLayout banner, @NonNull Button btSignup,
      @NonNull LinearLayout layoutSearch, @NonNull LinearLayout layoutSearchContainer,
      @NonNull HelpVideosBinding llHelpVideos, @NonNull HelpVideosBinding llHelpVideosCenter,
      @NonNull LinearLayout llNoBatches, @NonNull LinearLayout llSortType,
      @NonNull RelativeLayout rlOrView, @NonNull RecyclerView rvBatches,
      @NonNull SearchView searchView, @NonNull TextView tvBatchCount,
      @NonNull TextView tvFreeStudyMaterial, @NonNull TextView tvNoBatchText,
      @NonNull TextView tvNoBatchTextSubTitle, @NonNull TextView tvSearch,
      @NonNull TextView tvSeperator, @NonNull TextView tvSignUpLabel1,
      @NonNull TextView tvSortType) {
    this.rootView = rootView;
    this.bViewStudyMaterial = bViewStudyMaterial;
    this.banner = banner;
    this.btSignup = btSignup;
    this.layoutSearch = layoutSearch;
    this.layoutSearchContainer = layoutSearchContainer;
    this.llHelpVideos = llHelpVideos;
    this.llHelpVideosCenter = llHelpVideosCenter;
    this.llNoBatches = llNoBatches;
    this.llSortType = llSortType;
    this.rlOrView = rlOrView;
    this.rvBatches = rvBatches;
    this.searchView = searchView;
    this.tvBatchCount = tvBatchCount;
    this.tvFreeStudyMaterial = tvFreeStudyMaterial;
    this.tvNoBatchText = tvNoBatchText;
    this.tvNoBatchTextSubTitle = tvNoBatchTextSubTitle;
    this.tvSearch = tvSearch;
    this.tvSeperator = tvSeperator;
    this.tvSignUpLabel1 = tvSignUpLabel1;
    this.tvSortType = tvSortType;
  }

  /**
   * findViewById searches rootView and its descendants. The cast to RelativeLayout happens only
   * after every lookup succeeds, so a wrong root type surfaces as ClassCastException while a
   * missing child surfaces as NullPointerException.
   */
  @NonNull
  public static BatchesViewBinding bind(@NonNull View rootView) {
    // Each lookup first records the field name reported when that view is missing.
    String missingId;
    // The labelled block lets any failed check jump with break straight to the throw below,
    // skipping the return; missingId then still holds the name set just before the failed lookup.
    missingId: {
      missingId = "bViewStudyMaterial";
      Button bViewStudyMaterial = rootView.findViewById(R.id.b_view_study_material);
      if (bViewStudyMaterial == null) {
        break missingId;
      }

      missingId = "banner";
      LinearLayout banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      missingId = "btSignup";
      Button btSignup = rootView.findViewById(R.id.bt_signup);
      if (btSignup == null) {
        break missingId;
      }

      missingId = "layoutSearch";
      LinearLayout layoutSearch = rootView.findViewById(R.id.layout_search);
      if (layoutSearch == null) {
        break missingId;
      }

      missingId = "layoutSearchContainer";
      LinearLayout layoutSearchContainer = rootView.findViewById(R.id.layout_search_container);
      if (layoutSearchContainer == null) {
        break missingId;
      }

      missingId = "llHelpVideos";
      // Looked up as a plain View because only the included layout's root is needed;
      // HelpVideosBinding.bind then casts it to LinearLayout and finds its two children, and may
      // throw on its own with its own field name.
      View llHelpVideos = rootView.findViewById(R.id.ll_help_videos);
      if (llHelpVideos == null) {
        break missingId;
      }
      HelpVideosBinding binding_llHelpVideos = HelpVideosBinding.bind(llHelpVideos);

      missingId = "llHelpVideosCenter";
      View llHelpVideosCenter = rootView.findViewById(R.id.ll_help_videos_center);
      if (llHelpVideosCenter == null) {
        break missingId;
      }
      // Second include of the same layout under a different ID, so it gets a separate binding over
      // a separate view subtree.
      HelpVideosBinding binding_llHelpVideosCenter = HelpVideosBinding.bind(llHelpVideosCenter);

      missingId = "llNoBatches";
      LinearLayout llNoBatches = rootView.findViewById(R.id.ll_no_batches);
      if (llNoBatches == null) {
        break missingId;
      }

      missingId = "llSortType";
      LinearLayout llSortType = rootView.findViewById(R.id.ll_sort_type);
      if (llSortType == null) {
        break missingId;
      }

      missingId = "rlOrView";
      RelativeLayout rlOrView = rootView.findViewById(R.id.rl_or_view);
      if (rlOrView == null) {
        break missingId;
      }

      missingId = "rvBatches";
      RecyclerView rvBatches = rootView.findViewById(R.id.rv_batches);
      if (rvBatches == null) {
        break missingId;
      }

      missingId = "searchView";
      SearchView searchView = rootView.findViewById(R.id.search_view);
      if (searchView == null) {
        break missingId;
      }

      missingId = "tvBatchCount";
      TextView tvBatchCount = rootView.findViewById(R.id.tv_batch_count);
      if (tvBatchCount == null) {
        break missingId;
      }

      missingId = "tvFreeStudyMaterial";
      TextView tvFreeStudyMaterial = rootView.findViewById(R.id.tv_free_study_material);
      if (tvFreeStudyMaterial == null) {
        break missingId;
      }

      missingId = "tvNoBatchText";
      TextView tvNoBatchText = rootView.findViewById(R.id.tv_no_batch_text);
      if (tvNoBatchText == null) {
        break missingId;
      }

      missingId = "tvNoBatchTextSubTitle";
      TextView tvNoBatchTextSubTitle = rootView.findViewById(R.id.tv_no_batch_text_subTitle);
      if (tvNoBatchTextSubTitle == null) {
        break missingId;
      }

      missingId = "tvSearch";
      TextView tvSearch = rootView.findViewById(R.id.tv_search);
      if (tvSearch == null) {
        break missingId;
      }

      missingId = "tvSeperator";
      TextView tvSeperator = rootView.findViewById(R.id.tv_seperator);
      if (tvSeperator == null) {
        break missingId;
      }

      missingId = "tvSignUpLabel1";
      TextView tvSignUpLabel1 = rootView.findViewById(R.id.tv_signUp_label1);
      if (tvSignUpLabel1 == null) {
        break missingId;
      }

      missingId = "tvSortType";
      TextView tvSortType = rootView.findViewById(R.id.tv_sort_type);
      if (tvSortType == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. Arguments must follow the constructor's
      // parameter order, since many share a type and a swap would still compile.
      return new BatchesViewBinding((RelativeLayout) rootView, bViewStudyMaterial, banner, btSignup,
          layoutSearch, layoutSearchContainer, binding_llHelpVideos, binding_llHelpVideosCenter,
          llNoBatches, llSortType, rlOrView, rvBatches, searchView, tvBatchCount,
          tvFreeStudyMaterial, tvNoBatchText, tvNoBatchTextSubTitle, tvSearch, tvSeperator,
          tvSignUpLabel1, tvSortType);
    }
    // Example: if the layout lacks tv_sort_type, every earlier lookup succeeds, missingId is
    // tvSortType, and the message ends in tvSortType, which is the Java field name rather than the
    // resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
