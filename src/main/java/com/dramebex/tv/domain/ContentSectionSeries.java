/*
 * Holds a series section's data: a header item, the popular, recent and other-series lists, and a
 * kind tag with values 0 to 4. EPISODES has no matching list field here.
 */
package com.dramebex.tv.domain;

import com.dramebex.tv.domain.entities.content.Item;

import java.util.List;

public class ContentSectionSeries {

    public Item mHeaderSeries;
    public List<Item> mPopularList;
    public List<Item> mRecentList;
    public List<Item> mOtherSeriesList;

    public ContentSectionSeriesType mContentSectionSeriesType;

    public enum ContentSectionSeriesType {
        HEADER(0), EPISODES(1), OTHER_SERIES(2), POPULAR(3), RECENT(4);

        private int mValue;

        ContentSectionSeriesType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
