/*
 * Lists folders for a RecyclerView through a filtered, sorted view of a source list. filterFolders
 * rebuilds shownFolders from folders and then reapplies the last sort chosen with sortFolders, so
 * a sort survives later filtering. Every bind reads shownFolders by position. The caller owns both
 * lists and passes them in, so the adapter writes into the caller's own shownFolders list. Edit
 * and delete buttons appear when either flag is set, and all clicks go to the listener.
 */
package co.valmera.app.ui.common.freeresources.studymaterial;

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

import co.april2019.jcl.R;
import co.valmera.app.data.model.freeresources.FolderModel;

/** Sub-folders of a folder level; shownFolders holds those that pass the filter, in sort order. */
public class StudyMaterialAdapter extends RecyclerView.Adapter<StudyMaterialAdapter.FolderViewHolder> {

    public interface StudyMaterialListener {
        void onFolderClicked(FolderModel folderModel);

        void onFolderEditClicked(FolderModel folderModel);

        void onFolderDeleteClicked(FolderModel folderModel);

        void onItemsChanged();

        void onItemCountUpdated(int count);
    }

    private final Context context;
    private final ArrayList<FolderModel> folders;
    private final ArrayList<FolderModel> shownFolders;
    private final StudyMaterialListener listener;
    private boolean adminAccess = false;
    private boolean folderEditable = false;
    private String sortType = null;

    /**
     * shownFolders is the caller's list. It is emptied and refilled here, so it starts as an
     * unfiltered, unsorted copy of folders, and anything it held before is lost.
     */
    public StudyMaterialAdapter(Context context, ArrayList<FolderModel> folders, ArrayList<FolderModel> shownFolders, StudyMaterialListener listener) {
        this.context = context;
        this.folders = folders;
        this.shownFolders = shownFolders;
        this.listener = listener;
        shownFolders.clear();
        shownFolders.addAll(folders);
    }

    public void setAdminAccess(boolean adminAccess) {
        this.adminAccess = adminAccess;
        notifyDataSetChanged();
    }

    public void setFolderEditable(boolean folderEditable) {
        this.folderEditable = folderEditable;
        notifyDataSetChanged();
    }

    /**
     * Matching is a case-insensitive substring test in the default locale, so "bio" keeps
     * "Biology". A null or empty filter keeps every folder, while any non-empty filter drops a
     * folder whose name is null. Only this method reports the new count and the change to the
     * listener.
     */
    public void filterFolders(String filter) {
        shownFolders.clear();
        for (FolderModel folder : folders) {
            if (TextUtils.isEmpty(filter) || (folder.getName() != null
                    && folder.getName().toLowerCase(Locale.getDefault()).contains(filter.toLowerCase(Locale.getDefault())))) {
                shownFolders.add(folder);
            }
        }
        applySort();
        notifyDataSetChanged();
        listener.onItemCountUpdated(shownFolders.size());
        listener.onItemsChanged();
    }

    public void sortFolders(String sortType) {
        this.sortType = sortType;
        applySort();
        notifyDataSetChanged();
    }

    /**
     * A null or unknown sortType leaves the current order. RECENT puts the largest createdAt
     * first. NAME compares case-insensitively and treats null names as "", so they come first.
     * Collections.sort is stable, so equal keys keep the order they had in folders.
     */
    private void applySort() {
        if ("RECENT".equals(sortType)) {
            Collections.sort(shownFolders, (a, b) -> Long.compare(b.getCreatedAt(), a.getCreatedAt()));
        } else if ("NAME".equals(sortType)) {
            Collections.sort(shownFolders, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(
                    a.getName() == null ? "" : a.getName(), b.getName() == null ? "" : b.getName()));
        }
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_study_material_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        FolderModel folder = shownFolders.get(position);
        holder.nameView.setText(folder.getName());
        // One flag decides both buttons: either editable folders or admin access shows them.
        int manageVisibility = (folderEditable || adminAccess) ? View.VISIBLE : View.GONE;
        holder.editView.setVisibility(manageVisibility);
        holder.deleteView.setVisibility(manageVisibility);
        // Each lambda captures the folder bound now. notifyDataSetChanged rebinds every row, so
        // clicks follow the list after a filter or sort.
        holder.itemView.setOnClickListener(v -> listener.onFolderClicked(folder));
        holder.editView.setOnClickListener(v -> listener.onFolderEditClicked(folder));
        holder.deleteView.setOnClickListener(v -> listener.onFolderDeleteClicked(folder));
    }

    @Override
    public int getItemCount() {
        return shownFolders.size();
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView editView;
        final TextView deleteView;

        FolderViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_folder_name);
            editView = view.findViewById(R.id.tv_folder_edit);
            deleteView = view.findViewById(R.id.tv_folder_delete);
        }
    }
}
