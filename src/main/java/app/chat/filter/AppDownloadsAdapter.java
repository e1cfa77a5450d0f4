package app.chat.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import co.april2019.jcl.R;
import co.valmera.app.data.model.chatV2.filters.UserType;

/**
 * Check-box rows for the app-download options of the recipient filter. The checked state and the
 * enabled state are read from the listener, which also keeps the selection.
 */
public class AppDownloadsAdapter extends RecyclerView.Adapter<AppDownloadsAdapter.AppDownloadViewHolder> {

    private final LayoutInflater inflater;
    private final List<UserType> appDownloads;
    private final AppDownloadsListener listener;

    public AppDownloadsAdapter(Context context, List<UserType> appDownloads, AppDownloadsListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.appDownloads = appDownloads;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AppDownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppDownloadViewHolder(inflater.inflate(R.layout.item_filter_checkbox, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppDownloadViewHolder holder, int position) {
        UserType item = appDownloads.get(position);
        HashMap<Integer, UserType> selected = listener.getSelectedAppDownloads();
        holder.checkBox.setText(item.getName());
        holder.checkBox.setChecked(selected != null && selected.containsKey(item.getId()));
        holder.checkBox.setOnClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            if (!listener.isAppDownloadsEnabled()) {
                // The tap already toggled the box, so it is put back.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                return;
            }
            listener.onAppDownloadItemChanged(adapterPosition, holder.checkBox.isChecked());
        });
    }

    @Override
    public int getItemCount() {
        return appDownloads.size();
    }

    public interface AppDownloadsListener {
        boolean isAppDownloadsEnabled();

        HashMap<Integer, UserType> getSelectedAppDownloads();

        void onAppDownloadItemChanged(int position, boolean isChecked);
    }

    public static class AppDownloadViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        AppDownloadViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_filter_item);
        }
    }
}
