/*
 * Binds a list of UserType filter options to check-box rows and reports each tap to a
 * FilterCheckListener, along with the row position and the filterType given at construction. The
 * checked state comes from a map of selected items keyed by id. The adapter reads that map but
 * does not change it; the listener's owner updates it. The EnabledCheck is asked on every tap
 * before anything is reported.
 */
package co.valmera.app.ui.common.chat.chatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import co.april2019.jcl.R;
import co.valmera.app.data.model.chatV2.filters.UserType;

/**
 * Check-box rows of one filter section; the listener keeps the selection. A tap while enabledCheck
 * says no is undone. Without showAllItems only the first PREVIEW_COUNT items show.
 */
public class FilterCheckboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * For example, with 8 items and showAllItems false, 5 rows show; with 3 items, all 3 show.
     */
    public static final int PREVIEW_COUNT = 5;

    private final LayoutInflater inflater;
    private final List<UserType> items;
    private final int filterType;
    private final boolean showAllItems;
    private final FilterCheckListener listener;
    public EnabledCheck enabledCheck;
    /**
     * Shared by reference with whoever passes it to setSelectedItems, so changes the owner makes
     * appear on the next bind.
     */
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
        this.selectedItems = selectedItems;
        // Full refresh, since the checked state of any row may change.
        notifyDataSetChanged();
    }

    protected boolean isSelected(UserType item) {
        // Matching is by id, so a map entry with the same id counts even if it holds a different
        // UserType object.
        return selectedItems.containsKey(item.getId());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_filter_checkbox, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CheckBox checkBox = (CheckBox) holder.itemView;
        checkBox.setText(items.get(position).getName());
        // Checked state is set on every bind because a recycled row still shows the state of its
        // previous item.
        checkBox.setChecked(isSelected(items.get(position)));
        // A CheckBox toggles itself before onClick runs, so isChecked here is already the new
        // state.
        checkBox.setOnClickListener(v -> {
            if (enabledCheck.isEnabled()) {
                // The position is read at tap time because the row may have moved since it was
                // bound.
                listener.onFilterItemChanged(holder.getBindingAdapterPosition(), filterType, checkBox.isChecked());
            } else {
                // Flipping back undoes the toggle the widget already made, so the row shows its
                // old state and the listener hears nothing.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return showAllItems ? items.size() : Math.min(items.size(), PREVIEW_COUNT);
    }

    public interface FilterCheckListener {
        void onFilterItemChanged(int position, int filterType, boolean isSelected);
    }

    public interface EnabledCheck {
        boolean isEnabled();
    }
}
