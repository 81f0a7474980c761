// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: the plain text footer.
// Written from the app's callers.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** The line SmartRefreshLayout shows below its content while loading more, or when no more data is left. */
public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setNoMoreData(false);
        // Idle footers are hidden; SmartRefreshLayout shows its footer while loading or out of data.
        setVisibility(GONE);
    }

    /** Switches the text between "loading" and "no more data". */
    public void setNoMoreData(boolean noMoreData) {
        setText(noMoreData ? "没有更多数据了" : "正在加载...");
    }
}
