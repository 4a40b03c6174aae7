/*
 * Binds the profile form's views into a MyDataFragment's fields, and sends taps on the save button
 * to save and taps on the change-password text to goToChangePassword. The inner unbinder keeps the
 * target and both clickable views so that unbind can null the fields and detach the listeners.
 * bind must run first, and unbind may run only once.
 */
package com.dramebex.tv.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dramebex.tv.R;
import com.dramebex.tv.ui.customviews.ControlDatepicker;

public class MyDataFragment$$ViewBinder<T extends MyDataFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All binding happens in the unbinder's constructor, so the returned object already holds the
    // found views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyDataFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener set on this view.
     */
    private View btnSaveView;

    private View changePasswordView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup fails with the quoted field description if the layout lacks the id or the view
      // has the wrong type.
      target.editName = finder.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
      target.requiredName = finder.findRequiredViewAsType(source, R.id.required_name, "field 'requiredName'", TextView.class);
      target.editEmail = finder.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
      target.requiredEmail = finder.findRequiredViewAsType(source, R.id.required_email, "field 'requiredEmail'", TextView.class);
      target.controlDatepicker = finder.findRequiredViewAsType(source, R.id.date_picker, "field 'controlDatepicker'", ControlDatepicker.class);
      target.requiredBirthday = finder.findRequiredViewAsType(source, R.id.required_birthday, "field 'requiredBirthday'", TextView.class);
      target.spinnerGender = finder.findRequiredViewAsType(source, R.id.spinner_gender, "field 'spinnerGender'", Spinner.class);
      target.requiredGender = finder.findRequiredViewAsType(source, R.id.required_gender, "field 'requiredGender'", TextView.class);
      // The view is looked up once and used both as the field and as the click source, so the
      // field and the listener refer to the same view.
      view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
      target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
      btnSaveView = view;
      // The debouncing listener drops a second click that arrives before the first is handled, so
      // a double tap does not call save twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.save();
        }
      });
      view = finder.findRequiredView(source, R.id.txt_change_password, "field 'changePassword' and method 'goToChangePassword'");
      target.changePassword = finder.castView(view, R.id.txt_change_password, "field 'changePassword'");
      changePasswordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goToChangePassword();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call fails instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editName = null;
      target.requiredName = null;
      target.editEmail = null;
      target.requiredEmail = null;
      target.controlDatepicker = null;
      target.requiredBirthday = null;
      target.spinnerGender = null;
      target.requiredGender = null;
      target.btnSave = null;
      target.changePassword = null;

      // Listeners are cleared before the references are dropped, so these views no longer call
      // back into the fragment after unbind.
      btnSaveView.setOnClickListener(null);
      btnSaveView = null;
      changePasswordView.setOnClickListener(null);
      changePasswordView = null;

      this.target = null;
    }
  }
}
