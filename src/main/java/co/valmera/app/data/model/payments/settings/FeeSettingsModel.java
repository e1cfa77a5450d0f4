package co.valmera.app.data.model.payments.settings;

/**
 * A tutor's fee settings: {"feeSettings": {"tax": 18.0}}, tax being the percent applied to fees.
 */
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
