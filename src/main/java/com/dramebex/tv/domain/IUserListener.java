/*
 * Callback that receives a User together with an integer task code.
 */
package com.dramebex.tv.domain;

import com.dramebex.tv.domain.entities.users.User;

public interface IUserListener {

    void userTask(User user, int task);

}
