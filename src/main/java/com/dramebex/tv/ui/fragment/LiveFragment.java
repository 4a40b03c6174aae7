/*
 * Shows the current live broadcast through an IView callback flow. onCreateView binds the views
 * and the play click. onActivityCreated makes a LiveStreamingPresenter with this fragment as its
 * view. onResume updates the toolbar and asks for data with the user's API key. showData keeps the
 * result in mLiveStreaming and fills the views; play reads that field when the button is pressed,
 * so the button acts on the last loaded broadcast.
 */
package com.dramebex.tv.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.http.SimpleHttpStateEntry;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.entities.video.ItemLiveStreaming;
import com.dramebex.tv.domain.entities.video.ItemLiveVideo;
import com.dramebex.tv.domain.interactor.LiveStreamingInteractor;
import com.dramebex.tv.domain.presenter.LiveStreamingPresenter;
import com.dramebex.tv.ui.activity.KalturaActivity;
import com.dramebex.tv.ui.activity.YoutubeActivity;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.utils.ImageLoader;
import com.dramebex.tv.utils.SystemUtils;
import com.dramebex.tv.utils.ToolbarListener;
import com.kripton.mvp.view.IView;

/**
 * Live streaming: the current broadcast with its title, description, thumbnail and view count, and
 * a play action that opens the player its video type names.
 */
public class LiveFragment extends BaseFragment implements IView<ItemLiveStreaming> {

    private IActionListener mListener;
    /**
     * Null until showData runs, and null again after a null result; play then returns early.
     */
    private ItemLiveStreaming mLiveStreaming;

    private ImageView mThumbnail;
    private TextView mTitle;
    private TextView mDescription;
    private TextView mViewCount;
    /**
     * showData hides it when the broadcast has no video.
     */
    private View mPlay;

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_live, container, false);
        mThumbnail = (ImageView) root.findViewById(R.id.img_thumbnail);
        mTitle = (TextView) root.findViewById(R.id.txt_title);
        mDescription = (TextView) root.findViewById(R.id.txt_description);
        mViewCount = (TextView) root.findViewById(R.id.txt_view_count);
        mPlay = root.findViewById(R.id.btn_play);
        // The click goes through play, so mLiveStreaming is read when the button is tapped, not
        // when the listener is made.
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onResume runs after this, so mListener is set before setParams is called.
        mListener = new LiveStreamingPresenter(new LiveStreamingInteractor(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mToolbarListener.updateToolbar(ToolbarListener.ToolbarMode.LOGO_IMAGEN_MENU, new ToolbarListener.ToolbarSettings());
        Session session = ApplicationManager.getCurrentSession();
        // The request needs the user's API key, so nothing loads without a logged-in user.
        if (session == null || session.mUser == null) return;
        mListener.setParams(session.mUser.mApiKey);
        mListener.loadData(false);
    }

    /**
     * Kaltura gets the video's Kaltura item with the broadcast id as its content id; YouTube gets
     * the embed id. Any other type does nothing.
     */
    private void play() {
        ItemLiveVideo video = mLiveStreaming != null ? mLiveStreaming.mVideo : null;
        if (video == null) return;
        // Both the type and its matching object must be present; a Kaltura type with no
        // mKalturaItem does nothing.
        if (video.mType == Item.VIDEO_TYPE_KALTURA && video.mKalturaItem != null) {
            // The Kaltura item is changed in place, so the stored broadcast keeps this content id
            // after the tap.
            video.mKalturaItem.mContentId = mLiveStreaming.mId;
            Intent intent = new Intent(getContext(), KalturaActivity.class);
            intent.putExtra(KalturaActivity.KEY_KALTURA_ITEM, video.mKalturaItem);
            startActivity(intent);
        } else if (video.mType == Item.VIDEO_TYPE_YOUTUBE && video.mYoutube != null) {
            Intent intent = new Intent(getContext(), YoutubeActivity.class);
            intent.putExtra(YoutubeActivity.ARG_EMBED_ID, video.mYoutube.mEmbedId);
            startActivity(intent);
        }
    }

    @Override
    protected void onErrorViewClicked() {
        super.releaseErrorClickListener();
    }

    @Override
    protected String getClassName() {
        return LiveFragment.class.getName();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        showProgressBar(active);
    }

    @Override
    public void showData(ItemLiveStreaming data) {
        mLiveStreaming = data;
        // A null result is stored first, so play sees no broadcast, while the views keep their old
        // text.
        if (data == null) return;
        ImageLoader.withLongPlaceholder(getContext(), data.mThumbnail, mThumbnail);
        mTitle.setText(data.mTitle);
        mDescription.setText(data.mDescription);
        // A null or empty count is shown as "0"; any other string is inserted as it is, without
        // formatting.
        mViewCount.setText(getString(R.string.content_views_count,
                SystemUtils.isNullOrEmpty(data.mViewCount) ? "0" : data.mViewCount));
        // With no video, play would do nothing, so the button is hidden.
        mPlay.setVisibility(data.mVideo != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable exception) {
        // A state entry (no content) is shown as content not found; other errors as an error.
        if (exception instanceof SimpleHttpStateEntry) {
            showContentNotFound(R.drawable.ic_error, exception.getMessage());
        } else {
            showErrorData(true, exception.getMessage());
        }
    }

    @Override
    public void showFriendlyMessage(String response) {

    }
}
