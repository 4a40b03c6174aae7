/*
 * Shows the descriptive sheet of a news-channel program as a single-item vertical list. It can be
 * opened from a content Item or from a PushNotification, each stored under its own argument key.
 * onCreate reads whichever key is present, and onResume turns that value into a program id and,
 * when there is a signed-in user, asks the presenter to load. The presenter wraps an interactor
 * set to the news-channel sheet operation. Loaded data reaches the single SheetAdapter through
 * showData, and errors empty the adapter and show a not-found view.
 */
package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.base.kmvp.KBaseFragment;
import com.dramebex.tv.base.kmvp.KBasePresenter;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.http.SimpleHttpStateEntry;
import com.dramebex.tv.domain.entities.notifications.PushNotification;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.DescriptiveSheetInteractor;
import com.dramebex.tv.ui.adapter.sheet.SheetAdapter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.ToolbarListener;

public class NewsChannelDescriptiveSheetFragment extends KBaseFragment<Item, KBasePresenter<Item>> {

    /**
     * Each factory sets just one of these two keys; onCreate checks this one first, so an Item
     * would win if both were present.
     */
    private static final String NEWS_CHANNEL_DESCRIPTIVE_SHEET_KEY = "news_channel_descriptive_sheet_key";
    private static final String PUSH_NOTIFICATION_ITEM_KEY = "push_notification_item_key";

    private SheetAdapter<Item> mAdapter;
    private Item newsItem;
    private PushNotification pushNotificationItem;

    public static NewsChannelDescriptiveSheetFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable(NEWS_CHANNEL_DESCRIPTIVE_SHEET_KEY, item);
        NewsChannelDescriptiveSheetFragment fragment = new NewsChannelDescriptiveSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static NewsChannelDescriptiveSheetFragment newInstance(PushNotification item) {
        Bundle args = new Bundle();
        args.putSerializable(PUSH_NOTIFICATION_ITEM_KEY, item);
        NewsChannelDescriptiveSheetFragment fragment = new NewsChannelDescriptiveSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts with a blank Item so the list has something to bind before the sheet
        // loads.
        mAdapter = new SheetAdapter<>(new Item(), getNavigationManager());
        if (getArguments() != null) {
            if (getArguments().containsKey(NEWS_CHANNEL_DESCRIPTIVE_SHEET_KEY)) {
                newsItem = (Item) getArguments().getSerializable(NEWS_CHANNEL_DESCRIPTIVE_SHEET_KEY);
            } else if (getArguments().containsKey(PUSH_NOTIFICATION_ITEM_KEY)) {
                pushNotificationItem = (PushNotification) getArguments().getSerializable(PUSH_NOTIFICATION_ITEM_KEY);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_series_descriptive_sheet, container, false);


        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.LOGO_IMAGEN_MENU, new ToolbarListener.ToolbarSettings());
        Session session = ApplicationManager.getCurrentSession();
        if (session == null || session.mUser == null) return;
        // Starts empty so that, with neither source set, the check below skips loading. For
        // example, an item with mProgramId null or empty and mId "42" gives "42", an item with
        // mProgramId "7" gives "7", and a notification gives its idFicha.
        String programId = "";
        if (newsItem != null) {
            programId = newsItem.mProgramId;
            if (programId == null || programId.isEmpty()) programId = newsItem.mId;
        } else if (pushNotificationItem != null) programId = pushNotificationItem.idFicha;

        // With no usable id no request is made, and the adapter keeps the blank Item.
        if (programId != null && !programId.isEmpty()) {
            // The API key goes first and the program id second; setParams must run before loadData
            // so the request uses them.
            presenter.setParams(session.mUser.mApiKey, programId);
            presenter.loadData(false);
        }
    }

    @Override
    protected KBasePresenter<Item> createPresenter() {
        DescriptiveSheetInteractor interactor = new DescriptiveSheetInteractor();
        // The operation type has to be set before the presenter is built around the interactor,
        // because it picks the news-channel variant of the descriptive-sheet request.
        interactor.setOperationType(DescriptiveSheetInteractor.NEWS_CHANNEL_DESCRIPTIVE_SHEET);
        return new KBasePresenter<Item>(interactor);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        showProgressBar(active);
    }

    @Override
    public void showData(Item data) {
        mAdapter.replaceData(data);
    }

    @Override
    public void showError(Throwable exception) {
        mAdapter.replaceData(null);//Prepara el limpiado de los elementos del ADAPTER.
        // HTTP state errors show their own message text; any other error shows a fixed not-found
        // text.
        if (exception instanceof SimpleHttpStateEntry)
            showContentNotFound(R.drawable.ic_error, exception.getMessage());
        else {
            showContentNotFound(R.drawable.ic_error, "Lo sentimos, no podemos\nencontrar el contenido\nque buscas.");
        }
    }

    @Override
    public void showFriendlyMessage(String response) {

    }
}
