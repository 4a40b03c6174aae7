/*
 * Content layout kinds numbered 1 to 3 in declaration order.
 */
package com.dramebex.tv.domain.entities.content;

public enum ContentType {

    PROMOTED_CONTENT(1),
    HORIZONTAL_CAROUSEL(2),
    VERTICAL_LIST(3);

    private int mValue;

    ContentType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Index is value - 1, so 2 gives HORIZONTAL_CAROUSEL; 0, a negative value or anything above 3
     * throws ArrayIndexOutOfBoundsException.
     */
    public static ContentType fromInt(int value) {
        return values()[value - 1];
    }

}
