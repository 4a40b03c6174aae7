/*
 * Shows a series' details in a vertical list through SeriesAdapter. A SeriesPresenter built with
 * this fragment as its view drives the screen. The series id comes from the arguments set by
 * newInstance. Each onResume passes that id and the user's API key to the presenter and triggers a
 * load. The presenter calls back into showData, showError and setProgressIndicator.
 */
package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.entities.series.SeriesDetail;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.SeriesInteractor;
import com.dramebex.tv.domain.presenter.SeriesPresenter;
import com.dramebex.tv.ui.adapter.series.SeriesAdapter;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.ToolbarListener;
import com.kripton.mvp.view.IView;

/**
 * Series detail
 */
public class SeriesDetailFragment extends BaseFragment implements IView<SeriesDetail> {
	private static final String KEY_SERIES_ID = "key_series_id";
	/**
	 * Created in onActivityCreated, which runs before onResume, so it is non-null when onResume
	 * uses it.
	 */
	private IActionListener mListener;
	private SeriesAdapter mAdapter;

	/**
	 * Factory method for a series detail
	 *
	 * @return Series Detail Fragment
	 */
	public static SeriesDetailFragment newInstance(String seriesID) {
		Bundle args = new Bundle();
		args.putString(KEY_SERIES_ID, seriesID);

		SeriesDetailFragment fragment = new SeriesDetailFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();

		mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.LOGO_IMAGEN_MENU, new ToolbarListener.ToolbarSettings());
		// Obtain information of the user from memory
		Session session = ApplicationManager.getCurrentSession();

		if (session != null && session.mUser != null) {

			if (getArguments() != null) {
				// Get ID from bundle
				String seriesID = getArguments().getString(KEY_SERIES_ID);

				// The id is passed as is, so a missing argument reaches the presenter as null.
				mListener.setParams(session.mUser.mApiKey, seriesID);
			}

			// Load data from service
			mListener.loadData(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built in onCreate so the adapter exists before onCreateView attaches it, with an empty
		// SeriesDetail until showData replaces it.
		mAdapter = new SeriesAdapter(
				new SeriesDetail(),
				getNavigationManager());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A new presenter and interactor are created each time the activity is created, replacing
		// any earlier pair.
		mListener = new SeriesPresenter(new SeriesInteractor(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_series_detail, container, false);

		// Setup recycler view
		RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(mAdapter);

		return rootView;
	}


	@Override
	protected String getClassName() {
		return SeriesDetailFragment.class.getName();
	}

	/**
	 * Indicates if progress bar is loading
	 */
	@Override
	public void setProgressIndicator(boolean progressIndicator) {
		showProgressBar(progressIndicator);
	}

	/**
	 * Show data on series detail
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
		// Unlike the descriptive sheet, the error goes to the base class's error view along with
		// the exception's own message.
		showErrorData(true, exception.getMessage());
	}

	@Override
	public void showFriendlyMessage(String message) {

	}

	@Override
	protected void onErrorViewClicked() {
		// Tapping the error view only releases its click listener; no reload is started here.
		super.releaseErrorClickListener();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		super.onCreateOptionsMenu(menu, inflater);
	}
}
