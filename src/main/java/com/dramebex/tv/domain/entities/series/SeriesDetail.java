/*
 * Gson-mapped series sheet extending Item with the current season and episode as text and the full
 * list of seasons.
 */
package com.dramebex.tv.domain.entities.series;

import com.google.gson.annotations.SerializedName;
import com.dramebex.tv.domain.entities.content.Item;

import java.io.Serializable;
import java.util.List;

public class SeriesDetail extends Item implements Serializable {

    @SerializedName("season")
    public String mSeason;

    @SerializedName("episode")
    public String mEpisode;

    @SerializedName("seasons")
    public List<Season> mSeasonList;

    public boolean hasSeasons() {
        return mSeasonList != null && mSeasonList.size() > 0;
    }

    /**
     * Looks only at the first season: true when it exists and holds at least one episode.
     */
    public boolean hasSeasonsAndEpisodes(){
        return hasSeasons() ? mSeasonList.get(0).mEpisodeList != null && mSeasonList.get(0).mEpisodeList.size() > 0 : false;
    }

}
