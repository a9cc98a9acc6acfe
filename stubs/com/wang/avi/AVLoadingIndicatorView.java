// Stand-in for com.wang.avi.AVLoadingIndicatorView (the AVLoadingIndicatorView library is not served
// from Maven Central): a plain View that remembers its indicator name and shows itself.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private String indicator;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(String indicatorName) {
        if (indicatorName != null) {
            indicator = indicatorName;
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
