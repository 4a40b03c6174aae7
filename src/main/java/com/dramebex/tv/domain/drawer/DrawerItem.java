/*
 * Holds one entry of a drawer list: a title, a DrawerItemType, either a numeric resource id or a
 * resource string, and an optional payload of type T. No constructor sets position, order or
 * enabled state, so they start at 0, 0 and false until their setters run.
 */
package com.dramebex.tv.domain.drawer;

public class DrawerItem<T> {

    public int         mId;
    public String      mTitle;
    public DrawerItemType mDrawerItemType;
    /**
     * -1 means there is no numeric resource; only the constructors taking an int resource store a
     * real value here.
     */
    public int         mResourceId;
    public String      mResourceString;

    private int        mPosition;
    private int        mOrder;
    private T          mItem;

    private boolean mEnabled;

    /**
     * Like the next constructor, this passes null where a resource goes, and null cannot bind to
     * an int, so it reaches the String-resource constructor: mResourceId becomes -1 and
     * mResourceString null.
     */
    public DrawerItem(DrawerItemType drawerItemType) {
        this("", drawerItemType, null, null);
    }

    public DrawerItem(String title, DrawerItemType drawerItemType) {
        this(title, drawerItemType, null, null);
    }

    public DrawerItem(int titleId, String title, DrawerItemType drawerItemType) {
        mId = titleId;
        mTitle = title;
        mDrawerItemType = drawerItemType;
        mItem = null;
        mResourceId = -1;
        mResourceString = null;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        this.mOrder = order;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * The delegated constructor leaves mId at 0, so it is set afterwards.
     */
    public DrawerItem(int titleId, String title, DrawerItemType drawerItemType, int resourceMenuRes) {
        this(title, drawerItemType, resourceMenuRes, null);
        mId = titleId;
    }

    public DrawerItem(String title, DrawerItemType drawerItemType, int resourceMenuRes, T item) {
        mTitle = title;
        mDrawerItemType = drawerItemType;
        mItem = item;
        mResourceId = resourceMenuRes;
        mResourceString = null;
    }

    public DrawerItem(String title, DrawerItemType drawerItemType, String resourceRes, T item) {
        mTitle = title;
        mDrawerItemType = drawerItemType;
        mItem = item;
        mResourceId = -1;
        mResourceString = resourceRes;
    }

    public T getItem() {
        return mItem;
    }

    public void setItem(T item) {
        mItem = item;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }
}
