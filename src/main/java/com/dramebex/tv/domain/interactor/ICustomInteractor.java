/*
 * Extends IInteractor with a setter for the operation code and one for the call parameters.
 */
package com.dramebex.tv.domain.interactor;

import com.kripton.mvp.interactor.IInteractor;

public interface ICustomInteractor extends IInteractor {

    void setOperationType(int operationType);

    void setParams(Object... params);

}
