package com.dramebex.tv.domain.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A section of the user's menu; mType is a MenuType value and mActive is 1 for active menus.
 */
public class Menu implements Serializable {

    /**
     * When the drawer is reordered, menus are matched by mId together with mName.
     */
    @SerializedName("id")
    public int mId;

    @SerializedName("name")
    public String mName;

    @SerializedName("type")
    public int mType;

    @SerializedName("weight")
    public int mWeight;

    @SerializedName("order")
    public int mOrder;

    @SerializedName("active")
    public int mActive;

    @SerializedName("icon")
    public String mIcon;

    /**
     * Gson fills the fields by their JSON names.
     */
    public Menu() {
    }

}
