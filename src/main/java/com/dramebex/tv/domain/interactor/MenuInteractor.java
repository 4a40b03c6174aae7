/*
 * Loads the menu sections through IUserService with the API key from setParams and returns only
 * the active ones to the callback; nothing is cached.
 */
package com.dramebex.tv.domain.interactor;

import android.support.annotation.NonNull;

import com.dramebex.tv.domain.entities.Menu;
import com.dramebex.tv.domain.service.IUserService;
import com.kripton.mvp.interactor.ILoaderCallback;

import java.util.ArrayList;
import java.util.List;

public class MenuInteractor implements ICustomInteractor {

    private List<Menu> mMenuUser;
    private String mApiKey;

    @Override
    public void getData(@NonNull final ILoaderCallback callback) {
        IUserService service = RetrofitFactoryService.createRetrofitService(IUserService.class);
        RetrofitFactoryService.getEntityResponseCallback(new ILoaderCallback<ArrayList<Menu>>() {
            @Override
            public void onSuccess(ArrayList<Menu> data) {
                ArrayList<Menu> menusFiltered = new ArrayList<>();
                // Every menu, active or not, gets mOrder copied from mWeight; only those with
                // mActive equal to 1 are kept, in their original order. Three menus with mActive
                // 1, 0, 1 yield two.
                for (Menu menu : data) {
                    menu.mOrder = menu.mWeight;
                    if (menu.mActive == 1) {
                        menusFiltered.add(menu);
                    }
                }
                callback.onSuccess(menusFiltered);
            }

            @Override
            public void onError(Throwable exception) {
                callback.onError(exception);
            }
        }, null, service.menuSectionList(mApiKey));
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void setOperationType(int operationType) {

    }

    @Override
    public void setParams(Object... params) {
        // Each slot is taken only when its type matches; otherwise the earlier value stays, so a
        // missing key keeps the last one set.
        if (params != null) {
            if (params.length >= 1 && params[0] instanceof String) {
                mApiKey = (String) params[0];
            }
            if (params.length >= 2 && params[1] instanceof ArrayList) {
                mMenuUser = (List<Menu>) params[1];
            }
        }
    }

}
