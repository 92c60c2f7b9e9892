package com.PrinoRen.ppl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
