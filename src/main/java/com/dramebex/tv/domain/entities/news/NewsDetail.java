/*
 * Gson-mapped news item: extends Item with two lists of RelatedContent, one for related news and
 * one for quick news, plus the date as raw text.
 */
package com.dramebex.tv.domain.entities.news;

import com.google.gson.annotations.SerializedName;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.RelatedContent;

import java.io.Serializable;
import java.util.List;

public class NewsDetail extends Item implements Serializable {

    @SerializedName("related_news")
    public List<RelatedContent> mRelatedNewList;

    @SerializedName("quick_news")
    public List<RelatedContent> mQuickNewsList;

    @SerializedName("date")
    public String mDate;

}
