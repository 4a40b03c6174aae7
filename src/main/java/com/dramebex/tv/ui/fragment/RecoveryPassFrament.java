/*
 * Lets a user request a password reset by email. Each edit of the email field runs Saripaar
 * validation, and the result enables or disables the next button and shows the first failed rule's
 * message. Pressing next sends a User carrying only the email to the presenter built in
 * onActivityCreated, with the reset-password action. On success showData hides the form and
 * relabels the button as close, so the next press pops the back stack instead; the button text is
 * the only state that tells these two modes apart.
 */
package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.IUserListener;
import com.dramebex.tv.domain.IUserTaskView;
import com.dramebex.tv.domain.entities.http.SimpleHttpResponse;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.domain.interactor.UserInteractor;
import com.dramebex.tv.domain.presenter.UserPresenter;
import com.dramebex.tv.utils.SystemUtils;
import com.dramebex.tv.utils.ToolbarListener;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.List;

public class RecoveryPassFrament extends BaseFragment implements Validator.ValidationListener,
        TextWatcher,IUserTaskView<SimpleHttpResponse>{

    /**
     * The sequence values put the empty-field rule ahead of the email-format rule for this field.
     */
    @Email(messageResId = R.string.validation_email_format, sequence = 2)
    @NotEmpty(messageResId = R.string.validation_empty, sequence = 1)
    @Order(1)
    @BindView(R.id.edit_email)
    EditText mEditEmail;
    @BindView(R.id.required_email)
    TextView txtRequiredEmail;
    @BindView(R.id.txt_title)
    TextView mTitle;
    @BindView(R.id.form_panel)
    View mFormPanel;
    @BindView(R.id.progress_bar)
    ProgressBar loader;
    @BindView(R.id.btn_next)
    Button btnNext;

    private Validator mValidator;
    private IUserListener mListener;

    public static RecoveryPassFrament newInstance() {
        return new RecoveryPassFrament();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter receives this fragment as its IUserTaskView, which gives it the progress,
        // data and error methods below to report back through.
        mListener = new UserPresenter<>(new UserInteractor(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recovery_pass, container, false);
        ButterKnife.bind(this, root);
        initUI();
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ToolbarListener.ToolbarSettings toolbarSettings = new ToolbarListener.ToolbarSettings();
        toolbarSettings.mTitle = SystemUtils.transformToTitleUpperCase(getResources().getString(R.string.section_recoveryPassword), true);

        mToolbarListener
                .updateToolbar(ToolbarListener.ToolbarMode.ICON_TITLE_CANCEL_ACTION, toolbarSettings);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void initUI(){
        // Next stays disabled until a validation succeeds, because onValidationSucceeded is the
        // only place that enables it.
        btnNext.setEnabled(false);
        mEditEmail.addTextChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after the views are bound, so it can read the annotated mEditEmail field;
        // onTextChanged calls it on every edit.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Any earlier error message is hidden before the loader is shown or hidden.
        showErrorData(false);
        showProgressBar(active);
    }

    @Override
    public void showData(SimpleHttpResponse data) {
        // Switches to the confirmation state: the button's new close label is what validate checks
        // to leave instead of sending another request.
        mFormPanel.setVisibility(View.GONE);
        mTitle.setText(getString(R.string.txt_recoverypass_confirmation));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnNext.setText(getString(R.string.btn_close));
    }

    @Override
    public void showError(Throwable exception) {
        showErrorData(true, exception.getMessage());
    }

    @Override
    public void showFriendlyMessage(String response) {

    }

    @Override
    protected void onErrorViewClicked() {

    }

    @Override
    protected String getClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onValidationSucceeded() {
        cleanRequiredEdit();
        showErrorData(false);
        btnNext.setEnabled(true);
    }

    private void cleanRequiredEdit() {
        mEditEmail.setBackgroundResource(R.drawable.edit_text_background);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // The background is reset first, so the required-state drawable is applied only when an
        // error is present.
        cleanRequiredEdit();
        Rule failRule = null;
        btnNext.setEnabled(false);
        // The message shown comes from the first failed rule of the first error that has one, and
        // the loop stops as soon as a message is shown.
        for(ValidationError error : errors){
            mEditEmail.setBackgroundResource(R.drawable.edit_text_required);
            // Only the first failed rule of an error is shown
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

    @Override
    @OnClick(R.id.btn_next)
    public void validate() {
        // After showData has relabelled the button as close, a press pops this fragment; with any
        // other label it sends the reset request.
        if (btnNext.getText().equals(getString(R.string.btn_close))){
            getNavigationManager().popBackStack();
        }else {
            User user = new User();
            // The email is sent in the user's email field.
            user.mEmail = String.valueOf(mEditEmail.getText());
            mListener.userTask(user, UserInteractor.RESET_PASSWORD);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs the full validation on every keystroke; since this fragment is the validator's
     * listener, the outcome arrives in onValidationSucceeded or onValidationFailed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field is validated too, so an emptied field disables next again.
        mValidator.validate();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
