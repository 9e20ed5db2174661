// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: a line of text over the content that
// shows the state of a pull-down refresh, in the texts of the static fields below.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A plain TextView, whereas the library's ClassicsHeader also shows an arrow, a progress image and
 * the last update time.
 */
public class ClassicsHeader extends TextView {
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";

    private final String release = REFRESH_HEADER_RELEASE;
    private final String refreshing = REFRESH_HEADER_REFRESHING;
    private final String finish = REFRESH_HEADER_FINISH;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setVisibility(GONE);
    }

    public void onReleaseReached() {
        setText(release);
        setVisibility(VISIBLE);
    }

    public void onRefreshing() {
        setText(refreshing);
        setVisibility(VISIBLE);
    }

    public void onFinish() {
        setText(finish);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finish.contentEquals(getText())) {
                    setVisibility(GONE);
                }
            }
        }, 500);
    }

    public void onPullCancelled() {
        setVisibility(GONE);
    }
}
