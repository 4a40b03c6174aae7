/*
 * Card kinds with integer values 1 to 6, which follow declaration order.
 */
package com.dramebex.tv.domain.entities.content;

public enum CardType {

    SERIE(1),
    NEWS(2),
    HOST(3),
    DESCRIPTIVE_NEWS_CHANNEL(4),
    CAST(5),
    DESCRIPTIVE_SERIE(6);

    private int mValue;


    private CardType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Indexes values() by value - 1, so 3 gives HOST; 0 also gives SERIE, and a value below 0 or
     * above 6 throws ArrayIndexOutOfBoundsException.
     */
    public static CardType fromInt(int value) {
        if (value == 0){
            return values()[0];
        }
        else {
            return values()[value - 1];
        }
    }
}
