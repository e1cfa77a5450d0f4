/*
 * Shows a folder level's attachments in a RecyclerView with a search filter and a sort, and passes
 * opening and deleting through a listener. The full list stays as given. filterAttachments
 * rebuilds shownAttachments from it and reapplies the last sort, and every row reads from
 * shownAttachments. Admin access or editability shows the delete control. A tap opens the
 * attachment only when storage permission has been reported granted, and logs an analytics event
 * first.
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
import java.util.HashMap;
import java.util.Locale;

import app.analytics.core.AnalyticsTracker;
import app.valmera.utils.ErrorLogger;
import co.april2019.jcl.R;
import co.valmera.app.data.model.notices.history.Attachment;

/** Attachments of a folder level; opening one needs storage permission and is logged. */
public class AttachmentDetailsAdapter extends RecyclerView.Adapter<AttachmentDetailsAdapter.AttachmentViewHolder> {

    public interface AttachmentListener {
        void onAttachmentDeleteClicked(Attachment attachment);

        void onStoragePermissionNeeded();

        void onItemsChanged();

        void onItemCountUpdated(int count);
    }

    private final Context context;
    /**
     * The full list, kept by reference; filtering never removes anything from it.
     */
    private final ArrayList<Attachment> attachments;
    /**
     * What the rows show; starts as a copy of every attachment.
     */
    private final ArrayList<Attachment> shownAttachments = new ArrayList<>();
    private final AttachmentListener listener;
    private final String batchCode;
    private boolean adminAccess = false;
    private boolean editable = false;
    private boolean storagePermissionGranted = false;
    /**
     * Null until sortAttachments is called.
     */
    private String sortType = null;

    public AttachmentDetailsAdapter(Context context, ArrayList<Attachment> attachments, AttachmentListener listener, String batchCode) {
        this.context = context;
        this.attachments = attachments;
        this.listener = listener;
        this.batchCode = batchCode;
        shownAttachments.addAll(attachments);
    }

    public void setAttachmentAdminAccess(boolean adminAccess) {
        this.adminAccess = adminAccess;
        notifyDataSetChanged();
    }

    public void setAttachmentEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setStoragePermissionGranted(boolean storagePermissionGranted) {
        // No refresh is needed, since the flag only changes what a tap does.
        this.storagePermissionGranted = storagePermissionGranted;
    }

    public void filterAttachments(String filter) {
        shownAttachments.clear();
        for (Attachment attachment : attachments) {
            // A null or empty filter keeps everything; otherwise the match is a case-insensitive
            // substring in the default locale, so "rep" matches "Report.pdf". Attachments with no
            // file name drop out of any non-empty search.
            if (TextUtils.isEmpty(filter) || (attachment.getFileName() != null
                    && attachment.getFileName().toLowerCase(Locale.getDefault()).contains(filter.toLowerCase(Locale.getDefault())))) {
                shownAttachments.add(attachment);
            }
        }
        // The rebuilt list is back in the original order, so the current sort has to be applied
        // again.
        applySort();
        notifyDataSetChanged();
        // The listener hears the new count, e.g. 2 of 10 after a search.
        listener.onItemCountUpdated(shownAttachments.size());
        listener.onItemsChanged();
    }

    public void sortAttachments(String sortType) {
        // Stored so that later filtering keeps this order; unlike filterAttachments, no listener
        // callback fires.
        this.sortType = sortType;
        applySort();
        notifyDataSetChanged();
    }

    /**
     * With sortType null or any other value, the list keeps its present order; the original order
     * returns only when filterAttachments rebuilds the list.
     */
    private void applySort() {
        if ("RECENT".equals(sortType)) {
            // Newest first: comparing b before a reverses ascending createdAt order.
            Collections.sort(shownAttachments, (a, b) -> Long.compare(b.getCreatedAt(), a.getCreatedAt()));
        } else if ("NAME".equals(sortType)) {
            // Null file names sort as "", so they come first.
            Collections.sort(shownAttachments, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(
                    a.getFileName() == null ? "" : a.getFileName(), b.getFileName() == null ? "" : b.getFileName()));
        }
    }

    private void openAttachment(Attachment attachment) {
        // Without permission, the listener is asked to obtain it, and nothing is logged or opened
        // on this tap.
        if (!storagePermissionGranted) {
            listener.onStoragePermissionNeeded();
            return;
        }
        HashMap<String, Object> props = new HashMap<>();
        props.put("ACTION", "Attachment viewed");
        props.put("batchCode", batchCode);
        // Logged before opening, with the batch code as a property.
        AnalyticsTracker.logEvent(props, context);
        ErrorLogger.openUrl(context, attachment.getUrl());
    }

    @NonNull
    @Override
    public AttachmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttachmentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder_attachment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentViewHolder holder, int position) {
        Attachment attachment = shownAttachments.get(position);
        holder.nameView.setText(attachment.getFileName());
        // Either flag shows the delete control; with both false it is hidden and takes no space.
        holder.deleteView.setVisibility((editable || adminAccess) ? View.VISIBLE : View.GONE);
        // Handlers capture the attachment rather than the position, so a tap acts on the item
        // bound to that row.
        holder.itemView.setOnClickListener(v -> openAttachment(attachment));
        holder.deleteView.setOnClickListener(v -> listener.onAttachmentDeleteClicked(attachment));
    }

    @Override
    public int getItemCount() {
        return shownAttachments.size();
    }

    static class AttachmentViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView deleteView;

        AttachmentViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_attachment_name);
            deleteView = view.findViewById(R.id.tv_attachment_delete);
        }
    }
}
