/*
 * Contract that accepts varargs parameters and loads data, flagged by fromPrevious.
 */
package com.dramebex.tv.domain;

public interface IActionListener {

    void setParams(Object... params);

    void loadData(boolean fromPrevious);

}
