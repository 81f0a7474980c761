/*
 * Switches a shared status layout between hidden and visible, choosing its empty-state image by
 * status code.
 */
package com.melmevio.go.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melmevio.go.R;

public class UIREquestUtil {
    /**
     * @param statuCode 0 :正在加载中....
     *                  1 ：无网络 ，请检查网络
     *                  2 ；无数据
     *                  3；网络异常
     */
    public static void setUI(int statuCode , LinearLayout linearLayout, ImageView kong) {
        // Case 0 only hides the layout and never touches kong, so kong may be null there, and
        // codes outside 0–3 change nothing.
        switch (statuCode) {
            case 0:
                linearLayout.setVisibility(View.GONE);
                break;
            case 1:
                linearLayout.setVisibility(View.VISIBLE);
                kong.setImageResource(R.drawable.no_internet);
                break;
            case 2:
                linearLayout.setVisibility(View.VISIBLE);
                kong.setImageResource(R.drawable.empty);
                break;
            // Network errors reuse the same image as "no data", so both look alike to the user.
            case 3:
                linearLayout.setVisibility(View.VISIBLE);
                kong.setImageResource(R.drawable.empty);
                break;
        }
    }
}
