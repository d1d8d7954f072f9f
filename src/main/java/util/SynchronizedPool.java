/*
 * Runs acquire and release, including release's duplicate check, under one private lock, so the
 * pool can be shared between threads.
 */
package util;

public class SynchronizedPool<T> extends SimplePool<T> {
    private final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public T acquire() {
        synchronized (this.lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(T element) {
        synchronized (this.lock) {
            return super.release(element);
        }
    }
}
