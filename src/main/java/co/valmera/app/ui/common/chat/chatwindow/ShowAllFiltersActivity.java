/*
 * Lists every filter option with check boxes and returns the edited selection. The selection map
 * from the intent is edited in place by onFilterItemChanged as the adapter reports taps. The
 * adapter shows that same map object and Done returns it, so the count label and check boxes stay
 * in step. Leaving with back sets no result, so the caller gets RESULT_CANCELED.
 */
package co.valmera.app.ui.common.chat.chatwindow;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import co.april2019.jcl.R;
import co.valmera.app.data.model.chatV2.filters.UserType;

/**
 * All batches (EXTRA_TYPE 1) or courses (2) from EXTRA_ALL_ITEMS with check boxes, starting from
 * the selection in SELECTED_IDS; Done returns the edited selection under SELECTED_IDS.
 */
public class ShowAllFiltersActivity extends AppCompatActivity implements FilterCheckboxAdapter.FilterCheckListener {

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String SELECTED_IDS = "SELECTED_IDS";
    public static final String EXTRA_ALL_ITEMS = "ALL_ITEMS";

    private ArrayList<UserType> items;
    private HashMap<Integer, UserType> selectedItems;
    private TextView selectedCountText;
    private boolean courses;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_filters);
        // Any value other than 2, including a missing extra, means batches.
        courses = getIntent().getIntExtra(EXTRA_TYPE, 1) == 2;
        // Keyed by item id; this same map object is edited and later returned.
        selectedItems = (HashMap<Integer, UserType>) getIntent().getSerializableExtra(SELECTED_IDS);
        items = (ArrayList<UserType>) getIntent().getSerializableExtra(EXTRA_ALL_ITEMS);
        selectedCountText = findViewById(R.id.tv_selected_count);
        // Runs after the label is found, since it writes to it.
        updateSelectedCount();

        RecyclerView recyclerView = findViewById(R.id.rv_all_filters);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // filterType 0 and an always-true enabled check: every row is shown and every tap counts.
        FilterCheckboxAdapter adapter = new FilterCheckboxAdapter(this, items, 0, true, this, () -> true);
        adapter.setSelectedItems(selectedItems);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_done).setOnClickListener(v -> {
            // The edited map goes back under the same key it came in on.
            setResult(RESULT_OK, new Intent().putExtra(SELECTED_IDS, selectedItems));
            finish();
        });
    }

    @Override
    public void onFilterItemChanged(int position, int filterType, boolean isSelected) {
        // The position indexes items directly because the adapter shows that same list in the same
        // order with nothing hidden.
        UserType item = items.get(position);
        if (isSelected) {
            selectedItems.put(item.getId(), item);
        } else {
            selectedItems.remove(item.getId());
        }
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        // For example, 3 selected courses fills courses_selected with 3.
        selectedCountText.setText(getString(courses ? R.string.courses_selected : R.string.batches_selected, selectedItems.size()));
    }
}
