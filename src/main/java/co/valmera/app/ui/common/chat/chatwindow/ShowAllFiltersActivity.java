package co.valmera.app.ui.common.chat.chatwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import co.april2019.jcl.R;
import co.valmera.app.data.model.chatV2.filters.UserType;

/**
 * Lists every batch (EXTRA_TYPE 1) or course (EXTRA_TYPE 2) of the recipient filter with check
 * boxes. It starts from the selection in SELECTED_IDS and returns RESULT_OK with the edited
 * selection under the same key when Done is tapped. The items come in EXTRA_ALL_ITEMS; without
 * them only the selected items are listed.
 */
public class ShowAllFiltersActivity extends AppCompatActivity implements FilterCheckboxAdapter.FilterCheckListener {

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String SELECTED_IDS = "SELECTED_IDS";
    public static final String EXTRA_ALL_ITEMS = "ALL_ITEMS";
    public static final int TYPE_BATCHES = 1;
    public static final int TYPE_COURSES = 2;

    private int type;
    private final List<UserType> items = new ArrayList<>();
    private HashMap<Integer, UserType> selectedItems = new HashMap<>();
    private TextView selectedCountText;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_filters);

        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_BATCHES);
        HashMap<Integer, UserType> selected = (HashMap<Integer, UserType>) getIntent().getSerializableExtra(SELECTED_IDS);
        if (selected != null) {
            selectedItems = new HashMap<>(selected);
        }
        ArrayList<UserType> allItems = (ArrayList<UserType>) getIntent().getSerializableExtra(EXTRA_ALL_ITEMS);
        if (allItems != null) {
            items.addAll(allItems);
        } else {
            items.addAll(selectedItems.values());
        }

        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(type == TYPE_COURSES ? R.string.all_courses : R.string.all_batches);
        selectedCountText = findViewById(R.id.tv_selected_count);
        updateSelectedCount();

        RecyclerView recyclerView = findViewById(R.id.rv_all_filters);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        FilterCheckboxAdapter adapter = new FilterCheckboxAdapter(this, items, type, true, this, () -> true);
        adapter.setSelectedItems(selectedItems);
        recyclerView.setAdapter(adapter);

        Button doneButton = findViewById(R.id.btn_done);
        doneButton.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra(SELECTED_IDS, selectedItems);
            setResult(Activity.RESULT_OK, result);
            finish();
        });
    }

    @Override
    public void onFilterItemChanged(int position, int filterType, boolean isSelected) {
        UserType item = items.get(position);
        if (isSelected) {
            selectedItems.put(item.getId(), item);
        } else {
            selectedItems.remove(item.getId());
        }
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        int format = type == TYPE_COURSES ? R.string.courses_selected : R.string.batches_selected;
        selectedCountText.setText(getString(format, selectedItems.size()));
    }
}
