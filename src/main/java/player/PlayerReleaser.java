package player;

import android.view.View;
import android.view.ViewGroup;

/** Frees a released player's view from the page it was shown in, so it can be added to another. */
public class PlayerReleaser {

    public static void release(View playerView) {
        // A null view or one outside a ViewGroup is ignored, so a second call is harmless.
        if (playerView != null && playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
    }
}
