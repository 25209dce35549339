/*
 * Feeds a grid of five fixed share icons, one per position, taken from the drawables array.
 */
package com.weldenia.jubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.weldenia.jubao.R;

public class GvAdapter extends BaseAdapter {
    /**
     * Icon order defines each grid position; getCount returns this array's length.
     */
    private int[] drawables = {R.drawable.icon_wechat, R.drawable.icon_wx_circle, R.drawable.icon_sina,
            R.drawable.icon_qq_zone,R.drawable.icon_qq};
    private Context context;

    public GvAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are identified only by position; callers map the position to a share target
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, and its icon is set from drawables at the same
        // index.
        convertView = View.inflate(context,R.layout.item_detail_share,null);
        ((ImageView)convertView.findViewById(R.id.item_share_icon)).setImageResource(drawables[position]);
        return convertView;
    }
}
