/*
 * Shows the signed-in user's profile as an editable form of name, email, birthday and gender, and
 * sends edits back. onResume asks a UserPresenter for the stored account, which answers through
 * showData to fill the fields. Every text change, date pick and later spinner choice runs the
 * Saripaar validator. Its callbacks mark invalid fields and enable the save button only when all
 * rules pass. save builds a User from the fields and posts it through a UserInteractor as an
 * account update. The validator is created in onViewCreated and the presenter in
 * onActivityCreated, both before onResume fills the fields.
 */
package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.IUserListener;
import com.dramebex.tv.domain.IUserTaskView;
import com.dramebex.tv.domain.entities.http.SimpleHttpResponse;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.dramebex.tv.domain.interactor.UserInteractor;
import com.dramebex.tv.domain.presenter.UserPresenter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.ui.customviews.ControlDatepicker;
import com.dramebex.tv.ui.customviews.ControlDatepickerRule;
import com.dramebex.tv.utils.ToolbarListener;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Select;

import java.sql.Date;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class MyDataFragment
        extends BaseFragment
        implements Validator.ValidationListener,
        TextWatcher, IUserTaskView<User> {

    @BindView(R.id.edit_name)
    @Length(min = 3, messageResId = R.string.validation_length)
    @NotEmpty(messageResId = R.string.validation_empty, trim = true)
    @Order(1)
    EditText editName;

    @BindView(R.id.required_name)
    TextView requiredName;

    /**
     * The sequence values make the empty check run before the format check on this field.
     */
    @BindView(R.id.edit_email)
    @NotEmpty(messageResId = R.string.validation_empty, trim = true, sequence = 1)
    @Email(messageResId = R.string.validation_email_format, sequence = 2)
    @Order(2)
    EditText editEmail;


    @BindView(R.id.required_email)
    TextView requiredEmail;


    /**
     * This field has no annotation rule; its rule is registered by hand in onViewCreated through
     * mValidator.put.
     */
    @Order(4)
    @BindView(R.id.date_picker)
    ControlDatepicker controlDatepicker;

    @BindView(R.id.required_birthday)
    TextView requiredBirthday;


    @Order(5)
    @Select(messageResId = R.string.validation_empty)
    @BindView(R.id.spinner_gender)
    Spinner spinnerGender;


    @BindView(R.id.required_gender)
    TextView requiredGender;

    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.txt_change_password)
    TextView changePassword;

    private IUserListener mListener;
    private Validator mValidator;
    /**
     * Stays false until the spinner's first selection callback; see the listener in initUI.
     */
    private boolean mUserIsInteractingOnSpinnergender = false;
    /**
     * Background for a text field that is not flagged. onResume switches it to gray for Facebook
     * sessions so that cleanRequiredEdit keeps that look.
     */
    private int mBackgroundResource = R.drawable.edit_text_background;

    public MyDataFragment() {
    }

    public static MyDataFragment newInstance() {
        return new MyDataFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ToolbarListener.ToolbarSettings toolbarSettings = new ToolbarListener.ToolbarSettings();
        toolbarSettings.mTitle = getResources().getString(R.string.menu_my_data);
        toolbarSettings.mDrawableResourceId = R.drawable.ic_menu_profile;
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.ICON_TITLE, toolbarSettings);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onResume() {
        super.onResume();
        Session session = ApplicationManager.getCurrentSession();
        if (session != null &&
                session.mUser != null) {
            // Asks the presenter to load the stored user; the result comes back through showData.
            mListener.userTask(session.mUser, UserInteractor.ACCOUNT_INFO);
        }

        // For Facebook logins the name and email are locked and the password link is hidden. The
        // changePassword null check skips this while the views are not bound.
        if (session != null && session.mSessionType == Session.SessionType.LOGIN_FACEBOOK && changePassword != null) {
            mBackgroundResource = R.color.gray;
            editName.setBackgroundResource(mBackgroundResource);
            editEmail.setBackgroundResource(mBackgroundResource);
            editName.setEnabled(false);
            editName.setClickable(false);
            editEmail.setEnabled(false);
            editEmail.setClickable(false);
            changePassword.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_data, container, false);
        ButterKnife.bind(this, root);
        initUI();
        return root;
    }

    private void initUI() {
        // Save stays disabled until the first successful validation.
        btnSave.setEnabled(false);

        // Each change in either field runs onTextChanged and so a full validation, including the
        // setText calls made by showData.
        editName.addTextChangedListener(this);
        editEmail.addTextChangedListener(this);

        final String[] genderNameArray = getResources().getStringArray(R.array.gender_array);

        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.item_spinner,
                genderNameArray) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View reusableView, ViewGroup parent) {
                View v;
                // The first entry is a placeholder and is hidden from the drop-down list
                if (position == 0) {
                    TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    v = tv;
                } else {
                    // Passing null instead of the reusable view keeps a recycled zero-height
                    // placeholder from being reused for a real row.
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
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback only sets the flag, so the selection the spinner reports
                // after the adapter is attached does not validate. Every later one validates,
                // including the selection posted from showData.
                if (mUserIsInteractingOnSpinnergender) {
                    mValidator.validate();
                } else {
                    mUserIsInteractingOnSpinnergender = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @OnClick(R.id.btn_save)
    void save() {
        // Clears any earlier error before the request starts.
        showErrorData(false);
        ICustomInteractor interactor = new UserInteractor();
        interactor.setOperationType(UserInteractor.ACCOUNT_UPDATE);
        // The request carries the form contents plus the session's API key, as built by getUser.
        interactor.setParams(getUser());
        interactor.getData(new ILoaderCallback<SimpleHttpResponse>() {
            @Override
            public void onSuccess(SimpleHttpResponse data) {
                // A success shows the response's message as a toast; a response marked
                // unsuccessful shows its error text instead.
                if (data.isSucces()) {
                    showToastMessage(data.mMessage);
                } else {
                    showErrorData(true, data.mError);
                }
            }

            @Override
            public void onError(Throwable exception) {
                showErrorData(true, exception.getMessage());
            }
        });
    }

    @NonNull
    private User getUser() {
        // Built fresh from the form, with only the API key taken from the session; if there is no
        // session or no user, null is returned.
        User user;
        Session session = ApplicationManager.getCurrentSession();
        if (session != null &&
                session.mUser != null) {
            user = new User();

            user.mApiKey = session.mUser.mApiKey;
            user.mName = String.valueOf(editName.getText());
            user.mEmail = String.valueOf(editEmail.getText());
            // The gender sent is the text of the selected gender_array entry, not its position.
            user.mGender = String.valueOf(spinnerGender.getSelectedItem());

            Calendar calendarDate = controlDatepicker.getDate();
            // The picker's Calendar becomes a java.sql.Date through its epoch milliseconds.
            user.mBirthday = new Date(calendarDate.getTimeInMillis());
        } else {
            user = null;
        }
        return user;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here so that it exists when onResume runs later in the lifecycle.
        mListener = new UserPresenter<>(new UserInteractor(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here because the text watchers, the spinner listener and the date picker
        // callback all call mValidator.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        ControlDatepickerRule controlDatepickerRule = new ControlDatepickerRule();

        controlDatepicker.setOnItemClicked(new ItemListener() {
            @Override
            public void onItemClick(@NonNull Object item) {
                mValidator.validate();
            }
        });
        // The date picker has no annotation, so its custom rule must be added to the validator
        // explicitly.
        mValidator.put(controlDatepicker, controlDatepickerRule);
    }

    @Override
    protected void onErrorViewClicked() {

    }

    @Override
    protected String getClassName() {
        return MyDataFragment.class.getName();
    }

    @OnClick(R.id.txt_change_password)
    public void goToChangePassword() {
        getNavigationManager().changePresentation(ChangePasswordFragment.newInstance(), true);
    }

    @Override
    public void validate() {
        // Lets the presenter trigger the same validation the form runs on its own.
        mValidator.validate();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Starting or stopping a load also hides any error being shown.
        showErrorData(false);
        showProgressBar(active);
    }

    @Override
    public void showData(User data) {
        if (data != null) {
            editName.setText(data.mName);
            editEmail.setText(data.mEmail);
            if (data.mBirthday != null) {

                // The stored birthday's milliseconds are moved into a Calendar for the picker.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(data.mBirthday.getTime());
                controlDatepicker.setDate(calendar);

            }
            if (data.mGender != null) {

                SpinnerAdapter genderAdapter = spinnerGender.getAdapter();
                // Finds the first adapter entry equal to the stored gender ignoring case, so a
                // value that differs only in letter case still matches. With no match, the spinner
                // keeps its current position.
                for (int i = 0; i < genderAdapter.getCount(); i++) {
                    String currentItem = String.valueOf(genderAdapter.getItem(i));
                    if (currentItem.equalsIgnoreCase(data.mGender)) {
                        final int finalPosition = i;
                        // The selection is posted to run on the UI thread after pending work, and
                        // the index is copied into a final local for the Runnable.
                        spinnerGender.post(new Runnable() {
                            @Override
                            public void run() {
                                spinnerGender.setSelection(finalPosition);
                            }
                        });
                        break;
                    }

                }
            }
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mValidator.validate();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onValidationSucceeded() {
        // Resets every highlight before enabling save, since an earlier failure may have marked
        // fields.
        cleanRequiredEdit();
        showErrorData(false);
        btnSave.setEnabled(true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // All highlights are reset first, then only the fields in this error list are marked, so
        // fields that have been fixed lose their mark.
        cleanRequiredEdit();
        btnSave.setEnabled(false);
        for (ValidationError error : errors) {
            showRequiredEdit(error.getView().getId());
        }
        // Show the message of the first failed rule only
        for (ValidationError error : errors) {
            Rule failRule = null;
            // Takes only the first failed rule of the error.
            for (Rule rule : error.getFailedRules()) {
                failRule = rule;
                break;
            }
            if (failRule != null) {
                showErrorData(true, failRule.getMessage(getActivity()));
                break;
            }
        }
    }

    private void cleanRequiredEdit() {
        // Text fields go back to mBackgroundResource, which is gray for Facebook sessions, rather
        // than to a fixed drawable.
        editName.setBackgroundResource(mBackgroundResource);
        editEmail.setBackgroundResource(mBackgroundResource);
        spinnerGender.setBackgroundResource(R.drawable.spinner_background);

        controlDatepicker.cleanRequiredEdit();
    }

    private void showRequiredEdit(int id) {
        // A view id outside these four cases marks nothing.
        switch (id) {
            case R.id.edit_email:
                editEmail.setBackgroundResource(R.drawable.edit_text_required);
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
        }
    }
}
