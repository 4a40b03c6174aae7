/*
 * ButterKnife binding for ChangePasswordFragment: bind returns an InnerUnbinder whose constructor
 * looks up each required view in the source, stores it in the fragment's fields, and attaches
 * click listeners that forward to sendNext and goToRecoveryPass. unbind undoes all of this by
 * clearing the fields, detaching both listeners and dropping its target, and a second call throws
 * IllegalStateException.
 */
package com.dramebex.tv.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dramebex.tv.R;

public class ChangePasswordFragment$$ViewBinder<T extends ChangePasswordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChangePasswordFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach listeners; the recovery view has no field on the fragment, so this
     * is its only reference.
     */
    private View btnSaveView;
    private View recoveryPassView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing id or wrong view type makes the lookup throw, and the quoted description names
      // the field in that error.
      target.editCurrentPassword = finder.findRequiredViewAsType(source, R.id.edit_current_password, "field 'editCurrentPassword'", EditText.class);
      target.txtRequiredCurrentPassword = finder.findRequiredViewAsType(source, R.id.required_current_password, "field 'txtRequiredCurrentPassword'", TextView.class);
      target.editPassword = finder.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
      target.txtRequiredPassword = finder.findRequiredViewAsType(source, R.id.required_password, "field 'txtRequiredPassword'", TextView.class);
      target.editConfirmPassword = finder.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPassword'", EditText.class);
      target.txtRequiredConfirmPassword = finder.findRequiredViewAsType(source, R.id.required_confirm_password, "field 'txtRequiredConfirmPassword'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'sendNext'");
      target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
      btnSaveView = view;
      // The debouncing listener ignores repeat taps delivered before the main thread's next pass,
      // so a quick double tap runs sendNext once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sendNext(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.txt_recovery_pass, "method 'goToRecoveryPass'");
      recoveryPassView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goToRecoveryPass();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a second call fails here instead of on the
      // already-nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editCurrentPassword = null;
      target.txtRequiredCurrentPassword = null;
      target.editPassword = null;
      target.txtRequiredPassword = null;
      target.editConfirmPassword = null;
      target.txtRequiredConfirmPassword = null;
      target.btnSave = null;

      btnSaveView.setOnClickListener(null);
      btnSaveView = null;
      recoveryPassView.setOnClickListener(null);
      recoveryPassView = null;

      this.target = null;
    }
  }
}
