package client.app.main.ui.common.utils.listeners;

/**
 * Button callbacks of a ConfirmDialog. The dialog does not dismiss itself; the listener decides.
 */
public interface ConfirmListener {

    void onPositiveClick();

    void onNegativeClick();
}
