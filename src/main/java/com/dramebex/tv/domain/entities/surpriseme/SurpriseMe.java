/*
 * Gson-mapped option with a machine name, a display name, a tag string and an integer status, all
 * filled from JSON.
 */
package com.dramebex.tv.domain.entities.surpriseme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurpriseMe implements Serializable {

    @SerializedName("machine_name")
    public String mMachineName;

    @SerializedName("display_name")
    public String mDisplayName;

    @SerializedName("appoxee_tag")
    public String mAppoxeeTag;

    @SerializedName("status")
    public int mStatus;

}
