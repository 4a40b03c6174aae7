/*
 * Gson-mapped page of search results: the related content groups plus page number, page size and
 * total record count for paging.
 */
package com.dramebex.tv.domain.entities.search;

import com.google.gson.annotations.SerializedName;
import com.dramebex.tv.domain.entities.content.RelatedContent;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable {

    @SerializedName("related_content")
    public List<RelatedContent> mRelatedContent;

    @SerializedName("page")
    public int mPage;

    @SerializedName("total_record_count")
    public int mTotalRecordCount;

    @SerializedName("page_size")
    public int mPageSize;

    public boolean hasItems() {
        return mRelatedContent != null && mRelatedContent.size() > 0;
    }

    /**
     * Counts the items of the first group only; 0 when there are no groups or that group's item
     * list is null.
     */
    public int totalRelatedItems(){
        return hasItems() ? (mRelatedContent.get(0).mItemList != null ? mRelatedContent.get(0).mItemList.size() : 0) : 0;
    }
}
