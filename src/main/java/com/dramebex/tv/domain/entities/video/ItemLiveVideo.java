/*
 * Gson-mapped video source for a live stream: an integer type code alongside a YouTube entry and a
 * KalturaItem entry.
 */
package com.dramebex.tv.domain.entities.video;

import com.google.gson.annotations.SerializedName;
import com.dramebex.tv.domain.entities.content.KalturaItem;

import java.io.Serializable;

public class ItemLiveVideo implements Serializable{

    @SerializedName("type")
    public int mType;

    @SerializedName("youtube")
    public ItemYoutube mYoutube;

    @SerializedName("kaltura")
    public KalturaItem mKalturaItem;

}
