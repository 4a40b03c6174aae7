/*
 * Gson-serialised sign-up body; the constructor fills every field, and age is an int while gender
 * stays free text.
 */
package com.dramebex.tv.domain.entities.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterRequest implements Serializable {

    @SerializedName("name")
    public String mName;

    @SerializedName("email")
    public String mEmail;

    @SerializedName("age")
    public int mAge;

    @SerializedName("gender")
    public String mGender;

    @SerializedName("password")
    public String mPassword;

    /**
     * Stores the arguments unchanged; no field is checked or trimmed here.
     */
    public RegisterRequest(String name, String email, int age, String gender, String password) {
        mName = name;
        mEmail = email;
        mAge = age;
        mGender = gender;
        mPassword = password;
    }
}
