/*
 * Shows a dialog asking for an email address and validates the field again on each text change
 * through a Saripaar Validator that reads the annotated editEmail field. Success hides the error
 * text and enables the Next button; failure disables it, marks the field and shows one failed
 * rule's message. Pressing Next hands the typed text to the OnDialogClickListener and dismisses
 * the dialog.
 */
package com.dramebex.tv.ui.customviews;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.utils.SystemUtils;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.List;

public class ViewDialog implements TextWatcher, Validator.ValidationListener  {
    private AlertDialog alertDialog;
    private OnDialogClickListener mListener;
    private AlertDialog.Builder builder;

    TextView errorView;
    Button btnNext;
    /**
     * The sequence numbers order the two rules of this field: emptiness before email format.
     */
    @NotEmpty(messageResId = R.string.validation_empty, sequence = 1)
    @Email(messageResId = R.string.validation_email_format, sequence = 2)
    @Order(1)
    EditText editEmail;
    private Validator mValidator;
    private Activity mActivity;

    /**
     * Passes the raw text; only the button's enabled state, set by validation, limits when this
     * can run.
     */
    private View.OnClickListener clickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mListener.onDialogClick(editEmail.getText().toString());
            alertDialog.dismiss();
        }
    };

    public ViewDialog(Activity activity, OnDialogClickListener listener) {
        mActivity = activity;
        mListener = listener;
        builder = new AlertDialog.Builder(activity, R.style.LightDialogTheme);
        View view  = activity.getLayoutInflater().inflate(R.layout.facebook_login_dialog, null);
        // Not cancelable, so back and outside touches do not close it; the only dismiss in this
        // class is in the Next handler.
        builder.setView(view).setCancelable(false);
        alertDialog = builder.create();
        errorView  = (TextView) view.findViewById(R.id.txt_error);
        btnNext  = (Button) view.findViewById(R.id.btn_next);
        editEmail = (EditText) view.findViewById(R.id.edit_email);
        editEmail.addTextChangedListener(this);

        btnNext.setOnClickListener(clickListener);

        // Validator(this) reads this object's annotated fields, so editEmail is assigned before
        // any text change can trigger validation.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
    }

    public void showDialog() {
        alertDialog.show();
        // The window is sized after show(), stretching to the parent's width while the height
        // wraps the content.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text is validated too, so clearing the field disables the button again.
        mValidator.validate();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onValidationSucceeded() {
        showError(false, "");
        // Puts a plain white background back in place of the required drawable set on failure.
        editEmail.setBackgroundResource(R.color.white);
        btnNext.setEnabled(true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        Rule<?> failRule = null;
        btnNext.setEnabled(false);
        // Every failing view is marked before any message is chosen.
        for (ValidationError error : errors) {
            showRequiredEdit(error.getView().getId());
        }

        // Only one message is shown: the first failed rule of the first error that has one.
        for (ValidationError error : errors) {
            for (Rule<?> rule : error.getFailedRules()) {
                failRule = rule;
                break;
            }
            if (failRule != null) {
                showError(true, failRule.getMessage(mActivity));
                break;
            }
        }
    }

    private void showRequiredEdit(int id) {
        // Only edit_email is mapped; any other id leaves its background as it is.
        switch (id){
            case R.id.edit_email:
                editEmail.setBackgroundResource(R.drawable.edit_text_required);
                break;
        }
    }

    private void showError(boolean active, String message) {
        // active alone decides visibility; the text is replaced only when a message is given.
        if (errorView  != null) {
            errorView.setVisibility(active ? View.VISIBLE : View.GONE);
            if (!SystemUtils.isNullOrEmpty(message)) {
                errorView.setText(message);
            }
        }
    }

    /**
     * Called with the email text when Next is pressed, just before the dialog is dismissed.
     */
    public interface OnDialogClickListener {
        void onDialogClick(String email);
    }

}
