/*
 * Gson-mapped holder for a single seek position stored as a long.
 */
package com.dramebex.tv.domain.entities.video;

import com.google.gson.annotations.SerializedName;

public class SeekVideo {

    @SerializedName("seek")
    public long seek;

}
