package app.core;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class PoolFactory {
  /**
   * Stateless and shared by every pool from createPool; reset ignores the object, so one instance
   * serves any element type.
   */
  public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(@NonNull Object object) {
      // Do nothing.
    }
  };

  /**
   * Interface for items that carry a state holder tracking whether they are currently in a pool
   * created by {@link PoolFactory#createPool(int, Factory)}.
   */
  public interface Poolable {
    /**
     * Returns the state holder for this item.
     *
     * @return The state holder for this item
     */
    @NonNull
    PoolStateHolder getState();
  }

  /**
   * An interface for creating items of a given type, to be used with {@link #createPool(int,
   * Factory)}.
   *
   * @param <T> The type of item that will be created.
   */
  public interface Factory<T> {
    /**
     * Returns a new instance of the item.
     */
    T create();
  }

  /**
   * An interface for resetting items of a given type when they are released back into a pool
   * created by {@link #createPool(int, Factory)}.
   *
   * @param <T> The type of item that will be reset.
   */
  public interface Resetter<T> {
    /**
     * Resets the given object.
     *
     * @param object The object to reset.
     */
    void reset(@NonNull T object);
  }

  /**
   * Create a new pool using a {@link Pools.SynchronizedPool} for persistence, {@link Factory}
   * for creating new instances, and a no-op {@link Resetter} for objects that have been
   * released.
   *
   * @param maxPoolSize The maximum number of elements to retain in the pool.
   * @param factory     The factory to use to create new instances.
   * @return A new pool
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static <T extends Poolable> Pools.Pool<T> createPool(int maxPoolSize, @NonNull Factory<T> factory) {
    // SynchronizedPool locks around acquire and release, so one pool can be shared across threads;
    // maxPoolSize must be above zero or its constructor throws.
    Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(maxPoolSize);
    // The double cast through a wildcard is needed because the shared resetter is typed for
    // Object.
    Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NO_OP_RESETTER;
    return new PoolWrapper<>(pool, factory, resetter);
  }

  // Pool that creates missing items through a factory and tracks whether poolable items are pooled.
  public static final class PoolWrapper<T> implements Pools.Pool<T> {
    public final Pools.Pool<T> pool;
    public final Factory<T> factory;
    public final Resetter<T> resetter;

    public PoolWrapper(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                       @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // An empty backing pool yields null; the factory then supplies a fresh item.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        // Checking the level first skips building the message when verbose logging for this tag is
        // off.
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      if (result instanceof Poolable) {
        ((PoolStateHolder.DefaultHolder) ((Poolable) result).getState()).inPool = false;
      }
      return (T) result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // Marked pooled before reset and hand-back; the backing pool returns false when full and
      // throws if this instance is already held.
      if (instance instanceof Poolable) {
        ((PoolStateHolder.DefaultHolder) ((Poolable) instance).getState()).inPool = true;
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }
}
