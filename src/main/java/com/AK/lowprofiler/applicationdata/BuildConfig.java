package com.AK.lowprofiler.applicationdata;

public final class BuildConfig{

	public final static boolean DEBUG = false;
}
