// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this app.
package com.umeng.socialize.media;

import android.content.Context;

/** Thumbnail given as a URL or a drawable resource id. The context is not kept. */
public class UMImage {
    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    /** Image URL, or null for a resource image. */
    public String getUrl() {
        return url;
    }

    /** Drawable resource id, or 0 for a URL image. */
    public int getResId() {
        return resId;
    }
}
