package com.dramebex.tv.ui.adapter.escaleta;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.ContentCategoryType;
import com.dramebex.tv.domain.entities.escaleta.EscaletaSchedule;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

/**
 * Schedule row; every visual state is set in both branches so recycled rows keep no previous look.
 */
public class EscaletaViewHolder extends ViewHolderItem<EscaletaSchedule> implements View.OnClickListener {

    private ItemListener mItemListener;

    public EscaletaViewHolder(View itemView, ItemListener itemListener) {
        super(itemView);
        mItemListener = itemListener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindItem(EscaletaSchedule item) {
        super.bindItem(item);

        TextView mHour = ((TextView) itemView.findViewById(R.id.txt_hour));
        TextView mEmisionDescription = ((TextView) itemView.findViewById(R.id.txt_emission_description));
        TextView mCategory = ((TextView) itemView.findViewById(R.id.txt_category));
        TextView mProgram = ((TextView) itemView.findViewById(R.id.txt_program));
        View arrowPath = itemView.findViewById(R.id.imageView2);

        mHour.setText(item.mHour);

        // The arrow shows when the entry has an id or is the live-now category; INVISIBLE keeps
        // its space so rows stay aligned.
        if ((item.mId != null && !item.mId.isEmpty()) || item.mCategory == ContentCategoryType.AHORA_EN_VIVO.getValue()) {
            arrowPath.setVisibility(View.VISIBLE);
        } else {
            arrowPath.setVisibility(View.INVISIBLE);
        }

        // The currently airing entry is drawn bold on a smoke background; others reset to normal
        // and transparent.
        if (item.mIsActiveCurrently) {
            mCategory.setTypeface(null, Typeface.BOLD);
            mHour.setTypeface(null, Typeface.BOLD);
            mProgram.setTypeface(null, Typeface.BOLD);
            itemView.setBackgroundResource(R.color.lf_color_smoke);
        } else {
            mCategory.setTypeface(null, Typeface.NORMAL);
            mHour.setTypeface(null, Typeface.NORMAL);
            mProgram.setTypeface(null, Typeface.NORMAL);
            itemView.setBackgroundResource(android.R.color.transparent);
        }

        // Empty or null description collapses the view; text is cleared as well so no old value
        // remains.
        if (item.mEmissionDescription != null && !item.mEmissionDescription.isEmpty()) {
            mEmisionDescription.setVisibility(View.VISIBLE);
            mEmisionDescription.setText(item.mEmissionDescription);
        } else {
            mEmisionDescription.setText("");
            mEmisionDescription.setVisibility(View.GONE);
        }

        // Unknown categories map to NONE and are hidden.
        ContentCategoryType category = ContentCategoryType.fromInt(item.mCategory);
        if (category != ContentCategoryType.NONE) {
            mCategory.setVisibility(View.VISIBLE);
            mCategory.setText(category.getStringValue());
        } else {
            mCategory.setVisibility(View.GONE);
            mCategory.setText("");
        }

        mProgram.setText(item.mProgram);
    }

    @Override
    public void onClick(View view) {
        // Reports the item from the last bind.
        mItemListener.onItemClick(getItem());
    }
}
