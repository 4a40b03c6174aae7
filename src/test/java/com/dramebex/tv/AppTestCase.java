package com.dramebex.tv;

import android.os.Looper;

import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.domain.interactor.UserInteractor;
import com.dramebex.tv.stubs.api.ApiServer;
import com.dramebex.tv.stubs.calendar.DeviceCalendarProvider;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.kripton.mvp.interactor.IInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test support: the API stand-in on 127.0.0.1 with the api.url setting pointing at it,
 * the device-calendar stand-in, a signed-in user and bounded waits for the stand-in's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Started once and then reused while this field holds it; it is never stopped here.
     */
    protected static ApiServer sApiServer;

    @BeforeClass
    public static void startApiServer() {
        if (sApiServer == null) {
            sApiServer = ApiServer.start();
        }
        // Set for every class, not only when the server starts, so each class points at the
        // running server.
        System.setProperty("api.url", sApiServer.url());
    }

    @Before
    public void registerCalendar() {
        // Registered before every test rather than once per class, so each test's app finds the
        // calendar.
        DeviceCalendarProvider.register();
    }

    /** Idles the main looper until the condition holds; fails after 10 seconds. */
    protected static void idleUntil(Callable<Boolean> condition) {
        // Wall-clock deadline. Each round idles the looper first, so posted callbacks run before
        // the condition is checked.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // AssertionError is an Error, not an Exception, so the timeout failure passes the
                // catch below unwrapped.
                assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition, or an interrupted sleep, become test failures.
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper for the given time, for answers that change nothing to wait on. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle after the deadline runs what was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a new user with the form (password "secreto1") and logs in through the app's
     * UserInteractor, as RegisterFragment does, and stores the authenticated session as it does.
     */
    protected static User signIn() {
        User user = new User();
        user.mName = "Ana Prueba";
        user.mEmail = "ana." + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        user.mPassword = "secreto1";
        user.mGender = "Femenino";
        user.mBirthday = java.sql.Date.valueOf("1990-05-17");
        UserInteractor interactor = new UserInteractor();
        // One interactor and one set of params serve both register and login; only the operation
        // type changes between them.
        interactor.setParams(Session.SessionType.LOGIN_FORM, user);
        interactor.setOperationType(UserInteractor.FORM_REGISTER);
        // The register answer is dropped; an error there only shows up at the login that follows.
        request(interactor);
        interactor.setOperationType(UserInteractor.LOGIN);
        // The login answer must be a User here; an error answer is a Throwable and makes this cast
        // fail.
        User registered = (User) request(interactor);
        Session session = new Session();
        session.mIsAuthenticated = true;
        session.mUser = registered;
        session.mSessionType = Session.SessionType.LOGIN_FORM;
        // The session is stored before any activity is built, so screens that need a signed-in
        // user find it.
        ApplicationManager.setCurrentSession(session);
        // Put back on the returned user so callers can log in again with it.
        registered.mPassword = user.mPassword;
        return registered;
    }

    /** Runs the interactor's request against the stand-in; returns its answer, or the error given. */
    protected static Object request(IInteractor interactor) {
        // A one-element array so the anonymous callbacks can write to it. The wait ends on the
        // first non-null answer, so a success with null data never ends it and times out after 10
        // seconds.
        final Object[] answer = new Object[1];
        interactor.getData(new ILoaderCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                answer[0] = data;
            }

            @Override
            public void onError(Throwable exception) {
                answer[0] = exception;
            }
        });
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        // Either the data or the Throwable; callers must check which.
        return answer[0];
    }
}
