/*
 * Binds one schedule entry into a row showing the hour, program, an optional emission description
 * and an optional category label. It also sets an arrow and a bold, shaded style that depend on
 * the entry's fields. Clicking the row passes the holder's current entry to the ItemListener.
 */
package com.dramebex.tv.ui.adapter.escaleta;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.ContentCategoryType;
import com.dramebex.tv.domain.entities.escaleta.EscaletaSchedule;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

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

        TextView txtHour = ((TextView) itemView.findViewById(R.id.txt_hour));
        TextView txtEmissionDescription = ((TextView) itemView.findViewById(R.id.txt_emission_description));
        TextView txtCategory = ((TextView) itemView.findViewById(R.id.txt_category));
        TextView txtProgram = ((TextView) itemView.findViewById(R.id.txt_program));
        View arrowPath = itemView.findViewById(R.id.imageView2);

        txtHour.setText(item.mHour);

        // The arrow shows when the entry has a non-empty id or its category is AHORA_EN_VIVO;
        // INVISIBLE, unlike GONE, keeps its space in the layout.
        if ((item.mId != null && !item.mId.isEmpty()) || item.mCategory == ContentCategoryType.AHORA_EN_VIVO.getValue()) {
            arrowPath.setVisibility(View.VISIBLE);
        } else {
            arrowPath.setVisibility(View.INVISIBLE);
        }

        // Every style is set in both branches because a recycled row keeps whatever the previous
        // entry applied.
        if (item.mIsActiveCurrently) {
            txtCategory.setTypeface(null, Typeface.BOLD);
            txtHour.setTypeface(null, Typeface.BOLD);
            txtProgram.setTypeface(null, Typeface.BOLD);
            itemView.setBackgroundResource(R.color.lf_color_smoke);
        } else {
            txtCategory.setTypeface(null, Typeface.NORMAL);
            txtHour.setTypeface(null, Typeface.NORMAL);
            txtProgram.setTypeface(null, Typeface.NORMAL);
            itemView.setBackgroundResource(android.R.color.transparent);
        }

        if (item.mEmissionDescription != null && !item.mEmissionDescription.isEmpty()) {
            txtEmissionDescription.setVisibility(View.VISIBLE);
            txtEmissionDescription.setText(item.mEmissionDescription);
        } else {
            // Text is cleared as well as hidden so a recycled row carries no leftover description.
            txtEmissionDescription.setText("");
            txtEmissionDescription.setVisibility(View.GONE);
        }

        // The integer category is mapped through ContentCategoryType.fromInt; NONE hides the
        // label, and any other value shows its string form.
        ContentCategoryType category = ContentCategoryType.fromInt(item.mCategory);
        if (category != ContentCategoryType.NONE) {
            txtCategory.setVisibility(View.VISIBLE);
            txtCategory.setText(category.getStringValue());
        } else {
            txtCategory.setVisibility(View.GONE);
            txtCategory.setText("");
        }

        txtProgram.setText(item.mProgram);
    }

    @Override
    public void onClick(View view) {
        mItemListener.onItemClick(getItem());
    }
}
