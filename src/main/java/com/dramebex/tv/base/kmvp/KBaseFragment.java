/*
 * Base fragment for the MVP screens: it takes its host as toolbar listener, creates and attaches
 * its presenter once the activity exists, and on destroy detaches the presenter and releases view
 * bindings. Subclasses supply the presenter and may override initialize for setup that needs it
 * attached. The helpers show or hide a progress bar and an error text view found by id in the
 * fragment's layout. Each does nothing when the view or widget is missing.
 */
package com.dramebex.tv.base.kmvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramebex.tv.R;
import com.dramebex.tv.base.ImagenActivityBase;
import com.dramebex.tv.utils.NavigationManager;
import com.dramebex.tv.utils.SystemUtils;
import com.dramebex.tv.utils.ToolbarListener;
import com.jgodinez.log4android.Logger;
import com.kripton.mvp.view.IView;

public abstract class KBaseFragment<T, P extends KBasePresenter>
  extends Fragment
  implements IView<T>
{
  protected final String TAG = getClass().getSimpleName();
  protected ToolbarListener mToolbarListener;
  protected P presenter;
  protected Unbinder unbinder;
  
  public NavigationManager getNavigationManager()
  {
    // Assumes the host activity extends ImagenActivityBase; any other host makes this cast fail.
    return ((ImagenActivityBase)getActivity()).getNavigationManager();
  }
  
  protected void initialize() {}
  
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // A presenter that already exists, as when this fragment instance is reused, is kept and only
    // re-attached.
    if (presenter == null) {
      presenter = createPresenter();
    }
    presenter.attachView(this);
    initialize();
  }
  
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // The host context must implement ToolbarListener, or this cast throws ClassCastException at
    // attach time.
    mToolbarListener = ((ToolbarListener)context);
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    // Either may be null: the presenter if onActivityCreated never ran, the unbinder if the
    // subclass never set it.
    if (presenter != null) {
      presenter.detachView();
    }
    if (unbinder != null) {
      unbinder.unbind();
    }
  }
  
  public void onDetach()
  {
    super.onDetach();
  }
  
  protected abstract P createPresenter();
  
  protected void showContentNotFound(int resourceId, String message)
  {
    if (getView() != null)
    {
      showProgressBar(false);
      TextView errorView = (TextView)getView().findViewById(R.id.txt_error);
      if (errorView != null)
      {
        errorView.setText(message);
        errorView.setTextSize(21.0F);
        errorView.setVisibility(View.VISIBLE);
        // The drawable goes in the bottom slot under the text, unlike showFriendlyMessage, which
        // puts it above; a resourceId of 0 shows none.
        errorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resourceId);
        errorView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        errorView.setCompoundDrawablePadding(35);
      }
    }
  }
  
  protected void showErrorData(boolean active)
  {
    showErrorData(active, null);
  }
  
  protected void showErrorData(boolean active, String message)
  {
    if (getView() != null)
    {
      showProgressBar(false);
      TextView errorView = (TextView)getView().findViewById(R.id.txt_error);
      if (errorView != null)
      {
        errorView.setVisibility(active ? View.VISIBLE : View.GONE);
        // A null or empty message keeps the previous text and logs nothing; only visibility
        // changes.
        if (!SystemUtils.isNullOrEmpty(message))
        {
          errorView.setText(message);
          Logger.e(TAG, message);
        }
      }
    }
  }
  
  protected void showFriendlyMessage(int resourceId, String message)
  {
    if (getView() != null)
    {
      TextView errorView = (TextView)getView().findViewById(R.id.txt_error);
      if (errorView != null)
      {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
        errorView.setCompoundDrawablesWithIntrinsicBounds(0, resourceId, 0, 0);
        errorView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        errorView.setCompoundDrawablePadding(40);
      }
    }
  }
  
  protected void showProgressBar(boolean active)
  {
    if (getView() != null)
    {
      ProgressBar progressBar = (ProgressBar)getView().findViewById(R.id.progress_bar);
      if (progressBar != null) {
        progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
      }
    }
  }
}
