// Stand-in for com.jetradar.desertplaceholder.DesertPlaceholder (the DesertPlaceholder library is not
// served from Maven Central): a message (android:text) above a button (label android:hint).
package com.jetradar.desertplaceholder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DesertPlaceholder extends LinearLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final Button button;

    public DesertPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, which draws an animated desert, this shows only a message and a
        // button.
        setOrientation(VERTICAL);
        TextView message = new TextView(context);
        message.setText(attrs.getAttributeValue(ANDROID, "text"));
        addView(message);
        button = new Button(context);
        button.setText(attrs.getAttributeValue(ANDROID, "hint"));
        addView(button);
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
