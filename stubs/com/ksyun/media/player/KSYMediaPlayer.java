package com.ksyun.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Stand-in for the KSY player (com.ksyun.media.player), which no registry serves: only the members
 * the app calls, handing the playing on to android.media.MediaPlayer. MediaPlayer gives no decoded
 * frames or PCM, so the raw-data and PCM listeners are kept but never called, the raw buffers are
 * kept unused, and setOption (options of the native player) is not applied. getScreenShot takes the
 * frame at the current position of the source with MediaMetadataRetriever.
 */
public class KSYMediaPlayer implements IMediaPlayer {

    private final MediaPlayer mp = new MediaPlayer();
    private String dataSource;
    private Surface surface;
    private SurfaceHolder display;
    private OnErrorListener errorListener;

    private KSYMediaPlayer() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    /** Told each decoded frame, in a buffer given with addVideoRawBuffer. */
    public interface OnVideoRawDataListener {
        void onVideoRawDataAvailable(IMediaPlayer mp, byte[] buf, int size, int width, int height, int format,
                                     long pts);
    }

    /** Told each block of decoded sound. */
    public interface OnAudioPCMListener {
        void onAudioPCMAvailable(IMediaPlayer mp, ByteBuffer buffer, long timestamp, int channels, int sampleRate,
                                 int sampleFormat);
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        mp.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                listener.onCompletion(KSYMediaPlayer.this);
            }
        });
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        mp.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                listener.onPrepared(KSYMediaPlayer.this);
            }
        });
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        mp.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
                listener.onVideoSizeChanged(KSYMediaPlayer.this, width, height, 1, 1);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        errorListener = listener;
        mp.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                return listener.onError(KSYMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        mp.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer m, int percent) {
                listener.onBufferingUpdate(KSYMediaPlayer.this, percent);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        mp.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                return listener.onInfo(KSYMediaPlayer.this, what, extra);
            }
        });
    }

    /** MediaPlayer hands out no raw frames or sound, so these listeners are never called. */
    public void setVideoRawDataListener(OnVideoRawDataListener listener) {
    }

    public void setOnAudioPCMAvailableListener(OnAudioPCMListener listener) {
    }

    public void addVideoRawBuffer(byte[] buffer) {
    }

    public void setOption(int category, String name, long value) {
    }

    /** A source already set is dropped first, so the player can be given a new one at any time. */
    public void setDataSource(String path) throws IOException {
        if (dataSource != null) {
            mp.reset();
            if (display != null) {
                mp.setDisplay(display);
            } else if (surface != null) {
                mp.setSurface(surface);
            }
        }
        dataSource = path;
        mp.setDataSource(path);
    }

    public void prepareAsync() {
        mp.prepareAsync();
    }

    /** Plays url from the start, as a new source. */
    public void reload(String url, boolean flushBuffer) {
        try {
            setDataSource(url);
            prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (errorListener != null) {
                errorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        this.display = null;
        mp.setSurface(surface);
    }

    public void setDisplay(SurfaceHolder holder) {
        this.display = holder;
        this.surface = holder == null ? null : holder.getSurface();
        mp.setDisplay(holder);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mp.setScreenOnWhilePlaying(screenOn);
    }

    /** 1 fits the picture in the view, 2 fills the view and crops. */
    public void setVideoScalingMode(int mode) {
        mp.setVideoScalingMode(mode);
    }

    /** Non-zero mutes. */
    public void setPlayerMute(int mute) {
        float volume = mute != 0 ? 0f : 1f;
        mp.setVolume(volume, volume);
    }

    public void start() {
        mp.start();
    }

    @Override
    public void pause() {
        mp.pause();
    }

    public void stop() {
        mp.stop();
    }

    public void release() {
        mp.release();
    }

    public boolean isPlaying() {
        return mp.isPlaying();
    }

    public long getDuration() {
        return mp.getDuration();
    }

    public void seekTo(long msec) {
        mp.seekTo((int) msec);
    }

    @Override
    public int getVideoWidth() {
        return mp.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mp.getVideoHeight();
    }

    /** The frame at the current position, or null when the source gives none. */
    public Bitmap getScreenShot() {
        if (dataSource == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (dataSource.contains("://")) {
                retriever.setDataSource(dataSource, new HashMap<String, String>());
            } else {
                retriever.setDataSource(dataSource);
            }
            return retriever.getFrameAtTime(mp.getCurrentPosition() * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // Nothing is left to free.
            }
        }
    }
}
