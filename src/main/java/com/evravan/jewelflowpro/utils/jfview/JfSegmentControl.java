package com.evravan.jewelflowpro.utils.jfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A segmented control: a row of segments, one of them chosen. */
public class JfSegmentControl extends LinearLayout {

    public JfSegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
