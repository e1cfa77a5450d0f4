/*
 * Lists videos for a RecyclerView from a private filtered, sorted copy of the caller's list.
 * filterVideos rebuilds the copy and reapplies the sort last set by sortVideos. The setters change
 * what each row shows and rebind all rows. Row clicks, visibility toggles and deletions are passed
 * on to videoListener.
 */
package co.valmera.app.ui.tutor.batchdetails.resources;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.valmera.utils.AnalyticsHelper;
import client.app.main.ui.common.resources.folder.ResourcePresenter;
import client.app.main.ui.common.resources.folder.ResourceView;
import co.april2019.jcl.R;
import co.valmera.app.data.model.resources.ResourceItem;

/** Videos of a folder level; editors may delete them, and tutors hide or show batch videos. */
public class VideoResourceAdapter extends RecyclerView.Adapter<VideoResourceAdapter.VideoViewHolder> {

    public interface VideoItemListener {
        void onVideoCountChanged(int itemCount);

        void onDeleteAccessChanged(boolean canDelete);

        void onVideoListChanged();

        void onVideoClicked(ResourceItem resourceItem);

        void onVisibilityClicked(ResourceItem resourceItem);

        void onDeleteClicked(ResourceItem resourceItem);
    }

    private final Context context;
    private final ArrayList<ResourceItem> videos;
    /**
     * Owned by the adapter, unlike the caller's videos. It starts as a copy in the given order,
     * and changes to videos appear only after filterVideos runs again.
     */
    private final ArrayList<ResourceItem> shownVideos = new ArrayList<>();
    private boolean freeResource = false;
    private boolean videoEditable = false;
    private ResourcePresenter<ResourceView> presenter;
    private VideoItemListener videoListener;
    private String sortType = null;

    public VideoResourceAdapter(Context context, ArrayList<ResourceItem> videos) {
        this.context = context;
        this.videos = videos;
        shownVideos.addAll(videos);
    }

    public void setFreeResource(boolean freeResource) {
        this.freeResource = freeResource;
        notifyDataSetChanged();
    }

    public void setPresenter(ResourcePresenter<ResourceView> presenter) {
        this.presenter = presenter;
        notifyDataSetChanged();
    }

    public void setVideoEditable(boolean videoEditable) {
        this.videoEditable = videoEditable;
        notifyDataSetChanged();
    }

    public void setVideoListener(VideoItemListener videoListener) {
        // Must be set before filterVideos is called or a row is clicked, since both call it
        // without a null check.
        this.videoListener = videoListener;
    }

    /**
     * Uses a case-insensitive substring match in the default locale, so "intro" keeps "Intro
     * Lecture". An empty filter keeps every video, and a null name fails any non-empty filter. The
     * count and the change are reported after sorting.
     */
    public void filterVideos(String filter) {
        shownVideos.clear();
        for (ResourceItem video : videos) {
            if (TextUtils.isEmpty(filter) || (video.getName() != null
                    && video.getName().toLowerCase(Locale.getDefault()).contains(filter.toLowerCase(Locale.getDefault())))) {
                shownVideos.add(video);
            }
        }
        applySort();
        notifyDataSetChanged();
        videoListener.onVideoCountChanged(shownVideos.size());
        videoListener.onVideoListChanged();
    }

    public void sortVideos(String sortType) {
        this.sortType = sortType;
        applySort();
        notifyDataSetChanged();
    }

    /**
     * RECENT sorts by createdAt, newest first. NAME sorts case-insensitively and puts null names
     * first as "". Any other sortType, null included, keeps the filter order, and since the sort
     * is stable, ties keep that order too.
     */
    private void applySort() {
        if ("RECENT".equals(sortType)) {
            Collections.sort(shownVideos, (a, b) -> Long.compare(b.getCreatedAt(), a.getCreatedAt()));
        } else if ("NAME".equals(sortType)) {
            Collections.sort(shownVideos, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(
                    a.getName() == null ? "" : a.getName(), b.getName() == null ? "" : b.getName()));
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_resource, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        ResourceItem video = shownVideos.get(position);
        // A video counts as hidden when its isHidden value equals CanEditState.YES's value.
        boolean hidden = video.getIsHidden() == AnalyticsHelper.CanEditState.YES.getValue();
        holder.nameView.setText(video.getName());
        holder.inactiveView.setVisibility(hidden ? View.VISIBLE : View.GONE);
        // The hide/show button needs all four conditions: editing on, not a free resource, a
        // presenter set, and that presenter reporting a tutor. Before setPresenter is called it
        // never shows.
        boolean canChangeVisibility = videoEditable && !freeResource && presenter != null && presenter.isTutor();
        holder.visibilityView.setVisibility(canChangeVisibility ? View.VISIBLE : View.GONE);
        // The label offers the opposite action, so a hidden video shows folder_video_show.
        holder.visibilityView.setText(hidden ? R.string.folder_video_show : R.string.folder_video_hide);
        // Delete depends on editing alone, so in free resources editors can delete a video but not
        // hide it.
        holder.deleteView.setVisibility(videoEditable ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> videoListener.onVideoClicked(video));
        holder.visibilityView.setOnClickListener(v -> videoListener.onVisibilityClicked(video));
        holder.deleteView.setOnClickListener(v -> videoListener.onDeleteClicked(video));
    }

    @Override
    public int getItemCount() {
        return shownVideos.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView inactiveView;
        final TextView visibilityView;
        final TextView deleteView;

        VideoViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_video_name);
            inactiveView = view.findViewById(R.id.tv_video_inactive);
            visibilityView = view.findViewById(R.id.tv_video_visibility);
            deleteView = view.findViewById(R.id.tv_video_delete);
        }
    }
}
