/*
 * Shows EscaletaSchedule rows in a RecyclerView, each bound by an EscaletaViewHolder that sends
 * clicks to the single ItemListener given at construction. replaceData swaps in a whole new list
 * and redraws every row, and a null list is shown as empty.
 */
package com.dramebex.tv.ui.adapter.escaleta;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.entities.escaleta.EscaletaSchedule;
import com.kripton.mvp.view.ui.adapter.ItemListener;
import com.kripton.mvp.view.ui.adapter.ViewHolderItem;

import java.util.List;

public class EscaletaAdapter extends RecyclerView.Adapter<ViewHolderItem<EscaletaSchedule>> {

    private List<EscaletaSchedule> mItemList;
    private ItemListener mItemListener;

    public EscaletaAdapter(List<EscaletaSchedule> itemList, ItemListener itemListener) {
        this.mItemList = itemList;
        this.mItemListener = itemListener;
    }

    @Override
    public ViewHolderItem<EscaletaSchedule> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_escaleta, parent, false);
        return new EscaletaViewHolder(view, mItemListener);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem<EscaletaSchedule> holder, int position) {
        holder.bindItem(mItemList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so after replaceData(null) onBindViewHolder is never
        // asked to read from it.
        if (mItemList != null) {
            return mItemList.size();
        } else {
            return 0;
        }
    }

    public void replaceData(List<EscaletaSchedule> data) {
        // The list is stored by reference, so later changes the caller makes to it appear only
        // after another notify call.
        mItemList = data;
        notifyDataSetChanged();
    }
}
