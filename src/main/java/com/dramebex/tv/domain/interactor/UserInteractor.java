/*
 * Runs account operations against IUserService: login, registration by form or Facebook, password
 * reset and change, and reading and updating account details. getData dispatches on the operation
 * code to one private method per operation. Login and registration take (Session.SessionType,
 * User) and branch on sessionType.getValue(), where 1 means form and 2 means Facebook. The other
 * operations read a User from the first param. Nothing is cached, so refreshData has nothing to
 * do.
 */
package com.dramebex.tv.domain.interactor;

import android.support.annotation.NonNull;

import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.domain.service.IUserService;
import com.kripton.mvp.interactor.ILoaderCallback;

import java.util.Date;

public class UserInteractor implements ICustomInteractor {

    /**
     * FORM_REGISTER and FACEBOOK_REGISTER both lead to register; which request is sent depends on
     * the session type param, not on these codes.
     */
    public static final int LOGIN = 0;
    public static final int FORM_REGISTER = 1;
    public static final int FACEBOOK_REGISTER = 2;
    public static final int RESET_PASSWORD = 3;
    public static final int CHANGE_PASSWORD = 4;
    public static final int ACCOUNT_INFO = 5;
    public static final int ACCOUNT_UPDATE = 6;


    private Object[] mParams;
    private int mOperationtype;

    public UserInteractor() {
    }

    /**
     * Needs params of exactly (SessionType, User). With a null User, empty strings and a birthday
     * of the current time are sent. Value 1 sends the password and birthday; value 2 sends no
     * password or birthday. Any other value, including the -1 kept when params do not match, sends
     * nothing and calls no callback.
     */
    private void register(ILoaderCallback callback) {
        IUserService service = RetrofitFactoryService.createRetrofitService(IUserService.class);
        String name = "";
        String email = "";
        String password = "";
        // new Date() holds the current time, used when no User supplies a birthday.
        Date birthday = new Date();
        String gender = "";
        int operation = -1;
        if (mParams != null && mParams.length == 2) {
            Session.SessionType sessionType = (Session.SessionType) mParams[0];
            // getValue picks the branch below: for example, a form session type giving 1 leads to
            // formRegister.
            operation = sessionType.getValue();
            User user = (User) mParams[1];
            if (user != null) {
                name = user.mName;
                email = user.mEmail;
                password = user.mPassword;
                birthday = user.mBirthday;
                gender = user.mGender;
            }
        }
        // session type value 1: form, 2: facebook
        if (operation == 1) {
            RetrofitFactoryService.getEntityResponseCallback(callback, null,
                    service.formRegister(name, email, password, birthday, gender));
        } else if (operation == 2) {
            // The value 2 itself is passed as the first argument of facebookRegister.
            RetrofitFactoryService.getEntityResponseCallback(callback, null,
                    service.facebookRegister(operation, name, email, gender));
        }

    }

    /**
     * Takes (SessionType, User). The form branch sends operation 1 with the email and password;
     * the Facebook branch sends operation 2 with the email only. With mismatched params the
     * operation stays -1, so nothing is sent and the callback is not called.
     */
    private void login(ILoaderCallback callback) {

        IUserService service = RetrofitFactoryService.createRetrofitService(IUserService.class);
        String email = "";
        String password = "";
        int operation = -1;
        if (mParams != null && mParams.length == 2) {
            Session.SessionType sessionType = (Session.SessionType) mParams[0];
            operation = sessionType.getValue();
            User user = (User) mParams[1];
            if (user != null) {
                email = user.mEmail;
                password = user.mPassword;
            }
        }
        // session type value 1: form, 2: facebook
        if (operation == 1) {
            RetrofitFactoryService.getEntityResponseCallback(callback, null,
                    service.formLogin(operation, email, password));
        } else if (operation == 2) {
            RetrofitFactoryService.getEntityResponseCallback(callback, null,
                    service.facebookLogin(operation, email));
        }
    }

