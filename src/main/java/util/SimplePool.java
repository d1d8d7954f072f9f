/*
 * Fixed-capacity stack of reusable objects: release pushes an object and acquire pops the one
 * released most recently, or returns null when the pool is empty.
 */
package util;

/**
 * A non-synchronized pool of objects with a fixed maximum size.
 *
 * @param <T> The pooled type.
 */
public class SimplePool<T> implements Pool<T> {
    /**
     * Slots 0 to size-1 hold pooled objects, and every slot from size on is null.
     */
    private final Object[] items;
    private int size;

    public SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        } else {
            this.items = new Object[maxPoolSize];
        }
    }

    /**
     * Linear identity scan over the pooled slots, so two equal but distinct objects can both be
     * pooled.
     */
    private boolean contains(T instance) {
        for (int i = 0; i < this.size; ++i) {
            if (this.items[i] == instance) {
                return true;
            }
        }

        return false;
    }

    @Override
    public T acquire() {
        T ret;
        if (this.size > 0) {
            int lastPooledIndex = this.size - 1;
            ret = (T) items[lastPooledIndex];
            items[lastPooledIndex] = null;
            --this.size;
            return ret;
        } else {
            return null;
        }
    }

    /**
     * When the pool is full the instance is not kept and false is returned; with a max size of 2,
     * a third release returns false. Releasing an object that is already pooled throws.
     */
    @Override
    public boolean release(T instance) {
        if (contains(instance)) {
            throw new IllegalStateException("Already in the pool!");
        } else if (this.size < this.items.length) {
            items[this.size] = instance;
            ++this.size;
            return true;
        } else {
            return false;
        }
    }
}
