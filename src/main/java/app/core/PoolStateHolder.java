package app.core;

/**
 * Whether a pooled item is currently in its pool; PoolFactory.PoolWrapper flips it on acquire and
 * release.
 */
public abstract class PoolStateHolder {

    public static final class DefaultHolder extends PoolStateHolder {
        public volatile boolean inPool;
    }
}
