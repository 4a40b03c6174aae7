package com.dramebex.tv.domain.drawer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a history of selected menu indexes; getLastIndex() pops back through it.
 */
public class WrapperSelectedMenu {

    private List<Integer> indexList = new ArrayList<>();

    /**
     * True only with at least two entries, since going back needs a previous index.
     */
    public boolean hasIndexList() {
        return indexList != null && indexList.size() > 1;
    }

    public List<Integer> getIndexList() {
        return indexList;
    }

    public void addIndex(int index) {
        indexList.add(index);
    }

    /**
     * Returns the second-to-last index, or -1 with fewer than two entries. With [3, 5] it returns
     * 3 and removes 5, leaving [3]. With [1, 3, 5] it returns 3 and removes 5, leaving [1, 3].
     */
    public int getLastIndex() {
        int lastIndex = -1;
        if (hasIndexList()) {
            int currentIndex = indexList.size() - 1;
            int lastItemPos = indexList.size() - 2;
            lastIndex = indexList.get(lastItemPos);
            indexList.remove(currentIndex);
        }
        return lastIndex;
    }
}
