package com.lanvetra.avakinforum;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
