// Stand-in for the in-house ijkplayer wrapper's orientation helper (served by no registry): whether
// turning the device may switch the player to full screen.
package com.zt.player;

public class OrientationHelper {
    private boolean enabled = true;

    public void setOrientationEnable(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isOrientationEnable() {
        return enabled;
    }
}
