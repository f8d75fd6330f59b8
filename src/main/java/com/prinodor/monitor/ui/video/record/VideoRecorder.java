/*
 * Each video frame goes through onVideoFrame, which thins frames to the frame rate, converts RGBA
 * to NV12 and feeds a lazily created encoder; each PCM block goes through onAudioSamples to its
 * own encoder. encode drains both into one muxer that starts only once its tracks are known, so
 * startRecord must come first and stopRecord releases everything. The entry points synchronize on
 * this object because the player's callbacks and start or stop can come from different threads.
 */
package com.prinodor.monitor.ui.video.record;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records what the player plays into an .mp4. The player hands over its raw frames (RGBA, the
 * "overlay-format" VideoView sets) and its 16-bit PCM through getDataListener(); they are encoded
 * with MediaCodec (H.264, AAC) and written with MediaMuxer between startRecord and stopRecord.
 */
public class VideoRecorder {

    private static final String TAG = VideoRecorder.class.getSimpleName();
    /**
     * Record mode bits: 1 records the picture, 2 the sound. VideoView uses 3, both.
     */
    private static final int MODE_VIDEO = 1;
    private static final int MODE_AUDIO = 2;

    private final KSYMediaPlayer player;
    private final DataListener dataListener = new DataListener();
    private int recordMode = MODE_VIDEO | MODE_AUDIO;
    /**
     * At 15, a frame is kept only if at least 66,667 µs have passed since the last kept one.
     */
    private float frameRate = 15.0f;
    /**
     * Only read when a frame reports a zero or negative size.
     */
    private int videoWidth, videoHeight;

    private boolean recording;
    private MediaMuxer muxer;
    /**
     * MediaMuxer rejects addTrack after start and writeSampleData before it, so this flag guards
     * both.
     */
    private boolean muxerStarted;
    private MediaCodec videoEncoder, audioEncoder;
    /**
     * -1 until the encoder reports its output format.
     */
    private int videoTrack, audioTrack;
    /**
     * startNanos is the zero of every timestamp; lastFrameUs is -1 until the first frame is kept.
     */
    private long startNanos, lastFrameUs;
    private byte[] yuv;

    public VideoRecorder(Context context, KSYMediaPlayer player) {
        this.player = player;
    }

    public void setRecordMode(int mode) {
        recordMode = mode;
    }

    public void setFrameRate(float frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * The size used when a frame does not tell its own.
     */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public synchronized void startRecord(String path) {
        try {
            // On failure recording stays false and the callbacks keep ignoring data.
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            Log.e(TAG, "cannot record to " + path, e);
            return;
        }
        // Resets the per-file state, so one recorder can make several files in turn.
        muxerStarted = false;
        videoTrack = audioTrack = -1;
        startNanos = System.nanoTime();
        lastFrameUs = -1;
        recording = true;
    }

    public synchronized void stopRecord() {
        // Cleared first; a callback that gets the lock after this returns without touching the
        // released codecs.
        recording = false;
        try {
            if (videoEncoder != null) {
                videoEncoder.stop();
                videoEncoder.release();
            }
            if (audioEncoder != null) {
                audioEncoder.stop();
                audioEncoder.release();
            }
            if (muxer != null) {
                // A muxer that never started, because its tracks never all arrived, is only
                // released.
                if (muxerStarted) {
                    muxer.stop();
                }
                muxer.release();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "recording not closed cleanly", e);
        }
        // Nulling them makes the next recording build fresh encoders, sized from its own first
        // frame.
        videoEncoder = audioEncoder = null;
        muxer = null;
    }

    /**
     * One object for both of the player's data callbacks.
     */
    public DataListener getDataListener() {
        return dataListener;
    }

    public class DataListener implements KSYMediaPlayer.OnVideoRawDataListener, KSYMediaPlayer.OnAudioPCMListener {

        @Override
        public void onVideoRawDataAvailable(IMediaPlayer mp, byte[] buf, int size, int width, int height,
                                            int format, long pts) {
            // The frame is converted before the buffer is handed back, because after that the
            // player may fill it again.
            onVideoFrame(buf, width, height);
            // The player only fills buffers it has been given, so this one goes back for the next
            // frame.
            player.addVideoRawBuffer(buf);
        }

        @Override
        public void onAudioPCMAvailable(IMediaPlayer mp, ByteBuffer buffer, long timestamp, int channels,
                                        int sampleRate, int sampleFormat) {
            onAudioSamples(buffer, channels, sampleRate);
        }
    }

    private synchronized void onVideoFrame(byte[] rgba, int width, int height) {
        if (!recording || (recordMode & MODE_VIDEO) == 0) {
            return;
        }
        // Timestamps come from the clock since startRecord, not from the player's pts, so both
        // tracks share one time base.
        long ptsUs = (System.nanoTime() - startNanos) / 1000;
        // Frames that come faster than the frame rate are skipped.
        if (lastFrameUs >= 0 && ptsUs - lastFrameUs < 1000000 / frameRate) {
            return;
        }
        lastFrameUs = ptsUs;
        // A frame with width 0 falls back to setVideoSize; the full width stays the row stride, so
        // rows are read at the right offset even when a column is dropped.
        int stride = width > 0 ? width : videoWidth;
        // The encoder needs even sizes; an odd last row or column is left out.
        int w = stride & ~1;
        // 1281 x 721 becomes 1280 x 720.
        int h = (height > 0 ? height : videoHeight) & ~1;
        try {
            // Created on the first kept frame, with that frame's size.
            if (videoEncoder == null) {
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", w, h);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
                // Four bits a pixel: 1280 x 720 gives 3,686,400 bit/s.
                format.setInteger(MediaFormat.KEY_BIT_RATE, w * h * 4);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, (int) frameRate);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                videoEncoder = MediaCodec.createEncoderByType("video/avc");
                videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                videoEncoder.start();
                // NV12 takes 1.5 bytes a pixel: 1280 x 720 gives 1,382,400 bytes.
                yuv = new byte[w * h * 3 / 2];
            }
            rgbaToNv12(rgba, stride, w, h, yuv);
            encode(videoEncoder, yuv, yuv.length, ptsUs, true);
        } catch (Exception e) {
            Log.e(TAG, "frame not recorded", e);
        }
    }

