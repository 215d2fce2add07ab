package com.valvalia.YDS;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
