/*
 * Gson-mapped content entry: JSON keys land in public fields, with nested Kaltura, YouTube,
 * promotion, reminder and related-content objects. Most fields are plain data; the two helper
 * methods at the end report whether reminders are present and whether any video source carries an
 * id.
 */
package com.dramebex.tv.domain.entities.content;

import com.google.gson.annotations.SerializedName;
import com.dramebex.tv.domain.Schedule;
import com.dramebex.tv.domain.entities.video.ItemYoutubeContent;

import java.io.Serializable;
import java.util.List;

public class Item implements Serializable {

	public static final int VIDEO_TYPE_KALTURA = 1;
	public static final int VIDEO_TYPE_YOUTUBE = 2;

	@SerializedName("id")
	public String mId;

	@SerializedName("thumbnail")
	public String mThumbnail;

	@SerializedName("name")
	public String mName;

	@SerializedName("description")
	public String mDescription;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("detail")
    public String mDetail;

	@SerializedName("program")
	public String mProgram;

	@SerializedName("program_id")
	public String mProgramId;

    @SerializedName("emission_description")
    public String mEmissionDescription;

    @SerializedName("summary")
	public String mSummary;

	@SerializedName("schedule_text")
	public String mScheduleText;

	@SerializedName("progress_percentage")
	public int mProgressPercentage;

	@SerializedName("url")
	public String mUrl;

    /**
     * Raw integer from type_video; hasVideo ignores it and instead checks which video object
     * carries an id.
     */
    @SerializedName("type_video")
    public int mVideoType;

    @SerializedName("program_card_type")
    public int mProgramCardType;

    @SerializedName("kaltura")
	public KalturaItem mKaltura;

    @SerializedName("youtube")
    public ItemYoutubeContent mYoutubeContent;

    @SerializedName("card_type")
	public int mCardType;

	@SerializedName("promotion_content")
    public PromotionContent mPromotionContent;

    @SerializedName("reminders")
    public List<Schedule> mReminderList;

	@SerializedName("hosts_cast")
	public String mHostsCast;

	/**
	 * Each RelatedContent holds its own Item list, so items nest to whatever depth the JSON has.
	 */
	@SerializedName("related_content")
	public List<RelatedContent> mRelatedContent;

    @SerializedName("view_count")
    public String mViewCount;

    @SerializedName("in_my_list")
	public boolean mInMyList;

    @SerializedName("total_dislikes")
    public int mTotalDislikes;

    @SerializedName("total_likes")
    public int mTotalLikes;

    @SerializedName("vote_type")
    public int mVoteType;

    @SerializedName("in_reminders")
    public boolean mInReminders;

	/**
	 * False both when the key was absent (null) and when it held an empty list.
	 */
	public boolean hasReminders() {
		return mReminderList != null && mReminderList.size() > 0;
	}

	/**
	 * Either source is enough on its own; a kaltura or youtube object that arrived without its id
	 * does not count.
	 */
	public boolean hasVideo() {
		return (mKaltura != null && mKaltura.mEntryId != null)
			|| (mYoutubeContent != null && mYoutubeContent.mId != null);
	}



}
