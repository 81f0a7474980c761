/*
 * Registers a Hyphenate chat message listener that, for each received message, shows a
 * notification unless a particular chat room activity is on top, and then posts a refresh event
 * over EventBus. Each call to registerMessageListener creates a new listener, stores it in the
 * static field and adds it to the chat manager.
 */
package com.melmevio.go.easeui.broadcast;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.listener.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HuanxinBroad {
    /**
     * Holds only the most recently created listener; no code here removes earlier ones from the
     * chat manager.
     */
    private static EMMessageListener messageListener ;
    public static void registerMessageListener(final Context context){
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {

                for (EMMessage message : messages) {
                    Log.e("CallReceiver----------",message.getFrom()+"");
                    // The notification step is wrapped so that a failure while reading the top
                    // activity or building the notification still lets the refresh event below be
                    // posted.
                    try {

                        String topActivity = AppManager.getInstance().getTopActivity(context);
                        if(!"com.melmevio.go.ease_ui.ChatRoomActivity".equals(topActivity)) {
                            SetBroad.setBroad(context,"购够客服",message.getFrom(),"您收到一条消息");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posted once per message, so a batch of three messages yields three
                    // refresh_kefu events.
                    EventBus.getDefault().post(new MessageEvent("refresh_kefu"));
                }
            }

            // Command, change, delivery, read and recall events are ignored.
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {

            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {


            }

        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }
}
