/*
 * Keeps a list of Menu entries. Reading it through getMenuList first drops repeated id/name pairs
 * and then sorts by weight, so callers get a deduplicated, ordered view of the same internal list.
 */
package com.dramebex.tv.domain;

import com.dramebex.tv.domain.entities.Menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MenuList {

    private List<Menu> mMenuList = new ArrayList<>();

    /**
     * Returns the internal list itself after changing it, so edits by the caller affect this
     * object. The sort is ascending by mWeight and stable for equal weights.
     */
    public List<Menu> getMenuList() {
        updateMenus();
        Collections.sort(mMenuList, new Comparator<Menu>() {
            @Override
            public int compare(Menu lhs, Menu rhs) {
                return Integer.valueOf(lhs.mWeight).compareTo(rhs.mWeight);
            }
        });
        return mMenuList;
    }

    public void setMenuList(List<Menu> menuList) {
        mMenuList = menuList;
    }

    public void addMenu(Menu menu) {
        mMenuList.add(menu);
    }

    public boolean isNullOrEmpty() {
        return mMenuList == null || mMenuList.isEmpty();
    }

    /**
     * Collects the first Menu for each (mId, mName) pair, then prunes mMenuList to the entries in
     * that result. For example, [A(1,'x'), B(1,'x'), C(2,'y')] gives [A, C].
     */
    public void updateMenus() {
        if (!isNullOrEmpty()) {
            List<Menu> listResult = new ArrayList<>();
            for (Menu item : mMenuList) {
                if (!containsItem(listResult, item)) {
                    listResult.add(item);
                }
            }
            if (listResult != null && listResult.size() > 0) {
                removeObsoleteMenus(listResult);
            }
        }
    }

    private void removeObsoleteMenus(List<Menu> listResult) {
        Iterator<Menu> iterator = mMenuList.iterator();
        while (iterator.hasNext()) {
            Menu item = iterator.next();
            // Membership here uses Menu.equals, not containsItem, so which entries survive depends
            // on how Menu defines equality.
            if (!listResult.contains(item)) {
                iterator.remove();
            }
        }
    }

    public static boolean containsItem(List<Menu> data, Menu item) {
        for (Menu item2 : data) {
            if (item2.mId == item.mId && item2.mName.equals(item.mName)) {
                return true;
            }
        }
        return false;
    }

}
