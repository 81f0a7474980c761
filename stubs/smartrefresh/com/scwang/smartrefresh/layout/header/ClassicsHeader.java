// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: the plain text header.
// Written from the app's callers.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** The line SmartRefreshLayout shows above its content while a refresh runs. */
public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText("正在刷新...");
        // Idle headers are hidden; SmartRefreshLayout shows its header while a refresh runs.
        setVisibility(GONE);
    }
}
