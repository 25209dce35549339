/*
 * Accordion-style guide list: each row is a GuideItemView bound to a GuideItemModel. A tap on a
 * row flips that row's open state and closes all the others, then redraws the list.
 */
package com.weldenia.jubao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldenia.jubao.R;
import com.weldenia.jubao.data.GuideItemModel;
import com.weldenia.jubao.view.GuideItemView;
import com.weldenia.jubao.viewholder.GuideViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapterNew extends RecyclerView.Adapter {

    private Context mContext;
    private List<GuideItemModel> list;
    private LayoutInflater inflater;

    public GuideAdapterNew(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_guide, parent, false);
        return new GuideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GuideViewHolder viewHolder = (GuideViewHolder) holder;
        GuideItemModel guideItemModel = list.get(position);
        // The model stores its own position so the row's click callback can report it, and
        // refreshShow can find the tapped model by that value.
        guideItemModel.setPostion(position);
        viewHolder.guideItemView.setData(guideItemModel);
        // A new callback is set on every bind, so a recycled row always reports its current
        // position.
        viewHolder.guideItemView.setCallBack(new GuideItemView.CallBack() {
            @Override
            public void onClick(int clickedPosition) {
                Log.e("tag","poisition="+clickedPosition);
                refreshShow(clickedPosition);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the adapter's own copy of the items and redraws every row.
     */
    public void refresh(List<GuideItemModel> lists) {
        list.clear();
        list.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Toggles the model whose stored position matches and closes every other one. For example,
     * with item 1 open, tapping item 1 closes it, so all are closed; tapping item 2 opens item 2
     * and closes item 1.
     */
    private void refreshShow(int position){

        for (int i = 0; i < list.size(); i++) {
            GuideItemModel guideItemModel = list.get(i);
            if (guideItemModel.getPostion() == position) {
                guideItemModel.setIsOpen(!guideItemModel.isOpen());
            } else {
                guideItemModel.setIsOpen(false);
            }
        }
        // A full redraw is needed because up to two rows change at once: the one opened and the
        // one closed.
        notifyDataSetChanged();
    }
}
