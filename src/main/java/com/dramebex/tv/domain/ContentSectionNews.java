/*
 * Holds a news section's data: a header item, the fast, complete, popular and recent lists, and a
 * kind tag whose values 0 to 4 match those five parts.
 */
package com.dramebex.tv.domain;

import com.dramebex.tv.domain.entities.content.Item;

import java.util.List;

public class ContentSectionNews {

    public Item mHeaderNews;
    public List<Item> mFastNewsList;
    public List<Item> mCompleteNewsList;
    public List<Item> mPopularList;
    public List<Item> mRecentList;

    public ContentSectionNewsType mContentSectionNewsType;

    public enum ContentSectionNewsType {
        HEADER(0), NEWS(1), COMPLETE_NEWS(2), POPULAR(3), RECENT(4);

        private int mValue;

        ContentSectionNewsType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

}
