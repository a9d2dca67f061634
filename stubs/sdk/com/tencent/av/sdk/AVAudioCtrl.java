/*
 * Stand-in for the Tencent AV SDK: the audio device of an AVContext. No audio is captured or
 * played; the microphone switch is kept so AVEndpoint.hasAudio() can report it.
 */
package com.tencent.av.sdk;

public class AVAudioCtrl {

    private boolean micEnabled;

    AVAudioCtrl() {
    }

    /** Turns the (absent) microphone on or off: always accepted, true. */
    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    /** Releases the audio device: the microphone is off afterwards. */
    public void uninit() {
        micEnabled = false;
    }

    boolean isMicEnabled() {
        return micEnabled;
    }
}
