package com.garnofen.protectgranary;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
