/*
 * Turns a promotion's category and type codes into a resource name by starting from ic and
 * appending each known, non-empty label.
 */
package com.dramebex.tv.domain.entities.content;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PromotionContent implements Serializable {

    /**
     * Code 1 maps to an empty label, which, like an unknown code, adds nothing to the name.
     */
    private final Map<Integer, String> CATEGORIES = new HashMap<Integer, String>() {{
        put(1, "");
        put(2, "estreno");
        put(3, "inicia");
        put(4, "ultimos");
        put(5, "pronto");
        put(6, "ahora");
    }};

    private final Map<Integer, String> TYPES = new HashMap<Integer, String>() {{
        put(1, "");
        put(2, "tv");
        put(3, "web");
    }};

    @SerializedName("category")
    public int mCategory;

    @SerializedName("type")
    public int mType;

    /**
     * Category 2 with type 3 gives ic_estreno_web; category 1 with type 2 gives ic_tv; unknown
     * codes for both give ic.
     */
    public String getResourceIdentifier() {

        String category = CATEGORIES.get(mCategory);
        String type = TYPES.get(mType);

        String resourceBaseIdentifier = "ic";

        if (!TextUtils.isEmpty(category)) {
            resourceBaseIdentifier += "_" + category;
        }

        if (!TextUtils.isEmpty(type)) {
            resourceBaseIdentifier += "_" + type;
        }

        return resourceBaseIdentifier;
    }


}
