/*
 * Gson-mapped section header: an id, a name and a raw card_type integer on the same scale that
 * CardType uses.
 */
package com.dramebex.tv.domain.entities.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HeaderSection implements Serializable{

        @SerializedName("id")
        public String mId;

        @SerializedName("name")
        public String mName;

        @SerializedName("card_type")
        public int mCardType;
}
