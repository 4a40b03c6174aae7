/*
 * Logs a user in with an email and password form. Saripaar re-checks the annotated fields on every
 * keystroke and switches the next button on or off; pressing next builds a User and hands it to
 * the UserPresenter with the LOGIN operation. The presenter answers through setProgressIndicator,
 * showData or showError. On success, showData stores a form session and then opens either the
 * notifications onboarding or MainActivity.
 */
package com.dramebex.tv.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.IUserListener;
import com.dramebex.tv.domain.IUserTaskView;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.domain.interactor.UserInteractor;
import com.dramebex.tv.domain.presenter.UserPresenter;
import com.dramebex.tv.ui.activity.MainActivity;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.SystemUtils;
import com.dramebex.tv.utils.ToolbarListener;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.List;

/**
 * Form login with email and password. The form is validated live and "next" logs in; the session
 * is stored and the app goes on to the main screen, or to the onboarding the first time the app
 * runs on the device.
 */
public class LoginFragment extends BaseFragment implements Validator.ValidationListener,
        TextWatcher, IUserTaskView<User> {

    /**
     * The sequence values run the empty check before the format check, so an empty email reports
     * the empty message rather than a format error. Order 1 puts email errors ahead of password
     * errors.
     */
    @Email(messageResId = R.string.validation_email_format, sequence = 2)
    @NotEmpty(messageResId = R.string.validation_empty, sequence = 1, trim = true)
    @Order(1)
    EditText mEditEmail;

    /**
     * With trim on, a password made only of spaces counts as empty, although validate() sends the
     * password untrimmed.
     */
    @NotEmpty(messageResId = R.string.validation_empty, trim = true)
    @Order(2)
    EditText mEditPassword;

    Button btnNext;

    /**
     * Built in onViewCreated. It scans this fragment's annotated fields, so the views must already
     * be assigned.
     */
    private Validator mValidator;
    /**
     * Presenter created in onActivityCreated with this fragment as its view. It runs the login and
     * calls back into this fragment.
     */
    private IUserListener mListener;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, and that method is where the toolbar is set
        // up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListener = new UserPresenter<>(new UserInteractor(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        mEditEmail = (EditText) root.findViewById(R.id.edit_email);
        mEditPassword = (EditText) root.findViewById(R.id.edit_password);
        btnNext = (Button) root.findViewById(R.id.btn_next);

        // Next stays disabled until the whole form has passed validation.
        btnNext.setEnabled(false);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the fragment's own validate(), not Saripaar's. It sends the login
                // straight away, because the button can only be enabled after the rules have
                // passed.
                validate();
            }
        });
        root.findViewById(R.id.txt_recovery_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigationManager().changePresentation(RecoveryPassFrament.newInstance(), true);
            }
        });
        // Any change in either field re-runs the whole form validation through onTextChanged.
        mEditEmail.addTextChangedListener(this);
        mEditPassword.addTextChangedListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ToolbarListener.ToolbarSettings toolbarSettings = new ToolbarListener.ToolbarSettings();
        toolbarSettings.mTitle = SystemUtils.transformToTitleUpperCase(getResources().getString(R.string.login_title), true);
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.ICON_TITLE_CANCEL_ACTION, toolbarSettings);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void validate() {
        User user = new User();
        // The email is trimmed to match the trimmed empty rule. The password is sent exactly as
        // typed.
        user.mEmail = String.valueOf(mEditEmail.getText()).trim();
        user.mPassword = String.valueOf(mEditPassword.getText());
        mListener.userTask(user, UserInteractor.LOGIN);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Any error left from an earlier attempt is hidden as soon as a request starts or ends.
        showErrorData(false);
        showProgressBar(active);
    }

    /**
     * Stores the logged-in user as an authenticated form session, as registration does.
     */
    @Override
    public void showData(User data) {
        // The answer can arrive after the fragment has left its activity. Storing the session,
        // hiding the keyboard and navigating all need the activity.
        if (getActivity() == null) {
            return;
        }
        Session session = new Session();
        session.mIsAuthenticated = true;
        session.mUser = data;
        session.mSessionType = Session.SessionType.LOGIN_FORM;
        // The session is saved before navigating, so the next screen already finds the logged-in
        // user.
        ApplicationManager.setCurrentSession(session);
        hideKeyboard();

        // The first run on the device goes through the same onboarding as a new registration.
        if (ApplicationManager.isAppFirstTimeLaunched()) {
            getNavigationManager().changePresentation(NotificationsFragment.newInstance(true));
        } else {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // Clearing the task removes the login screen from the back stack, so pressing back in
            // MainActivity does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void showError(Throwable exception) {
        showErrorData(true, exception.getMessage());
    }

    @Override
    public void showFriendlyMessage(String response) {

    }

    @Override
    public void onValidationSucceeded() {
        // Both backgrounds are reset first, so a field fixed since the last run loses its red
        // marker.
        cleanRequiredEdit();
        showErrorData(false);
        btnNext.setEnabled(true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        cleanRequiredEdit();
        btnNext.setEnabled(false);
        for (ValidationError error : errors) {
            // Every field that has a failing rule is marked.
            error.getView().setBackgroundResource(R.drawable.edit_text_required);
        }
        // Only the first failed rule of the first error is shown.
        for (ValidationError error : errors) {
            for (Rule rule : error.getFailedRules()) {
                showErrorData(true, rule.getMessage(getActivity()));
                return;
            }
        }
    }

    private void cleanRequiredEdit() {
        mEditEmail.setBackgroundResource(R.drawable.edit_text_background);
        mEditPassword.setBackgroundResource(R.drawable.edit_text_background);
    }

    private void hideKeyboard() {
        try {
            // getCurrentFocus can be null. Any exception here is swallowed, so a missing focus
            // never stops the navigation that follows.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            //do nothing
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every character typed. The outcome arrives through onValidationSucceeded or
        // onValidationFailed.
        mValidator.validate();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onErrorViewClicked() {

    }

    @Override
    protected String getClassName() {
        return getClass().getSimpleName();
    }
}
