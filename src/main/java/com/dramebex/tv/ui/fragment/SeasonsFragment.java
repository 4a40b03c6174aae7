/*
 * Shows every season of a series with its episodes in an expandable list. The SeriesDetail travels
 * serialized in the arguments, and onCreateView hands its season list to
 * SeasonsExpandableListAdapter, so this screen makes no request.
 */
package com.dramebex.tv.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.series.SeriesDetail;
import com.dramebex.tv.ui.adapter.series.SeasonsExpandableListAdapter;
import com.dramebex.tv.utils.ToolbarListener;

/**
 * Every season of a series with its episodes; the series comes in the arguments, so nothing is
 * requested here.
 */
public class SeasonsFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the serialized SeriesDetail.
     */
    private static final String KEY_SERIES_DETAIL = "key_series_detail";

    public static SeasonsFragment newInstance(SeriesDetail seriesDetail) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_SERIES_DETAIL, seriesDetail);
        SeasonsFragment fragment = new SeasonsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_seasons, container, false);
        // Without arguments the series is null and the adapter receives a null season list.
        SeriesDetail seriesDetail = getArguments() != null
                ? (SeriesDetail) getArguments().getSerializable(KEY_SERIES_DETAIL) : null;
        ExpandableListView listView = (ExpandableListView) root.findViewById(R.id.expandable_list);
        listView.setAdapter(new SeasonsExpandableListAdapter(getContext(),
                seriesDetail != null ? seriesDetail.mSeasonList : null));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set on every resume, so it is restored when the user comes back to this
        // screen.
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.LOGO_IMAGEN_MENU, new ToolbarListener.ToolbarSettings());
    }

    @Override
    protected void onErrorViewClicked() {

    }

    @Override
    protected String getClassName() {
        return SeasonsFragment.class.getName();
    }
}
