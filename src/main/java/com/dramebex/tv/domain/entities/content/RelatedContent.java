/*
 * One related block: a header, a raw integer type, and the Items listed under it.
 */
package com.dramebex.tv.domain.entities.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RelatedContent implements Serializable {

    @SerializedName("header")
    public HeaderSection mHeader;

    @SerializedName("type")
    public int mType;

    @SerializedName("items")
    public List<Item> mItemList;
}
