// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this app.
package com.umeng.socialize.media;

/** A web page to share: URL, title and description; the thumbnail is not sent. */
public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
    }
}
