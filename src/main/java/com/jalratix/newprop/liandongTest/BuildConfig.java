package com.jalratix.newprop.liandongTest;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
