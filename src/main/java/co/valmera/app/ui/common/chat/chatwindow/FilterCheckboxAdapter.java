package co.valmera.app.ui.common.chat.chatwindow;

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
 * Check-box rows for one section of the recipient filter. An item is shown checked while its id
 * is a key of the selected map. A tap is passed to the listener with the row position and this
 * adapter's filter type; the listener updates the map. While enabledCheck says no, a tap is undone.
 * Without showAllItems only the first PREVIEW_COUNT items are shown, and the rest are reached
 * through the "view all" screen.
 */
public class FilterCheckboxAdapter extends RecyclerView.Adapter<FilterCheckboxAdapter.FilterViewHolder> {

    public static final int PREVIEW_COUNT = 5;

    private final LayoutInflater inflater;
    private final List<UserType> items;
    private final int filterType;
    private final boolean showAllItems;
    private final FilterCheckListener listener;
    public EnabledCheck enabledCheck;
    private HashMap<Integer, UserType> selectedItems = new HashMap<>();

    public FilterCheckboxAdapter(Context context, List<UserType> items, int filterType, boolean showAllItems,
                                 FilterCheckListener listener, EnabledCheck enabledCheck) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.filterType = filterType;
        this.showAllItems = showAllItems;
        this.listener = listener;
        this.enabledCheck = enabledCheck;
    }

    public void setSelectedItems(HashMap<Integer, UserType> selectedItems) {
        this.selectedItems = selectedItems != null ? selectedItems : new HashMap<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(inflater.inflate(R.layout.item_filter_checkbox, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        UserType item = items.get(position);
        holder.checkBox.setText(item.getName());
        holder.checkBox.setChecked(selectedItems.containsKey(item.getId()));
        holder.checkBox.setOnClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            if (!enabledCheck.isEnabled()) {
                // The tap already toggled the box, so it is put back.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                return;
            }
            listener.onFilterItemChanged(adapterPosition, filterType, holder.checkBox.isChecked());
        });
    }

    @Override
    public int getItemCount() {
        return showAllItems ? items.size() : Math.min(items.size(), PREVIEW_COUNT);
    }

    public interface FilterCheckListener {
        void onFilterItemChanged(int position, int filterType, boolean isSelected);
    }

    /**
     * Asked on every tap, so the owner can lock and unlock the section without rebuilding the
     * adapter.
     */
    public interface EnabledCheck {
        boolean isEnabled();
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_filter_item);
        }
    }
}
