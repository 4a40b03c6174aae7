/*
 * Stand-in for the kripton MVP library's interactor interface (not served by any registry):
 * only the members this app calls.
 */
package com.kripton.mvp.interactor;

public interface IInteractor {

    void getData(ILoaderCallback callback);

    void refreshData();

    void setOperationType(int operationType);

    void setParams(Object... params);
}
