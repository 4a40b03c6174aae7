/*
 * Content category tags, each with a numeric code from 1 to 6 and an uppercase Spanish display
 * label looked up by that code.
 */
package com.dramebex.tv.domain;

import java.util.HashMap;
import java.util.Map;

public enum ContentCategoryType {

    NONE(1), ESTRENO(2), HOY_INICIA(3), ULTIMOS_EPISODIOS(4),
    MUY_PRONTO(5), AHORA_EN_VIVO(6);

    private int mValue;

    /**
     * Each constant holds its own copy of this code-to-label table, and getStringValue reads it
     * with that constant's code.
     */
    private final Map<Integer, String> CATEGORY_TYPES = new HashMap<Integer, String>() {
        {
            put(1, "NONE");
            put(2, "ESTRENO");
            put(3, "HOY INICIA");
            put(4, "ÚLTIMOS EPISODIOS");
            put(5, "MUY PRONTO");
            put(6, "AHORA EN VIVO");
        }
    };

    ContentCategoryType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static ContentCategoryType fromInt(int id) {
        // The declaration order must match codes 1..6: fromInt(3) reads index 2, which is
        // HOY_INICIA. Ids outside 1..6 throw ArrayIndexOutOfBoundsException.
        return ContentCategoryType.values()[id - 1];
    }

    public String getStringValue() {
        return CATEGORY_TYPES.get(getValue());
    }

}
