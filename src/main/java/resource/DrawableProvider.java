package resource;

import android.graphics.drawable.Drawable;

/**
 * Hands out a drawable of type T; implementations decide whether each call shares one instance
 * or builds a new one.
 */
public interface DrawableProvider<T extends Drawable> {
    /**
     * Callers that change the result should not assume it is unshared.
     */
    T get();
}
