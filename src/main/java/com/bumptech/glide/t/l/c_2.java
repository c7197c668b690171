package com.bumptech.glide.t.l;

public abstract class c_2 {
    private static final boolean DEBUG = false;
    private c_2(){}

    abstract public void c();

    abstract void b(boolean released);

    public static c_2 a() {
        return new b();
    }

    private static class b extends c_2 {

        private volatile boolean isReleased;

        b () {
        }

        @Override
        public void c() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void b(boolean released) {
            isReleased = released;
        }
    }

}
