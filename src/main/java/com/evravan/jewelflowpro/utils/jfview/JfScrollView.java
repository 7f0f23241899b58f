/*
 * A ScrollView that adds only the two framework constructors, so it can be built in code or
 * inflated from an XML layout.
 */
package com.evravan.jewelflowpro.utils.jfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The full-screen view's scrolling container.
 */
public class JfScrollView extends ScrollView {

    public JfScrollView(Context context) {
        super(context);
    }

    public JfScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
