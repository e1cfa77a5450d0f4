/*
 * Fee settings response holding one float tax value, 0 when absent, nested under feeSettings.
 */
package co.valmera.app.data.model.payments.settings;

public class FeeSettingsModel {

    private FeeSettings feeSettings;

    public FeeSettings getFeeSettings() {
        return feeSettings;
    }

    public static class FeeSettings {

        private float tax;

        public float getTax() {
            return tax;
        }
    }
}
