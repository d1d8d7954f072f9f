package drawable;

import android.graphics.drawable.Drawable;

import resource.DrawableProvider;

import java.util.Objects;

/**
 * A {@link resource.DrawableProvider} that creates and returns a new {@link Drawable} instance for every call to
 * {@link #get()}.
 *
 * @param <T> The {@link Drawable} type.
 */
public abstract class CopyingDrawableProvider<T extends Drawable> implements DrawableProvider<T> {
    protected final T drawable;

    public CopyingDrawableProvider(T d) {
        Objects.requireNonNull(d, "Drawable must not be null!");
        this.drawable = d;
    }

    /**
     * Each call builds a fresh drawable from the shared constant state, so bounds and callbacks
     * set on one copy do not affect the others. The wrapped drawable must have a constant state.
     */
    @Override
    public final T get() {
        return (T) this.drawable.getConstantState().newDrawable();
    }
}
