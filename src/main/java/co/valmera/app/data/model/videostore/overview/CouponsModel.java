/*
 * Wraps one Coupon, a code with a display label. Both are set in the constructor and never
 * changed.
 */
package co.valmera.app.data.model.videostore.overview;

public class CouponsModel {

    private Coupon coupon;

    public CouponsModel(Coupon coupon) {
        this.coupon = coupon;
    }

    public Coupon getCoupon() {
        return coupon;
    }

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
