/*
 * Binds the register fragment's views and click handlers from a given source view, and undoes that
 * binding on request. bind passes the work to an InnerUnbinder. Its constructor looks up each
 * required view by resource id, stores it in the matching field of the target fragment, and
 * attaches two debounced click listeners that call the fragment's sendNext and goToLogin. The same
 * InnerUnbinder is returned as the Unbinder, so a later unbind call clears those fields and
 * listeners, and it can run only once per bind.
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

import com.facebook.login.widget.LoginButton;
import com.dramebex.tv.R;
import com.dramebex.tv.ui.customviews.ControlDatepicker;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two views that carry click listeners, because unbind still needs
   * those views after the target's fields are nulled. A null target marks the binding as spent.
   */
  protected static class InnerUnbinder<T extends RegisterFragment> implements Unbinder {
    protected T target;

    private View btnNextView;

    private View txtLoginView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.editName = finder.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
      target.txtRequiredName = finder.findRequiredViewAsType(source, R.id.required_name, "field 'txtRequiredName'", TextView.class);
      target.editEmail = finder.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
      target.txtRequiredEmail = finder.findRequiredViewAsType(source, R.id.required_email, "field 'txtRequiredEmail'", TextView.class);
      target.editPassword = finder.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
      target.txtRequiredPass = finder.findRequiredViewAsType(source, R.id.required_password, "field 'txtRequiredPass'", TextView.class);
      target.txtPrivacy = finder.findRequiredViewAsType(source, R.id.txt_privacy, "field 'txtPrivacy'", TextView.class);
      // The Next button is looked up once and serves both the btnNext field and the click
      // listener, so the description names both. The View is kept in btnNextView so unbind can
      // detach its listener.
      View view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'sendNext'");
      target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
      btnNextView = view;
      // The debouncing listener ignores a second click that arrives before the first has been
      // handled, so a fast double tap calls sendNext once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sendNext();
        }
      });
      target.controlDatepicker = finder.findRequiredViewAsType(source, R.id.date_picker, "field 'controlDatepicker'", ControlDatepicker.class);
      target.txtRequiredBirthday = finder.findRequiredViewAsType(source, R.id.required_birthday, "field 'txtRequiredBirthday'", TextView.class);
      target.spinnerGender = finder.findRequiredViewAsType(source, R.id.spinner_gender, "field 'spinnerGender'", Spinner.class);
      target.txtRequiredGender = finder.findRequiredViewAsType(source, R.id.required_gender, "field 'txtRequiredGender'", TextView.class);
      target.loginButton = finder.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", LoginButton.class);
      // The login text has no field in the fragment, only a click handler, so just the View is
      // kept for unbind.
      view = finder.findRequiredView(source, R.id.txt_login, "method 'goToLogin'");
      txtLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goToLogin();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of acting on fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editName = null;
      target.txtRequiredName = null;
      target.editEmail = null;
      target.txtRequiredEmail = null;
      target.editPassword = null;
      target.txtRequiredPass = null;
      target.txtPrivacy = null;
      target.btnNext = null;
      target.controlDatepicker = null;
      target.txtRequiredBirthday = null;
      target.spinnerGender = null;
      target.txtRequiredGender = null;
      target.loginButton = null;

      // Listeners are detached so the views stop calling into a fragment whose bindings are gone.
      btnNextView.setOnClickListener(null);
      btnNextView = null;
      txtLoginView.setOnClickListener(null);
      txtLoginView = null;

      this.target = null;
    }
  }
}
