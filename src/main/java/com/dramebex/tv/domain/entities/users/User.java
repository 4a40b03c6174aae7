/*
 * Gson-mapped user account with identity, profile, credentials and a Facebook id; the birthday
 * uses java.sql.Date while the creation time uses java.util.Date.
 */
package com.dramebex.tv.domain.entities.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.sql.Date;

public class User implements Serializable {

    @SerializedName("id")
    public int mId;

    @SerializedName("name")
    public String mName;

    @SerializedName("email")
    public String mEmail;

    @SerializedName("gender")
    public String mGender;

    @SerializedName("birthday")
    public Date mBirthday;

    @SerializedName("api_key") //access token interno
    public String mApiKey;

    @SerializedName("created_at")
    public java.util.Date mCreatedAt;

    @SerializedName("password")
    public String mPassword;

    @SerializedName("facebook_id")
    public String mFacebookId;

    public String mNewPassword;

}
