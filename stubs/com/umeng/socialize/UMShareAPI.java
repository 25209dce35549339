// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Stateless entry point: only checks whether a platform's client app is installed. */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    /** Returns the shared instance; the context is not kept. */
    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** True if the client app of platform is installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** No-op: sharing goes through a plain ACTION_SEND intent, there is no result to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** No-op: this stand-in holds no resources. */
    public void release() {
    }
}
