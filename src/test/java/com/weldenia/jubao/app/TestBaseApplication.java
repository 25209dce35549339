package com.weldenia.jubao.app;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of BaseApplication: the host has no native library folder for
 * Fresco's SoLoader.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
