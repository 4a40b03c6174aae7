/*
 * Stand-in for the daimajia swipe library's RecyclerSwipeAdapter (not served by any registry):
 * only the members this app calls. A RecyclerView.Adapter whose rows hold a SwipeLayout, found by
 * getSwipeLayoutResourceId; a recycled row is closed so it never comes back pulled out.
 */
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public abstract int getSwipeLayoutResourceId(int position);

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        View swipe = holder.itemView.findViewById(getSwipeLayoutResourceId(holder.getAdapterPosition()));
        if (swipe instanceof SwipeLayout) {
            ((SwipeLayout) swipe).close();
        }
    }
}
