package co.valmera.app.data.model.videostore.overview;

/**
 * A coupon offered in the store overview. coupon may be missing.
 */
public class CouponsModel {

    private Coupon coupon;

    public CouponsModel(Coupon coupon) {
        this.coupon = coupon;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    /**
     * code is what the buyer enters; label describes the discount (e.g. "20% off").
     */
    public static class Coupon {

        private String code;
        private String label;

        public Coupon(String code, String label) {
            this.code = code;
            this.label = label;
        }

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }
}
