/*
 * Plain holder for a help entry, with title, subtitle, description and an int thumbnail id, all
 * set by the constructor.
 */
package com.dramebex.tv.domain;

public class HelpItem {

    public String mTitle;
    public String mSubtitle;
    public int mResIdThumbnail;
    public String mDescription;

    public HelpItem(String title, String subtitle, int resIdThumbnail,
                    String description) {
        mTitle = title;
        mSubtitle = subtitle;
        mResIdThumbnail = resIdThumbnail;
        mDescription = description;
    }

}
