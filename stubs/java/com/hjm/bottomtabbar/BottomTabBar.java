// Stand-in for BottomTabBar: only the type of an unused field of FragentActivity.
package com.hjm.bottomtabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BottomTabBar extends View {
    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
