/*
 * Shows a series' seasons as expandable groups whose children are that season's episodes, and
 * starts playback when an episode row is tapped. getGroupView splits each season title into a
 * title and a subtitle line. getChildView fills in the episode thumbnail, title and program name,
 * then attaches a click handler. Groups and children are looked up by position in the season list
 * given to the constructor; the adapter keeps that reference and reads it on every call. A tapped
 * episode opens KalturaActivity or YoutubeActivity depending on its video type, with the item's id
 * copied onto the payload first.
 */
package com.dramebex.tv.ui.adapter.series;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.series.Season;
import com.dramebex.tv.ui.activity.KalturaActivity;
import com.dramebex.tv.ui.activity.YoutubeActivity;
import com.dramebex.tv.utils.ImageLoader;

import java.util.List;

public class SeasonsExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<Season> mItemList;

    public SeasonsExpandableListAdapter(Context context, List<Season> itemList) {
        this.mContext = context;
        this.mItemList = itemList;
    }

    @Override
    public int getGroupCount() {
        // A null season list counts as empty, so the list shows no groups.
        return mItemList != null ? mItemList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each episode in the season's episode list becomes one child row of that group.
        return mItemList.get(groupPosition).mEpisodeList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mItemList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mItemList.get(groupPosition).mEpisodeList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false: an id says nothing
        // about which season or episode is at that position.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        final Season season = (Season) getGroup(groupPosition);

        // A view is inflated only when the list has none to recycle; a recycled row keeps its old
        // texts until the code below overwrites them.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_season_group_new, null);
        }

        TextView txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
        TextView txtEpisodes = (TextView) convertView.findViewById(R.id.txt_subtitle);

        // The season title is expected as "title-subtitle"; fall back to the full title otherwise
        try{
            // For example, "A-B" shows "A" as title and "B" as subtitle, and "A-B-C" drops "C".
            // With no dash, titleParts[1] throws and the catch shows the whole title and no subtitle.
            String[] titleParts = season.mTitle.split("-");
            txtTitle.setText(titleParts[0]);
            txtEpisodes.setText(titleParts[1]);
        }catch (Exception e){
            txtTitle.setText(season.mTitle);
            txtEpisodes.setText("");
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Item item = (Item) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_vertical_list_new, null);
        }

        ImageView imgThumbnail = (ImageView) convertView.findViewById(R.id.img_thumbnail);
        // The listener is set again on every bind so that a recycled row opens the episode it now
        // shows, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item of any other video type does nothing when tapped.
                if(item.mVideoType == Item.VIDEO_TYPE_KALTURA) {
                    Intent intent = new Intent(v.getContext(), KalturaActivity.class);
                    // The item's own id is written onto the Kaltura payload before that payload is
                    // serialized into the intent, so the launched activity receives the id inside
                    // it.
                    item.mKaltura.mContentId = item.mId;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(KalturaActivity.KEY_KALTURA_ITEM, item.mKaltura);
                    intent.putExtras(bundle);
                    v.getContext().startActivity(intent);
                }else if(item.mVideoType == Item.VIDEO_TYPE_YOUTUBE){
                    Intent intent = new Intent(v.getContext(), YoutubeActivity.class);
                    // This is the same step for YouTube: the id is copied onto the content object
                    // that goes into the bundle.
                    item.mYoutubeContent.mContentId = item.mId;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(YoutubeActivity.ARG_YOUTUBE_ITEM, item.mYoutubeContent);
                    intent.putExtras(bundle);
                    v.getContext().startActivity(intent);
                }
            }
        });

        TextView txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
        TextView txtProgramName = (TextView) convertView.findViewById(R.id.txt_program_name);

        // Thumbnail loading is handed to ImageLoader with the adapter's context and a placeholder
        // variant.
        ImageLoader.withShortPlaceholder(mContext, item.mThumbnail, imgThumbnail);

        txtTitle.setText(item.mTitle);
        txtProgramName.setText(item.mProgram);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
