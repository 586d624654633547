/* Stand-in for Aliyun live pusher SDK's AlivcLivePusher (not served by any registry): no camera,
 * no encoding, no network. It keeps the state the app reads and reports to its listeners:
 * startPreviewAysnc posts onPreviewStarted to the main looper; startPush records the URL, makes
 * isPushing() true and reports onPushStarted; pause keeps isPushing() true; resumeAsync posts
 * onPushResumed; stopPush and stopPreview report at once. isPreviewing(), isPaused(),
 * getPushUrl() and isFrontCamera() are the stand-in's own getters of that state. */
package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class AlivcLivePusher {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AlivcLivePushConfig config;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushBGMListener bgmListener;

    private boolean initialized;
    private boolean previewing;
    private boolean pushing;
    private boolean paused;
    private boolean frontCamera = true;
    private String pushUrl;

    public void init(Context context, AlivcLivePushConfig config) {
        this.config = config;
        initialized = true;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void setLivePushBGMListener(AlivcLivePushBGMListener listener) {
        bgmListener = listener;
    }

    /**
     * Starts the preview; onPreviewStarted follows on the main looper, unless the preview was
     * stopped or the pusher destroyed in between.
     */
    public void startPreviewAysnc(SurfaceView surfaceView) {
        checkInitialized();
        previewing = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (previewing && infoListener != null) {
                    infoListener.onPreviewStarted(AlivcLivePusher.this);
                }
            }
        });
    }

    public void startPush(String url) {
        checkInitialized();
        pushUrl = url;
        pushing = true;
        paused = false;
        if (infoListener != null) {
            infoListener.onPushStarted(this);
        }
    }

    /**
     * Pauses the push; isPushing() stays true.
     */
    public void pause() {
        paused = true;
        if (infoListener != null) {
            infoListener.onPushPauesed(this);
        }
    }

    /**
     * Resumes the push; onPushResumed follows on the main looper while still pushing.
     */
    public void resumeAsync() {
        paused = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pushing && infoListener != null) {
                    infoListener.onPushResumed(AlivcLivePusher.this);
                }
            }
        });
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void stopPush() {
        pushing = false;
        paused = false;
        if (infoListener != null) {
            infoListener.onPushStoped(this);
        }
    }

    public void stopPreview() {
        previewing = false;
        if (infoListener != null) {
            infoListener.onPreviewStoped(this);
        }
    }

    /**
     * Ends everything and drops the listeners; the pusher needs init again to be used.
     */
    public void destroy() {
        initialized = false;
        previewing = false;
        pushing = false;
        paused = false;
        config = null;
        errorListener = null;
        infoListener = null;
        networkListener = null;
        bgmListener = null;
    }

    public boolean isPushing() {
        return pushing;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * The URL given to the last startPush; null before.
     */
    public String getPushUrl() {
        return pushUrl;
    }

    /**
     * True for the front camera (the start), false for the back one.
     */
    public boolean isFrontCamera() {
        return frontCamera;
    }

    private void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("AlivcLivePusher is not initialized");
        }
    }
}
