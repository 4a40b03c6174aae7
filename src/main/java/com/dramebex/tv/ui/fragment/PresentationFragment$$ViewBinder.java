/*
 * Connects PresentationFragment's annotated fields to the views in its layout, routes the next
 * button's clicks to goToMain, and undoes both on unbind. bind only creates an InnerUnbinder,
 * whose constructor does every lookup. Each lookup is a required one, so a missing id fails at
 * bind time rather than later as a null field. unbind clears the fields and the click listener and
 * can be called only once per binding.
 */
package com.dramebex.tv.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dramebex.tv.R;

public class PresentationFragment$$ViewBinder<T extends PresentationFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PresentationFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.mButtonNext so unbind can still detach the listener after it nulls
     * that field.
     */
    private View buttonNextView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager_presentation, "field 'mViewPager'", ViewPager.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
      target.mSubtitle = finder.findRequiredViewAsType(source, R.id.txt_subtilte, "field 'mSubtitle'", TextView.class);
      target.mDetail = finder.findRequiredViewAsType(source, R.id.txt_detail, "field 'mDetail'", TextView.class);
      target.tabLayout = finder.findRequiredViewAsType(source, R.id.indicator, "field 'tabLayout'", TabLayout.class);
      View view;
      // The text names both the field and the click method; it is used only to describe a missing
      // view.
      view = finder.findRequiredView(source, R.id.btn_next, "field 'mButtonNext' and method 'goToMain'");
      target.mButtonNext = finder.castView(view, R.id.btn_next, "field 'mButtonNext'");
      buttonNextView = view;
      // The debouncing listener drops repeat clicks that arrive in quick succession, so goToMain
      // is not started twice from one burst of taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goToMain();
        }
      });
      target.mRootpanel = finder.findRequiredViewAsType(source, R.id.root_panel, "field 'mRootpanel'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewPager = null;
      target.mTitle = null;
      target.mSubtitle = null;
      target.mDetail = null;
      target.tabLayout = null;
      target.mButtonNext = null;
      target.mRootpanel = null;

      // Removing the listener stops the button from keeping a reference to the fragment through
      // the click handler.
      buttonNextView.setOnClickListener(null);
      buttonNextView = null;

      this.target = null;
    }
  }
}
