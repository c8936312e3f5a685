package com.syretro.core.data;

public final class R {
    private R() {
        // Prevent instantiation
    }
}
