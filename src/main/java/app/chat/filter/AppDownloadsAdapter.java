package app.chat.filter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import co.valmera.app.data.model.chatV2.filters.UserType;
import co.valmera.app.ui.common.chat.chatwindow.FilterCheckboxAdapter;

/** Check-box rows of the app-download options; the listener keeps their selection and lock. */
public class AppDownloadsAdapter extends FilterCheckboxAdapter {

    private final AppDownloadsListener listener;

    public AppDownloadsAdapter(Context context, List<UserType> appDownloads, AppDownloadsListener listener) {
        super(context, appDownloads, -1, true, (position, filterType, isSelected) ->
                listener.onAppDownloadItemChanged(position, isSelected), listener::isAppDownloadsEnabled);
        this.listener = listener;
    }

    @Override
    protected boolean isSelected(UserType item) {
        return listener.getSelectedAppDownloads().containsKey(item.getId());
    }

    public interface AppDownloadsListener {
        boolean isAppDownloadsEnabled();

        HashMap<Integer, UserType> getSelectedAppDownloads();

        void onAppDownloadItemChanged(int position, boolean isChecked);
    }
}
