/*
 * Minimal contract for handing out and taking back reusable instances.
 */
package util;

public interface Pool<T> {
    T acquire();

    boolean release(T instance);
}
