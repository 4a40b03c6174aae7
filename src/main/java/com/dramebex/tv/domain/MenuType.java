/*
 * Menu kinds coded 1 to 5. fromInt(2) reads index 1, which is HOME, so the declaration order must
 * follow the codes.
 */
package com.dramebex.tv.domain;

public enum MenuType {

    LS(1), HOME(2), CHANNEL(3), HOST(4), ESCALETA(5);

    private int mValue;

    MenuType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static MenuType fromInt(int id) {
        return MenuType.values()[id - 1];
    }

}
