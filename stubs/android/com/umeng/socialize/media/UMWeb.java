package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's UMWeb: a link to share with its title and description (the
 * thumbnail is not passed on: Android's text share carries none).
 */
public class UMWeb {

    private final String mUrl;
    private String mTitle;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
    }

    public String getTitle() {
        return mTitle;
    }

    /** The shared text: the description and the link, one per line. */
    public String toText() {
        return mDescription == null ? mUrl : mDescription + "\n" + mUrl;
    }
}
