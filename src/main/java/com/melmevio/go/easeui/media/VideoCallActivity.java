/*
 * Reuses the voice call screen and changes only the call name shown in its status text.
 */
package com.melmevio.go.easeui.media;

/**
 * 视频通话页面：与语音通话页面相同的来电/去电界面和 extras。
 */
public class VideoCallActivity extends VoiceCallActivity {

    @Override
    protected String callName() {
        return "视频通话";
    }
}
