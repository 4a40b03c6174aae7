/*
 * Gson-mapped YouTube reference holding only the embed id string.
 */
package com.dramebex.tv.domain.entities.video;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemYoutube implements Serializable {

    @SerializedName("embed_id")
    public String mEmbedId;

}
