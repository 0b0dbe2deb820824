package com.galtator.app;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.galtator.app";
    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "1.0.8";
    public static final int VERSION_CODE = 203;

    public static final String GALTATOR_DISTRIBUTION_CHANNEL = "DIRECT";
    public static final String GALTATOR_API_BASE_URL = "https://api.service-host.example/";
    public static final String GALTATOR_UPDATE_MANIFEST_URL = "https://service-host.example/downloads/app-release.json";
    public static final boolean GALTATOR_STORE_BILLING_ENABLED = false;

    public static final String GALTATOR_VOICE_MODEL_URL = "https://assets.service-host.example/PERSIAN_VOICE_PACK_FA_0_42.zip";
    public static final long GALTATOR_VOICE_MODEL_DOWNLOAD_BYTES = 52907440L;
    public static final String GALTATOR_VOICE_MODEL_SHA256 = "b6ebd001f09d90255a9abe48678e9aadd5dddf7ed41fd82c8bd70c486832ce7a";
}
