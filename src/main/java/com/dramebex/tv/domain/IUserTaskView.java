/*
 * View contract that extends the MVP IView with a validate step.
 */
package com.dramebex.tv.domain;

import com.kripton.mvp.view.IView;

public interface IUserTaskView<T> extends IView<T> {

    void validate();

}
