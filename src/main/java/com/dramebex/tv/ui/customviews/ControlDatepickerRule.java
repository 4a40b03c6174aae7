/*
 * Adapts the date picker to a Saripaar QuickRule: the date must be filled, then, when enabled, lie
 * before now, then, when enabled, give an age of at least 18. isValid records which check failed
 * in mStringResId and getMessage turns that into text, so the message reflects the latest isValid
 * call.
 */
package com.dramebex.tv.ui.customviews;

import android.content.Context;

import com.dramebex.tv.R;
import com.mobsandgeeks.saripaar.QuickRule;

public class ControlDatepickerRule extends QuickRule<ControlDatepicker> {

    private boolean mValidateCurrentDate;
    private boolean mValidateIsAdult;
    /**
     * Set back to the empty-field message on every check, then to the message of the check that
     * fails.
     */
    private int mStringResId = R.string.validation_empty;

    public ControlDatepickerRule() {
        // Both the past-date and the adult checks are on by default.
        this(true, true);
    }

    /**
     * The adult check runs only when the past-date check is enabled and passes, so (false, true)
     * checks only that the date is filled.
     */
    public ControlDatepickerRule(boolean validateCurrentDate, boolean validateIsAdult) {
        mValidateCurrentDate = validateCurrentDate;
        mValidateIsAdult = validateIsAdult;
    }

    @Override
    public boolean isValid(ControlDatepicker controlDatepicker) {
        mStringResId = R.string.validation_empty;
        boolean result  = controlDatepicker.isNotNullOrEmpty();
        if (result && mValidateCurrentDate) {
            result = controlDatepicker.isLowerThanCurrentDate();
            if (result) {
                if (mValidateIsAdult) {
                    result = controlDatepicker.isAdult();
                    if (!result) mStringResId = R.string.validation_age;
                }
            } else {
                mStringResId = R.string.validation_current_date;
            }
        }
        return result;
    }

    @Override
    public String getMessage(Context context) {
        return context.getString(mStringResId);
    }
}
