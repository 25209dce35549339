// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this app.
package com.umeng.socialize.media;

import android.content.Context;

/** Thumbnail given as a URL or a drawable resource id. The text-only share intent carries none. */
public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
