package com.fenberex.sijiaoime;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
