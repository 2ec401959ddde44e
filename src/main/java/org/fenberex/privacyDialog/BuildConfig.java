package org.fenberex.privacyDialog;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
