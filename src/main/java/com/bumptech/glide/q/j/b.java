/*
 * Tracks whether a pooled object is released: b(true) sets a volatile flag, b(false) clears it,
 * and c() throws IllegalStateException while the flag is set.
 */
package com.bumptech.glide.q.j;

public abstract class b {
    public static b a() {
        return new b.b_2();
    }

    private b() {
    }

    public abstract void c();

    abstract void b(boolean released);

    private static class b_2 extends b {
        private volatile boolean a;

        b_2() {
        }

        public void b(boolean released) {
            this.a = released;
        }

        public void c() {
            if (this.a) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
