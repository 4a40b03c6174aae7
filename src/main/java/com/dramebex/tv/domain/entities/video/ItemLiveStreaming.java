/*
 * Gson-mapped live-stream card: id, texts, thumbnail, vote and card type codes, like and dislike
 * totals, a view count kept as text, a link, the nested video source and an Escaleta.
 */
package com.dramebex.tv.domain.entities.video;

import com.google.gson.annotations.SerializedName;
import com.dramebex.tv.domain.entities.escaleta.Escaleta;

import java.io.Serializable;

public class ItemLiveStreaming implements Serializable {

    @SerializedName("id")
    public String mId;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("description")
    public String mDescription;

    @SerializedName("thumbnail")
    public String mThumbnail;

    @SerializedName("vote_type")
    public int mVoteType;

    @SerializedName("card_type")
    public int mCardType;

    @SerializedName("total_likes")
    public int mTotalLikes;

    @SerializedName("total_dislikes")
    public int mTotalDislikes;

    /**
     * Kept as a String, unlike the integer like and dislike totals, so parse it before doing
     * arithmetic.
     */
    @SerializedName("view_count")
    public String mViewCount;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("video")
    public ItemLiveVideo mVideo;

    @SerializedName("escaleta") //especiales programacion
    public Escaleta mEscaleta;
}
