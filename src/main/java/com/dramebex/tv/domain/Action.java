/*
 * Generic contract for objects that accept an action type through setType.
 */
package com.dramebex.tv.domain;

public interface Action<T> {

    void setType(T actionType);

}
