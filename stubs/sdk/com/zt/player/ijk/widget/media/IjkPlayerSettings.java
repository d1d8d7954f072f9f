// Stand-in for the ijkplayer wrapper's IjkPlayerSettings (the player module is a device renderer
// here): the render view choices a player is built with.
package com.zt.player.ijk.widget.media;

public class IjkPlayerSettings {
    private boolean enableSurfaceView = true;
    private boolean enableTextureView;

    public void setEnableSurfaceView(boolean enable) {
        enableSurfaceView = enable;
    }

    public void setEnableTextureView(boolean enable) {
        enableTextureView = enable;
    }
}
