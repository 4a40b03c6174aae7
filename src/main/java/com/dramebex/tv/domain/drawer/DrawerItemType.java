/*
 * Three drawer entry kinds, with getValue returning 0, 1 or 2 respectively.
 */
package com.dramebex.tv.domain.drawer;

public enum DrawerItemType {

    GROUP(0),
    MENU(1),
    SPLITTER(2);

    private int mValue;

    DrawerItemType(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
