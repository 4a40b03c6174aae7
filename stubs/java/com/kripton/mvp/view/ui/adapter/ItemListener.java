/*
 * Stand-in for the kripton MVP library's item listener (not served by any registry): only the
 * members this app calls.
 */
package com.kripton.mvp.view.ui.adapter;

public interface ItemListener<T> {

    void onItemClick(T item);
}
