/*
 * Five callbacks, each handed the View that was acted on.
 */
package com.melmevio.go.listener;

import android.view.View;

public interface TitlebarListener {


    void zuobian(View view);

    void zuobian1(View view);

    void youbian(View view);

    void zhongjian(View view);

    void you1bian(View view);
}
