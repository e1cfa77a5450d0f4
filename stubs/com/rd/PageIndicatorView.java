// Stand-in for com.rd.PageIndicatorView (com.romandanylyk:pageindicatorview, not served here): the
// dots under the onboarding pager. The code only inflates it and holds it in a binding, so it has
// just the view constructors.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
