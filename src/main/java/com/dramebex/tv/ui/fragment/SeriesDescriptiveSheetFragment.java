/*
 * Shows one series' descriptive sheet as a vertical list. The sheet is opened either from a
 * content item or from a push notification. One of the two factories stores its object in the
 * arguments, and onCreate reads it back. Each onResume derives a program id from that object and,
 * when a logged-in user exists, passes the user's API key and the id to the presenter and asks it
 * to load. The presenter answers through showData or showError, and both replace what the shared
 * adapter holds.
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
import com.dramebex.tv.domain.entities.series.SeriesDetail;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.DescriptiveSheetInteractor;
import com.dramebex.tv.ui.adapter.sheet.SheetAdapter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.ToolbarListener;

/**
 * Series descriptive sheet
 */
public class SeriesDescriptiveSheetFragment extends KBaseFragment<SeriesDetail, KBasePresenter<SeriesDetail>> {
	/**
	 * Bundle keys for the two factories. Each factory sets only one of them, so onCreate finds at
	 * most one.
	 */
	private static final String DESCRIPTIVE_SHEET_KEY = "descriptive_sheet_key";
	private static final String PUSH_NOTIFICATION_ITEM_KEY = "push_notification_item_key";
	private SheetAdapter<SeriesDetail> mAdapter;
	
	/**
	 * At most one of these two fields is set after onCreate, and onResume reads the item first.
	 */
	private Item seriesItem;
	private PushNotification pushNotificationItem;
	
	/**
	 * Factory method for a sheet opened from a content item
	 * @return Series Descriptive Sheet
	 */
	public static SeriesDescriptiveSheetFragment newInstance(Item seriesItem) {
		Bundle args = new Bundle();
		// putSerializable means the Item must be Serializable to survive recreation of the
		// fragment.
		args.putSerializable(DESCRIPTIVE_SHEET_KEY, seriesItem);
		
		SeriesDescriptiveSheetFragment fragment = new SeriesDescriptiveSheetFragment();
		fragment.setArguments(args);
		
		return fragment;
	}
	
	/**
	 * Factory method for a sheet opened from a push notification
	 * @return Series Descriptive Sheet
	 */
	public static SeriesDescriptiveSheetFragment newInstance(PushNotification pushNotificationItem) {
		Bundle args = new Bundle();
		args.putSerializable(PUSH_NOTIFICATION_ITEM_KEY, pushNotificationItem);
		
		SeriesDescriptiveSheetFragment fragment = new SeriesDescriptiveSheetFragment();
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapter starts with an empty SeriesDetail so onCreateView can attach it before any
		// data arrives; showData swaps the content in later.
		mAdapter = new SheetAdapter<SeriesDetail>(new SeriesDetail(), getNavigationManager());
		// Get ID from bundle
		if (getArguments() != null) {

			// The item key is checked first, so if both keys were present the push notification
			// would be ignored.
			if (getArguments().containsKey(DESCRIPTIVE_SHEET_KEY)) {
				seriesItem = (Item) getArguments().getSerializable(DESCRIPTIVE_SHEET_KEY);
			} else if (getArguments().containsKey(PUSH_NOTIFICATION_ITEM_KEY)) {
				pushNotificationItem = (PushNotification) getArguments().getSerializable(PUSH_NOTIFICATION_ITEM_KEY);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_series_descriptive_sheet, container, false);

		// Setup recycler view
		RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(mAdapter);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The toolbar is reset on every resume, since another screen may have changed it.
		mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.LOGO_IMAGEN_MENU, new ToolbarListener.ToolbarSettings());
		// Obtain information of the user from memory
		Session session = ApplicationManager.getCurrentSession();
		
		// With no session or no user nothing is requested, and the list keeps its empty
		// SeriesDetail.
		if (session != null && session.mUser != null) {
			// Starting from an empty string lets the emptiness check below also cover the case
			// where neither object was set.
			String programID = "";
			
			if(seriesItem != null){
				programID = seriesItem.mProgramId;

				// A missing or empty mProgramId falls back to mId; for example, an item with an
				// empty mProgramId and an mId of "42" loads "42".
				if(programID == null || programID.isEmpty()){
					programID = seriesItem.mId;
				}
			}else if(pushNotificationItem != null){
				// idFicha may be null here; the check below filters that out before the presenter
				// is called.
				programID = pushNotificationItem.idFicha;
			}
			
			// Loading sits in onResume, so the sheet is fetched again each time the fragment comes
			// back to the foreground.
			if(programID != null && !programID.isEmpty()){
				presenter.setParams(session.mUser.mApiKey, programID);
				// Load data from service
				presenter.loadData(false);
			}
		}
	}
	
	
	@Override
	protected KBasePresenter<SeriesDetail> createPresenter() {
		// The interactor is switched to the series operation before the presenter wraps it, so the
		// same interactor class serves other sheet types.
		DescriptiveSheetInteractor interactor = new DescriptiveSheetInteractor();
		interactor.setOperationType(DescriptiveSheetInteractor.SERIES_DESCRIPTIVE_SHEET);
		return new KBasePresenter<SeriesDetail>(interactor);
	}

	@Override
	public void setProgressIndicator(boolean progressIndicator) {
		showProgressBar(progressIndicator);
	}

	/**
	 * Show data on series descriptive sheet
	 */
	@Override
	public void showData(SeriesDetail data) {
		mAdapter.replaceData(data);
	}

	/**
	 * Show error when happens
	 */
	@Override
	public void showError(Throwable exception) {
		// Clearing the adapter first means stale sheet content is not left behind the error view.
		mAdapter.replaceData(null);

		// A SimpleHttpStateEntry carries a message meant for display, so that message is shown as
		// is; any other exception gets the fixed text below.
		if (exception instanceof SimpleHttpStateEntry) {
			showContentNotFound(
					R.drawable.ic_error,
					exception.getMessage());
		} else {
			showContentNotFound(
					R.drawable.ic_error,
					"Lo sentimos, no podemos\nencontrar el contenido\nque buscas.");
		}
	}

	@Override
	public void showFriendlyMessage(String message) {

	}
}
