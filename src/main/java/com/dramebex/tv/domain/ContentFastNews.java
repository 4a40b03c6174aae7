/*
 * Pairs a news Item with a row kind, HEADER (0) or NEWS (1), that tells the two kinds of list
 * entry apart.
 */
package com.dramebex.tv.domain;

import com.dramebex.tv.domain.entities.content.Item;

public class ContentFastNews {

    public Item mNews;
    public ContentFastNewsType mContentFastNewsType;

    public enum ContentFastNewsType {
        HEADER(0), NEWS(1);

        private int mValue;

        ContentFastNewsType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

}
