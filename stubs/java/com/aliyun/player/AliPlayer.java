/* Stand-in for Aliyun player SDK's AliPlayer (not served by any registry): no decoding, no
 * video, no network. It keeps the state the app sets: auto play, scale mode, surface, config and
 * data source. prepare() with auto play on makes it play the source's URI; stop() ends playing.
 * isPlaying(), getPlayingUri() and getSurface() are the stand-in's own getters of that state.
 * The error listener is kept but never called (there is nothing to fail). */
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {

    private boolean autoPlay;
    private IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private IPlayer.OnErrorListener onErrorListener;
    private Surface surface;
    private PlayerConfig config = new PlayerConfig();
    private UrlSource dataSource;
    private boolean prepared;
    private boolean playing;
    private String playingUri;

    AliPlayer() {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * The surface size changed; nothing is drawn, so nothing to do.
     */
    public void surfaceChanged() {
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    /**
     * Sets the source; it must be prepared again to play.
     */
    public void setDataSource(UrlSource source) {
        dataSource = source;
        prepared = false;
        playing = false;
        playingUri = null;
    }

    /**
     * Prepares the source set last; with auto play on, it is then playing the source's URI.
     */
    public void prepare() {
        if (dataSource == null) {
            return;
        }
        prepared = true;
        playing = autoPlay;
        playingUri = playing ? dataSource.getUri() : null;
    }

    /**
     * Prepares the current source again.
     */
    public void reload() {
        prepare();
    }

    public void stop() {
        prepared = false;
        playing = false;
        playingUri = null;
    }

    public void release() {
        stop();
        surface = null;
        dataSource = null;
        onErrorListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * The URI being played; null when not playing.
     */
    public String getPlayingUri() {
        return playingUri;
    }

    public Surface getSurface() {
        return surface;
    }
}
