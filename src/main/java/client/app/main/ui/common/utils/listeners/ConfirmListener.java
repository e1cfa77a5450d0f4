/*
 * Two callbacks, one for each answer to a confirmation: onPositiveClick and onNegativeClick.
 */
package client.app.main.ui.common.utils.listeners;

public interface ConfirmListener {

    void onPositiveClick();

    void onNegativeClick();
}
