package com.dramebex.tv.domain.entities.video;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Clase para identificar que tipo de contenido posee Youtube (Playlist o Video)
 */
public class ItemYoutubeContent implements Serializable {
    @SerializedName("id")
    public String mId;
    @SerializedName("playlist_id")
    public String mPlaylistId;

    /**
     * No serialized name, so it is filled in code rather than taken from the JSON key.
     */
    public String mContentId;
}
