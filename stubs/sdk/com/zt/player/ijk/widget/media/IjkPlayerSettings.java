// Stand-in for the in-house ijkplayer wrapper's com.zt.player.ijk.widget.media.IjkPlayerSettings
// (served by no registry): the render and engine choices a player view is made with.
package com.zt.player.ijk.widget.media;

public class IjkPlayerSettings {
    private int player;
    private boolean enableSurfaceView = true;
    private boolean enableTextureView;

    /** Which engine plays (1: media-player engine for audio). */
    public void setPlayer(int player) {
        this.player = player;
    }

    public int getPlayer() {
        return player;
    }

    public void setEnableSurfaceView(boolean enable) {
        enableSurfaceView = enable;
    }

    public boolean isEnableSurfaceView() {
        return enableSurfaceView;
    }

    public void setEnableTextureView(boolean enable) {
        enableTextureView = enable;
    }

    public boolean isEnableTextureView() {
        return enableTextureView;
    }
}