    /**
     * Takes a User as the first param and sends its mEmail field; without a User nothing is sent
     * and no callback follows.
     */
    private void resetPassword(ILoaderCallback callback) {
        // The service is built before the checks, even when no request follows.
        IUserService service = RetrofitFactoryService.createRetrofitService(IUserService.class);
        String email = "";
        if (mParams != null && mParams.length > 0) {
            if(mParams[0] instanceof User){
                User user = (User) mParams[0];
                if (user != null) {
                    email = user.mEmail;
                    RetrofitFactoryService.getEntityResponseCallback(callback, null,
                            service.resetPassword(email));
                }

            }

        }

    }

    /**
     * Reads the api key, email, current password and new password from a User at index 0. Unlike
     * reset, the request is still sent when no User is present, with all four as "".
     */
    private void changePassword(ILoaderCallback callback) {

        IUserService service = RetrofitFactoryService.createRetrofitService(IUserService.class);
        String apiKey = "";
        String email = "";
        String password = "";
        String newPassword = "";
        if (mParams != null && mParams.length > 0) {
            if(mParams[0] instanceof User){
                User user = (User) mParams[0];
                if (user != null) {
                    apiKey = user.mApiKey;
                    email = user.mEmail;
                    password = user.mPassword;
                    newPassword = user.mNewPassword ;
                }

            }

        }
        // The new password is passed before the current one in this call.
        RetrofitFactoryService.getEntityResponseCallback(callback, null,
                service.changePassword(apiKey, email, newPassword, password));
    }

    /**
     * Sends only the api key from the User at index 0; without a User the request goes out with
     * "".
     */
    private void accountInformation(ILoaderCallback callback) {

        IUserService service = RetrofitFactoryService.createRetrofitService(IUserService.class);
        String apiKey = "";
        if (mParams != null && mParams.length > 0) {
            if(mParams[0] instanceof User){
                User user = (User) mParams[0];
                if (user != null) {
                    apiKey = user.mApiKey;
                }

            }

        }
        RetrofitFactoryService.getEntityResponseCallback(callback, null,
                service.accountInformation(apiKey));
    }

    /**
     * Sends the api key, name, email, birthday and gender from the User at index 0, and no
     * password. Without a User, it sends empty strings and the current time.
     */
    private void accountUpdate(ILoaderCallback callback) {

        IUserService service = RetrofitFactoryService.createRetrofitService(IUserService.class);
        String apiKey = "";
        String name = "";
        String email = "";
        String gender = "";
        Date birthday = new Date();
        if (mParams != null && mParams.length > 0) {
            if(mParams[0] instanceof User){
                User user = (User) mParams[0];
                if (user != null) {
                    apiKey = user.mApiKey;
                    name = user.mName;
                    email = user.mEmail;
                    birthday = user.mBirthday;
                    gender = user.mGender;
                }

            }

        }
        RetrofitFactoryService.getEntityResponseCallback(callback, null,
                service.accountUpdate(apiKey, name, email, birthday, gender));
    }

    @Override
    public void setOperationType(int op) {
        mOperationtype = op;
    }

    @Override
    public void setParams(Object... params) {
        mParams = params;
    }

    @Override
    public void getData(@NonNull ILoaderCallback callback) {
        // Codes outside 0 to 6 match no case, so nothing is sent and the callback is not called.
        switch (mOperationtype) {
            case LOGIN:
                login(callback);
                return;
            case FORM_REGISTER:
                register(callback);
                return;
            case FACEBOOK_REGISTER:
                register(callback);
                return;
            case RESET_PASSWORD:
                resetPassword(callback);
                return;
            case CHANGE_PASSWORD:
                changePassword(callback);
                return;
            case ACCOUNT_INFO:
                accountInformation(callback);
                return;
            case ACCOUNT_UPDATE:
                accountUpdate(callback);
                return;
        }


    }

    @Override
    public void refreshData() {

    }

}
