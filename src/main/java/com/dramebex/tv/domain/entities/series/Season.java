/*
 * Gson-mapped season of a series: a title and its episodes, each an Item.
 */
package com.dramebex.tv.domain.entities.series;

import com.google.gson.annotations.SerializedName;
import com.dramebex.tv.domain.entities.content.Item;

import java.io.Serializable;
import java.util.List;

public class Season implements Serializable {

    @SerializedName("title")
    public String mTitle;

    @SerializedName("episodes")
    public List<Item> mEpisodeList;

}
