// Stand-in for com.rd.PageIndicatorView (pageindicatorview, not served here): the onboarding
// pager's dots; the code only inflates it.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing and ignores attrs, unlike the real indicator.
 */
public class PageIndicatorView extends View {

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
