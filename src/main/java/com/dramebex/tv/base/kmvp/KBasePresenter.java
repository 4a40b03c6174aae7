/*
 * Generic presenter that holds its view only through a weak reference and loads data through an
 * interactor. It forwards the result or error to the view if that view is still attached.
 * Parameters set with setParams are handed to the interactor on every later load.
 */
package com.dramebex.tv.base.kmvp;

import com.jgodinez.log4android.Logger;
import com.kripton.mvp.interactor.IInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.presenter.IPresenter;
import com.kripton.mvp.view.IView;

import java.lang.ref.WeakReference;

public class KBasePresenter<T>
  implements IPresenter
{
  protected final String TAG = getClass().getSimpleName();
  protected IInteractor mInteractor;
  protected Object[] mParams;
  /**
   * Weak so that a presenter outliving its fragment does not keep the view alive; null means no
   * view is attached.
   */
  private WeakReference<IView> mViewWeakReference;
  
  public KBasePresenter(IInteractor interactor)
  {
    mInteractor = interactor;
  }
  
  public void attachView(IView view)
  {
    mViewWeakReference = new WeakReference<>(view);
    Logger.i(TAG, "attachView");
  }
  
  public void detachView()
  {
    if (mViewWeakReference != null)
    {
      mViewWeakReference.clear();
      mViewWeakReference = null;
      Logger.i(TAG, "detachView");
    }
  }
  
  public IView getView()
  {
    if (mViewWeakReference == null) {
      return null;
    }
    return mViewWeakReference.get();
  }
  
  public boolean isViewAttached()
  {
    // Both checks are needed: the reference is null after detachView, and its target may already
    // have been collected.
    return (mViewWeakReference != null) && (mViewWeakReference.get() != null);
  }
  
  public void loadData(boolean forceUpdate)
  {
    if (isViewAttached())
    {
      getView().setProgressIndicator(true);
      if (forceUpdate) {
        mInteractor.refreshData();
      }
      mInteractor.setParams(mParams);
      // The callbacks check attachment again because the view may be detached or collected while
      // the load is pending.
      mInteractor.getData(new ILoaderCallback<T>()
      {
        public void onError(Throwable exception)
        {
          if (KBasePresenter.this.isViewAttached())
          {
            KBasePresenter.this.getView().setProgressIndicator(false);
            KBasePresenter.this.getView().showError(exception);
          }
        }
        
        public void onSuccess(T data)
        {
          if (KBasePresenter.this.isViewAttached())
          {
            KBasePresenter.this.getView().setProgressIndicator(false);
            KBasePresenter.this.getView().showData(data);
          }
        }
      });
    }
  }
  
  public void setParams(Object... params)
  {
    mParams = params;
  }
}
