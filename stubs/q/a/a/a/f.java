// Stand-in for the tooltip library (SimpleTooltip, not served here) under its minified names: f is
// the tooltip, f.j_2 its builder. Records its settings, what it showed and whether it is showing.
package q.a.a.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class f {

    /** Every tooltip shown with h(), in call order. */
    public static final List<f> shown = new ArrayList<>();

    public final j_2 settings;
    private PopupWindow popupWindow;
    private boolean showing;

    private f(j_2 settings) {
        this.settings = settings;
    }

    /** show: the content view in a popup below the anchor view. */
    public void h() {
        // Of the builder's settings only content view, modal and outside touch reach the popup;
        // SimpleTooltip also applies the arrow, gravity, animation and highlight.
        popupWindow = new PopupWindow(settings.contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, settings.modal);
        popupWindow.setOutsideTouchable(settings.dismissOnOutsideTouch);
        if (settings.anchorView.getWindowToken() != null) {
            popupWindow.showAsDropDown(settings.anchorView);
        }
        // Set even if no popup appeared for lack of a window token; SimpleTooltip's isShowing()
        // asks its popup.
        showing = true;
        shown.add(this);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    /** SimpleTooltip.Builder */
    public static class j_2 {
        public final Context context;
        public View anchorView;
        public View contentView;
        public int textViewId;
        public int arrowColor;
        public int gravity;
        public boolean dismissOnInsideTouch = true;
        public boolean dismissOnOutsideTouch = true;
        public boolean modal;
        public boolean showArrow = true;
        public boolean animated;
        public int highlightShape;

        public j_2(Context context) {
            this.context = context;
        }

        public j_2 a(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /** contentView and the id of its text view */
        public j_2 a(View contentView, int textViewId) {
            this.contentView = contentView;
            this.textViewId = textViewId;
            return this;
        }

        public j_2 a(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        public j_2 b(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public j_2 c(boolean modal) {
            this.modal = modal;
            return this;
        }

        public j_2 b(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public j_2 a(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public j_2 d(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        public j_2 e(boolean animated) {
            this.animated = animated;
            return this;
        }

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
