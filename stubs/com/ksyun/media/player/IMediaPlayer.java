package com.ksyun.media.player;

/**
 * Stand-in for the KSY player (com.ksyun.media.player), which no registry serves: the player as
 * its listeners see it, and the listeners KSYMediaPlayer takes.
 */
public interface IMediaPlayer {

    void pause();

    int getVideoWidth();

    int getVideoHeight();

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    /** what 702 is the end of buffering, as in android.media.MediaPlayer. */
    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
