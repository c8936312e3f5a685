package com.syretro.core.ui;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_gainz_logo = 2131165327;
        private drawable() {}
    }
}
