/*
 * Binds the recovery-password fragment's views and its click handler for ButterKnife. bind hands
 * off to an inner unbinder whose constructor finds each required view in the source, casts it into
 * the target's fields and wires the next button to the fragment's validate method through a
 * debouncing listener. unbind later clears those fields and the listener, and a second unbind
 * throws because target is already null.
 */
package com.dramebex.tv.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dramebex.tv.R;

public class RecoveryPassFrament$$ViewBinder<T extends RecoveryPassFrament> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RecoveryPassFrament> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.btnNext so unbind can still remove the click listener after the
     * target's fields have been cleared.
     */
    private View btnNextView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mEditEmail = finder.findRequiredViewAsType(source, R.id.edit_email, "field 'mEditEmail'", EditText.class);
      target.txtRequiredEmail = finder.findRequiredViewAsType(source, R.id.required_email, "field 'txtRequiredEmail'", TextView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
      target.mFormPanel = finder.findRequiredView(source, R.id.form_panel, "field 'mFormPanel'");
      target.loader = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'loader'", ProgressBar.class);
      // One lookup serves both the field and the click binding, which is why its description names
      // both.
      view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'validate'");
      target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
      btnNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.validate();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEditEmail = null;
      target.txtRequiredEmail = null;
      target.mTitle = null;
      target.mFormPanel = null;
      target.loader = null;
      target.btnNext = null;

      btnNextView.setOnClickListener(null);
      btnNextView = null;

      this.target = null;
    }
  }
}
