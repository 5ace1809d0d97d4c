package com.bykv.vk.openvk.component.video.listener;

/**
 * A video player's events and the listeners that hear them.
 */
public interface PlayerEventHandler {
    void setStartListener(StartListener l);

    void setPauseListener(PauseListener l);

    void setProgressListener(ProgressListener l);

    void setCompleteListener(CompleteListener l);

    void setInterceptListener(InterceptListener l);

    void setBufferListener(BufferListener l);

    void setInfoListener(InfoListener l);

    /** Turns the player's event reporting on or off. */
    void setEnabled(boolean enabled);

    interface StartListener {
        void onStart(PlayerEventHandler player);
    }

    interface PauseListener {
        void onPause(PlayerEventHandler player);
    }

    interface ProgressListener {
        void onProgress(PlayerEventHandler player, int position);
    }

    interface CompleteListener {
        void onComplete(PlayerEventHandler player);
    }

    /** primary/ext are the player's info codes; delay and total are times in ms. */
    interface InfoListener {
        void onInfo(PlayerEventHandler player, int primary, int ext, int delay, int total);
    }

    /** Returns true when the listener handled the error itself. */
    interface InterceptListener {
        boolean onIntercept(PlayerEventHandler player, int position, int code);
    }

    /** Returns true when the listener handled the buffering state itself. */
    interface BufferListener {
        boolean onBuffer(PlayerEventHandler player, int position, int code);
    }
}
