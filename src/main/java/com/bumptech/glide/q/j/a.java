/*
 * Builds object pools that create a new object through a d_2 factory when the inner androidx pool
 * is empty, and run a g_2 reset hook before each object goes back. The wrapper e_2 does both. For
 * objects that implement f_2, it also sets the flag on the b returned by g(): false on acquire and
 * true on release. d and e pool f_2 objects with no reset, over an unsynchronized or a
 * synchronized inner pool. f and g pool ArrayLists that are cleared on release.
 */
package com.bumptech.glide.q.j;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class a {
    /**
     * Shared no-op resetter; c() casts it to any element type, which holds because its method
     * never reads the argument.
     */
    private static final g_2<Object> a = new g_2<Object>() {
        public void a(Object object) {
        }
    };

    private static <T extends f_2> Pools.Pool<T> a(Pools.Pool<T> pool, d_2<T> factory) {
        return b(pool, factory, c());
    }

    private static <T> Pools.Pool<T> b(Pools.Pool<T> pool, d_2<T> factory, g_2<T> resetter) {
        return new e_2(pool, factory, resetter);
    }

    private static <T> g_2<T> c() {
        return (g_2<T>) a;
    }

    public static <T extends f_2> Pools.Pool<T> d(int size, d_2<T> factory) {
        return a(new Pools.SimplePool(size), factory);
    }

    public static <T extends f_2> Pools.Pool<T> e(int size, d_2<T> factory) {
        return a(new Pools.SynchronizedPool(size), factory);
    }

    public static <T> Pools.Pool<List<T>> f() {
        return g(20);
    }

    public static <T> Pools.Pool<List<T>> g(int maxSize) {
        d_2<List<T>> factory = new d_2<List<T>>() {
            public List<T> a() {
                return new ArrayList();
            }
        };
        g_2<List<T>> resetter = new g_2<List<T>>() {
            public void a(List<T> object) {
                object.clear();
            }
        };
        return b(new Pools.SynchronizedPool(maxSize), factory, resetter);
    }

    private static final class e_2<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> c;
        private final d_2<T> a;
        private final g_2<T> b;

        e_2(Pools.Pool<T> pool, d_2<T> factory, g_2<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        public T acquire() {
            Object result = this.c.acquire();
            if (result == null) {
                result = this.a.a();
                // Level 2 is Log.VERBOSE, so the class of each newly created object is logged only
                // when verbose logging is enabled for the FactoryPools tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            if (result instanceof f_2) {
                ((f_2) result).g().b(false);
            }

            return (T) result;
        }

        public boolean release(T instance) {
            if (instance instanceof f_2) {
                ((f_2) instance).g().b(true);
            }

            // The reset runs before the inner release, so a pooled list is cleared even when a
            // full inner pool returns false and does not keep it.
            this.b.a(instance);
            return this.c.release(instance);
        }
    }

    public interface d_2<T> {
        T a();
    }

    public interface g_2<T> {
        void a(T object);
    }

    public interface f_2 {
        b g();
    }
}