    private synchronized void onAudioSamples(ByteBuffer buffer, int channels, int sampleRate) {
        // Once the file has been started without a sound track, sound can no longer be added.
        if (!recording || (recordMode & MODE_AUDIO) == 0 || (muxerStarted && audioTrack < 0)) {
            return;
        }
        try {
            if (audioEncoder == null) {
                // Channels and sample rate come from the first block and stay fixed for the file.
                MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channels);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
                audioEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
                audioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioEncoder.start();
            }
            // duplicate shares the bytes but has its own position, so reading here leaves the
            // player's buffer position as it was.
            ByteBuffer data = buffer.duplicate();
            byte[] pcm = new byte[data.remaining()];
            data.get(pcm);
            // The whole block gets one timestamp, the time it arrived.
            encode(audioEncoder, pcm, pcm.length, (System.nanoTime() - startNanos) / 1000, false);
        } catch (Exception e) {
            Log.e(TAG, "sound not recorded", e);
        }
    }

    /**
     * Queues one input and writes every output the encoder has ready. Output made before the
     * muxer starts, which needs every track's format first, is dropped.
     */
    @SuppressWarnings("deprecation")
    private void encode(MediaCodec codec, byte[] data, int size, long ptsUs, boolean video) {
        // Waits up to 10 ms for an input buffer; if none frees up, this frame or block is dropped,
        // but ready output is still drained.
        int inIndex = codec.dequeueInputBuffer(10000);
        if (inIndex >= 0) {
            ByteBuffer in = codec.getInputBuffers()[inIndex];
            in.clear();
            size = Math.min(size, in.capacity());
            in.put(data, 0, size);
            codec.queueInputBuffer(inIndex, 0, size, ptsUs, 0);
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            // Timeout 0 only polls; the loop ends as soon as the encoder has nothing more.
            int outIndex = codec.dequeueOutputBuffer(info, 0);
            if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break;
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (video) {
                    // Each encoder reports its format once, before its first real output; that
                    // gives its track and may start the muxer.
                    videoTrack = muxer.addTrack(codec.getOutputFormat());
                } else {
                    audioTrack = muxer.addTrack(codec.getOutputFormat());
                }
                startMuxerWhenReady();
            } else if (outIndex >= 0) {
                ByteBuffer out = codec.getOutputBuffers()[outIndex];
                // Codec config is skipped since the track format already carries it; output before
                // the muxer starts is released unwritten.
                if (muxerStarted && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    muxer.writeSampleData(video ? videoTrack : audioTrack, out, info);
                }
                // Every output buffer goes back, written or not, or the encoder would run out of
                // them.
                codec.releaseOutputBuffer(outIndex, false);
            }
        }
    }

    /**
     * The picture is waited for; the sound only when it has started coming, since a stream may
     * have none.
     */
    private void startMuxerWhenReady() {
        // With both modes on and sound already encoding, the muxer waits for both tracks; if no
        // PCM has come yet, audioEncoder is null and the file starts with the picture only, after
        // which onAudioSamples refuses sound.
        boolean videoReady = (recordMode & MODE_VIDEO) == 0 || videoTrack >= 0;
        boolean audioReady = (recordMode & MODE_AUDIO) == 0 || audioTrack >= 0 || audioEncoder == null;
        if (videoReady && audioReady) {
            muxer.start();
            muxerStarted = true;
        }
    }

    /**
     * RGBA (4 bytes a pixel, stride pixels a row) to NV12: the Y plane, then U and V interleaved
     * at half resolution.
     */
    private static void rgbaToNv12(byte[] rgba, int stride, int width, int height, byte[] out) {
        // The interleaved chroma starts right after the width x height luma bytes.
        int uv = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Rows are stride pixels apart, so a dropped odd column is simply skipped.
                int p = (j * stride + i) * 4;
                int r = rgba[p] & 0xff;
                int g = rgba[p + 1] & 0xff;
                int b = rgba[p + 2] & 0xff;
                // Integer BT.601 conversion to studio range, Y from 16 to 235.
                out[j * width + i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // One U,V pair per 2 x 2 block, taken from its top-left pixel, U first as NV12
                // orders them.
                if ((j & 1) == 0 && (i & 1) == 0) {
                    out[uv++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    out[uv++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }
}
