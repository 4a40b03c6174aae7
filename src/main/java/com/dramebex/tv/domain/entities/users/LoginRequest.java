/*
 * Gson-serialised login body holding the email and password given to the constructor, written
 * under the keys "email" and "password".
 */
package com.dramebex.tv.domain.entities.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginRequest implements Serializable {

    public LoginRequest(String email, String password) {
        mEmail = email;
        mPassword = password;
    }

    @SerializedName("email")
    public String mEmail;

    @SerializedName("password")
    public String mPassword;

}
