/*
 * Declares what a base screen offers its presenter and helpers. This covers progress control,
 * messages and errors given as text or as int ids, keyboard and context access, and foreground and
 * organization queries. It also covers callbacks for socket events, fee settings, loaded items,
 * refresh, state restore and lead results.
 */
package ui.base;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import co.valmera.app.data.model.chatV2.events.GlobalSocketEvent;
import co.valmera.app.data.model.payments.ezcredit.CreateLeadResponse;
import co.valmera.app.data.model.payments.settings.FeeSettingsModel;

/** Implemented by BaseActivity and, delegating to it, by BaseFragment. */
public interface BaseView {

    void showProgress();

    void hideProgress();

    void hideActivityProgress();

    void hideAllProgress();

    boolean isLoading();

    void showMessage(String message);

    void showToast(String message);

    void onError(String message);

    void showNetworkError();

    void showStatusMessage(int id);

    void showErrorCode(int code);

    void showIntMessage(int messageId);

    void hideKeyboard();

    Context getAppContext();

    Application getBaseApplication();

    boolean isActivityInForeground();

    Integer getOrgId();

    void onSocketEvent(GlobalSocketEvent socketEvent);

    void onFeeSettingsLoaded(FeeSettingsModel response);

    void onItemsLoaded(ArrayList<String> data);

    void onRefreshRequested();

    /**
     * Takes the same nullable-style Bundle-and-tag pair that OverviewPresenter's retry,
     * token-refresh and error methods take.
     */
    void onRestoreState(Bundle bundle, String tag);

    void onDataRefreshed();

    void openLeadLink(CreateLeadResponse createLeadResponse);

    void onLeadCreated();

    void onLeadFailed();
}
