// Stand-in for the tooltip library (SimpleTooltip, not served here) under its minified names:
// q.a.a.a.f is the tooltip and f.j_2 its builder. Only the calls the code makes, named as it calls
// them. The tooltip records every setting it was built with and whether it is showing, so a test
// can read them back; h() shows the content view in a PopupWindow anchored below the anchor view.
package q.a.a.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class f {

    /** Every tooltip shown with h(), in call order. */
    public static final java.util.List<f> shown = new java.util.ArrayList<>();

    public final Context context;
    public final View anchorView;
    public final View contentView;
    public final int textViewId;
    public final int arrowColor;
    public final int gravity;
    public final boolean dismissOnInsideTouch;
    public final boolean dismissOnOutsideTouch;
    public final boolean modal;
    public final boolean showArrow;
    public final boolean animated;
    public final int highlightShape;

    private PopupWindow popupWindow;
    private boolean showing;

    private f(j_2 builder) {
        context = builder.context;
        anchorView = builder.anchorView;
        contentView = builder.contentView;
        textViewId = builder.textViewId;
        arrowColor = builder.arrowColor;
        gravity = builder.gravity;
        dismissOnInsideTouch = builder.dismissOnInsideTouch;
        dismissOnOutsideTouch = builder.dismissOnOutsideTouch;
        modal = builder.modal;
        showArrow = builder.showArrow;
        animated = builder.animated;
        highlightShape = builder.highlightShape;
    }

    /** show: puts the content view in a popup anchored to the anchor view. */
    public void h() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, modal);
        popupWindow.setOutsideTouchable(dismissOnOutsideTouch);
        if (anchorView.getWindowToken() != null) {
            popupWindow.showAsDropDown(anchorView);
        }
        showing = true;
        shown.add(this);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    /** The builder (SimpleTooltip.Builder). */
    public static class j_2 {
        private final Context context;
        private View anchorView;
        private View contentView;
        private int textViewId;
        private int arrowColor;
        private int gravity;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean modal = false;
        private boolean showArrow = true;
        private boolean animated = false;
        private int highlightShape;

        public j_2(Context context) {
            this.context = context;
        }

        /** anchorView */
        public j_2 a(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /** contentView with the id of its text view (0: none) */
        public j_2 a(View contentView, int textViewId) {
            this.contentView = contentView;
            this.textViewId = textViewId;
            return this;
        }

        /** arrowColor */
        public j_2 a(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        /** gravity */
        public j_2 b(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** modal */
        public j_2 c(boolean modal) {
            this.modal = modal;
            return this;
        }

        /** dismissOnOutsideTouch */
        public j_2 b(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        /** dismissOnInsideTouch */
        public j_2 a(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        /** showArrow */
        public j_2 d(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        /** animated */
        public j_2 e(boolean animated) {
            this.animated = animated;
            return this;
        }

        /** highlightShape (1: rectangular) */
        public j_2 c(int highlightShape) {
            this.highlightShape = highlightShape;
            return this;
        }

        /** build: the library refuses a tooltip without an anchor. */
        public f a() {
            if (anchorView == null) {
                throw new IllegalArgumentException("Anchor view not specified.");
            }
            return new f(this);
        }
    }
}
