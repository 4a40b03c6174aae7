/*
 * Drives a sign-up screen that registers a user either from typed form data or from a Facebook
 * profile, and then logs that user in. Typing, date picks and gender picks each rerun the Saripaar
 * validator, whose callbacks mark failing fields and enable Next only on success. Both sign-up
 * paths store the user and the session type in mUser and mSessionType before calling
 * registerByform on the presenter. showData later reads those same fields to call login, and a
 * successful login builds a Session and moves on to notifications. Facebook login results reach
 * facebookCallback through callbackManager, which onActivityResult must feed.
 */
package com.dramebex.tv.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.dramebex.tv.R;
import com.dramebex.tv.base.kmvp.KBaseFragment;
import com.dramebex.tv.base.kmvp.KBasePresenter;
import com.dramebex.tv.domain.entities.facebook.GraphObjectResponse;
import com.dramebex.tv.domain.entities.http.SimpleHttpResponse;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.domain.interactor.UserInteractor;
import com.dramebex.tv.presenters.RegisterPresenter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.ui.configuration.Settings;
import com.dramebex.tv.ui.customviews.ControlDatepicker;
import com.dramebex.tv.ui.customviews.ControlDatepickerRule;
import com.dramebex.tv.ui.customviews.ViewDialog;
import com.dramebex.tv.utils.SystemUtils;
import com.dramebex.tv.utils.TextViewLinkHandler;
import com.dramebex.tv.utils.ToolbarListener;
import com.jgodinez.log4android.Logger;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Select;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RegisterFragment extends KBaseFragment<SimpleHttpResponse, KBasePresenter<SimpleHttpResponse>> implements Validator.ValidationListener, TextWatcher {

    //region "Components"

    @Length(min = 3, messageResId = R.string.validation_length)
    @NotEmpty(trim = true, messageResId = R.string.validation_empty)
    @Order(value = 1)
    @BindView(R.id.edit_name)
    EditText editName;

    @BindView(R.id.required_name)
    TextView txtRequiredName;

    /**
     * The sequence values order the two rules, so the empty check comes before the email format
     * check.
     */
    @Email(sequence = 2, messageResId = R.string.validation_email_format)
    @NotEmpty(sequence = 1, trim = true, messageResId = R.string.validation_empty)
    @Order(value = 2)
    @BindView(R.id.edit_email)
    EditText editEmail;

    @BindView(R.id.required_email)
    TextView txtRequiredEmail;

    @NotEmpty(trim = true, messageResId = R.string.validation_empty)
    @Password(messageResId = R.string.validation_password)
    @Order(value = 3)
    @BindView(R.id.edit_password)
    EditText editPassword;

    @BindView(R.id.required_password)
    TextView txtRequiredPass;

    @BindView(R.id.txt_privacy)
    TextView txtPrivacy;

    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Order 4 places the date picker between password and gender. Its rule is not an annotation;
     * it is the ControlDatepickerRule added in onViewCreated.
     */
    @BindView(R.id.date_picker)
    @Order(value = 4)
    ControlDatepicker controlDatepicker;

    @BindView(R.id.required_birthday)
    TextView txtRequiredBirthday;

    /**
     * Select fails while the spinner is on position 0, the placeholder entry that is hidden from
     * the dropdown.
     */
    @Select(messageResId = R.string.validation_empty)
    @BindView(R.id.spinner_gender)
    @Order(value = 5)
    Spinner spinnerGender;

    @BindView(R.id.required_gender)
    TextView txtRequiredGender;

    @BindView(R.id.login_button)
    LoginButton loginButton;

    //endregion

    //region "Variables"

    CallbackManager callbackManager;
    /**
     * Created in onViewCreated, yet the text and spinner listeners set earlier in initUI call it.
     */
    private Validator mValidator;

    /**
     * False until the spinner's first selection event, which Android fires after the adapter is
     * set. That event only flips this flag, so setup does not trigger validation.
     */
    private boolean mUserIsInteractingOnSpinnergender = false;
    /**
     * Together with mSessionType, holds the user and path of the latest registration request, so
     * showData can log the same user in with the same session type.
     */
    private User mUser = null;
    private Session.SessionType mSessionType = Session.SessionType.NONE;

    //endregion

    //region "NewInstance"

    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //endregion

    //region "Events"

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register, container, false);
        // Binding must happen before initUI, because initUI uses the bound views.
        ButterKnife.bind(this, rootView);

        initUI();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The validator reads this fragment's annotated fields, so it is built after they are
        // bound.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        ControlDatepickerRule controlDatepickerRule = new ControlDatepickerRule();

        // Picking a date revalidates the whole form, which can enable or disable Next.
        controlDatepicker.setOnItemClicked(new ItemListener() {
            @Override
            public void onItemClick(@NonNull Object item) {
                mValidator.validate();
            }
        });

        // Adds the custom rule for the date picker, which the annotations do not cover.
        mValidator.put(controlDatepicker, controlDatepickerRule);
    }

    @Override
    public void onResume() {
        super.onResume();

        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.LOGO_IMAGEN, new ToolbarListener.ToolbarSettings());
    }

    //endregion

    //region "Helper methods"

    private void initUI() {
        // Next starts disabled and is enabled only by onValidationSucceeded.
        btnNext.setEnabled(false);

        // Any link tapped in the privacy text opens the privacy disclosure screen, whatever its
        // url.
        txtPrivacy.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(String url) {
                getNavigationManager().changePresentation(PrivacyDisclosureFragment.newInstance(), true);
            }
        });

        // All three fields share this fragment as their watcher, so a change in any one of them
        // revalidates the whole form.
        editName.addTextChangedListener(this);
        editEmail.addTextChangedListener(this);
        editPassword.addTextChangedListener(this);

        String[] genderNameArray = getResources().getStringArray(R.array.gender_array);

        // getView passes through unchanged; only the dropdown rows are altered.
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner, genderNameArray) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Position 0 becomes a zero-height TextView set to GONE, so the placeholder can
                // appear as the closed spinner's text but can never be picked from the list.
                View v;
                // The first entry is a placeholder and is hidden from the dropdown list
                if (position == 0) {
                    TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    v = tv;
                } else {
                    // Null is passed in place of convertView so the hidden placeholder view is
                    // never reused as a visible row.
                    v = super.getDropDownView(position, null, parent);
                }

                parent.setVerticalScrollBarEnabled(false);
                return v;
            }
        };

        genderAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

        spinnerGender.setAdapter(genderAdapter);
        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Example: setting the adapter fires position 0, which only sets the flag.
                // Choosing entry 2 later runs validate. Choosing entry 0 does not, so Select fails
                // only on the next validation started by another field.
                if (!mUserIsInteractingOnSpinnergender || position == 0) {
                    mUserIsInteractingOnSpinnergender = true;
                } else {
                    mValidator.validate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //Do nothing
            }
        });

        // Must exist before onActivityResult, which forwards the Facebook result to it.
        callbackManager = CallbackManager.Factory.create();

        // Requests profile and email access. The email can still come back empty, which
        // jsonObjectCallback handles.
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        loginButton.setFragment(this);
        loginButton.registerCallback(callbackManager, facebookCallback);
    }

    @OnClick(R.id.btn_next)
    void sendNext() {
        // Reads the form as it stands. The gender is the selected spinner text, not its position.
        User user = new User();
        user.mName = String.valueOf(editName.getText());
        user.mEmail = String.valueOf(editEmail.getText());
        user.mPassword = String.valueOf(editPassword.getText());
        user.mGender = String.valueOf(spinnerGender.getSelectedItem());

        Calendar calendarDate = controlDatepicker.getDate();
        // The picker's Calendar becomes a java.sql.Date through its millisecond value.
        user.mBirthday = new java.sql.Date(calendarDate.getTimeInMillis());

        mUser = user;
        // Set before the request so showData logs in through the form path.
        mSessionType = Session.SessionType.LOGIN_FORM;
        ((RegisterPresenter)presenter).registerByform(mSessionType, mUser);
    }

    @OnClick(R.id.txt_login)
    void goToLogin() {
        getNavigationManager().changePresentation(LoginFragment.newInstance(), true);
    }

    @Override
    protected KBasePresenter<SimpleHttpResponse> createPresenter() {
        return new RegisterPresenter(new UserInteractor());
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Any error shown is hidden whenever progress starts or stops.
        showErrorData(false);
        showProgressBar(active);
    }

    @Override
    public void showData(SimpleHttpResponse data) {
        // A registration response counts only when it carries a non-empty message. The stored user
        // is then logged in with the stored session type.
        if (data != null && !SystemUtils.isNullOrEmpty(data.mMessage)) {
            ((RegisterPresenter)presenter).login(mSessionType, mUser, new ILoaderCallback<User>() {
                @Override
                public void onSuccess(User data) {
                    setProgressIndicator(false);
                    setSessionAndNavigate(data, mSessionType);
                }

                @Override
                public void onError(Throwable exception) {
                    // Progress is turned off on both outcomes before the result or error is shown.
                    setProgressIndicator(false);
                    showError(exception);
                }
            });
        }
    }

    @Override
    public void showError(Throwable exception) {
        if (exception != null) {
            // Any error also logs out of Facebook, so that session does not outlast a failed
            // sign-up.
            LoginManager.getInstance().logOut();
            showErrorData(true, exception.getMessage());
        }
    }

    @Override
    public void showFriendlyMessage(String response) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Clearing a field is validated too, so an emptied required field disables Next again.
        mValidator.validate();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Clears all required markers and the error text before enabling Next.
     */
    @Override
    public void onValidationSucceeded() {
        cleanRequiredEdit();
        showErrorData(false);
        btnNext.setEnabled(true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Markers from the previous run are cleared first, so only the fields failing now stay
        // marked.
        cleanRequiredEdit();

        Rule failRule = null;
        btnNext.setEnabled(false);

        for (ValidationError error : errors) {
            Logger.d("ValidationError", String.valueOf(error.getView().getId()));
            showRequiredEdit(error.getView().getId());
        }

        // Only one message is shown: the first failed rule found, after which the loop stops.
        for (ValidationError error : errors) {
            Iterator<Rule> iterator = error.getFailedRules().iterator();
            if (iterator.hasNext()) {
                failRule = iterator.next();
            }
            if (failRule != null) {
                showErrorData(true, failRule.getMessage(getActivity()));
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login button starts an activity for result, and forwarding it here is what
        // makes facebookCallback run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    //endregion

    //region "Callbacks"

    private GraphRequest.GraphJSONObjectCallback jsonObjectCallback = new GraphRequest.GraphJSONObjectCallback() {
        @Override
        public void onCompleted(JSONObject object, GraphResponse response) {
            Settings settings = new Settings();
            settings.setContext(getContext());
            // The Graph JSON is turned into a GraphObjectResponse through Settings, which needs
            // the context set above.
            final GraphObjectResponse graphObjectResponse = settings.deserialize(object.toString(), GraphObjectResponse.class);

            if (graphObjectResponse != null) {
                // When Facebook returns no email, a dialog asks for one, and registration waits
                // for that input.
                if (SystemUtils.isNullOrEmpty(graphObjectResponse.email)) {
                    ViewDialog viewDialog = new ViewDialog(getActivity(), new ViewDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(String email) {
                            callRegisterInteractor(email, graphObjectResponse);
                        }
                    });
                    viewDialog.showDialog();
                } else {
                    callRegisterInteractor(graphObjectResponse.email, graphObjectResponse);
                }
            }
        }
    };

    private FacebookCallback facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            AccessToken accessToken = loginResult.getAccessToken();

            // Fetches the profile for the new token, asking only for the listed fields.
            // jsonObjectCallback runs when the request completes.
            GraphRequest request = GraphRequest.newMeRequest(accessToken, jsonObjectCallback);
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id, name, email, gender, age_range");
            request.setParameters(parameters);
            request.executeAsync();
        }

        // Cancelling Facebook login leaves the screen unchanged.
        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {
            showError(error);
        }
    };

    //endregion

    //region "Facebook register"

    private void callRegisterInteractor(String email, GraphObjectResponse graphObjectResponse) {
        String[] genderNameArray = getResources().getStringArray(R.array.gender_array);
        User facebookUser = new User();
        facebookUser.mName = graphObjectResponse.name;
        facebookUser.mEmail = email;

        if (!SystemUtils.isNullOrEmpty(graphObjectResponse.gender)) {
            // Index 0 of gender_array is the placeholder, so "male" maps to entry 1 and any other
            // non-empty value maps to entry 2. For example, "female" gives entry 2. With no
            // gender, mGender stays unset.
            facebookUser.mGender = graphObjectResponse.gender.equals("male") ? genderNameArray[1] : genderNameArray[2];
        }

        // The Facebook path stores its user and type so showData logs in the same way as the form
        // path.
        mUser = facebookUser;
        mSessionType = Session.SessionType.LOGIN_FACEBOOK;
        ((RegisterPresenter)presenter).registerByform(mSessionType, facebookUser);
    }

    //endregion

    //region "Utils"

    private void cleanRequiredEdit() {
        editName.setBackgroundResource(R.drawable.edit_text_background);
        editEmail.setBackgroundResource(R.drawable.edit_text_background);
        editPassword.setBackgroundResource(R.drawable.edit_text_background);
        spinnerGender.setBackgroundResource(R.drawable.spinner_background);
        controlDatepicker.cleanRequiredEdit();
    }

    /**
     * Unknown ids fall through and change nothing.
     */
    private void showRequiredEdit(int id) {
        switch (id) {
            case R.id.edit_email:
                editEmail.setBackgroundResource(R.drawable.edit_text_required);
                break;
            case R.id.edit_password:
                editPassword.setBackgroundResource(R.drawable.edit_text_required);
                break;
            case R.id.edit_name:
                editName.setBackgroundResource(R.drawable.edit_text_required);
                break;
            case R.id.date_picker:
                controlDatepicker.showRequiredEdit();
                break;
            case R.id.spinner_gender:
                spinnerGender.setBackgroundResource(R.drawable.spinner_required);
                break;
            default:
                break;
        }
    }

    //endregion

    //region "Navigate"

    private void setSessionAndNavigate(User user, Session.SessionType type) {
        Session session = new Session();
        session.mIsAuthenticated = true;
        session.mUser = user;
        session.mSessionType = type;

        // The session is marked authenticated and made current before the screen changes.
        ApplicationManager.setCurrentSession(session);
        hideKeyboard();

        getNavigationManager().changePresentation(NotificationsFragment.newInstance(true));
    }

    private void hideKeyboard() {
        // Any exception while hiding the keyboard is swallowed, including a null activity or no
        // focused view, so navigation goes on regardless.
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            //do nothing
        }
    }

    //endregion

}
