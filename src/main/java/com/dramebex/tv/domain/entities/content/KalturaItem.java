/*
 * Gson-mapped video descriptor; its entry id is what Item.hasVideo checks.
 */
package com.dramebex.tv.domain.entities.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KalturaItem implements Serializable {

    @SerializedName("entry_id")
    public String mEntryId;

	@SerializedName("partner_id")
	public String mPartnerId;

	@SerializedName("ui_conf_id")
	public String mUIConfigurationId;

	@SerializedName("server_url")
	public String mServerUrl;

	/**
	 * Has no SerializedName, so default Gson naming only matches it to a key named mContentId.
	 */
	public String mContentId;

}
