package com.veltabex.crocktube;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
