package org.fenberex.LogEx;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
