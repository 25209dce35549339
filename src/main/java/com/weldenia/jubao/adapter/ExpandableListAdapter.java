/*
 * Feeds an ExpandableListView with one group per CallListModel and one child row per entry in that
 * model's list. Group titles come from the fixed GroupName array, not from the data. Child rows
 * show the entry's name and its numbers joined by "/". Group 0 rows can also open the entry's web
 * URL. Tapping the call area posts a CallTelEvent carrying the whole entry to the default
 * EventBus.
 */
package com.weldenia.jubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.data.CallListModel;
import com.weldenia.jubao.event.CallTelEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * One model per group, in display order; index i here lines up with GroupName[i].
     */
    private List<CallListModel> DataBeans;
    /**
     * Title for each group by index; since getGroup and getGroupView read this array, refresh must
     * be given at most two lists.
     */
    public static final String[] GroupName = {"各地网信办举报电话", "主要网站举报电话"};
    private Context mContext;


    public ExpandableListAdapter(Context context) {
        mContext = context;
        DataBeans = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return DataBeans.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Child count is the size of the group model's list.
        return DataBeans.get(i).getList().size();
    }

    @Override
    public Object getGroup(int i) {
        return GroupName[i];
    }

    @Override
    public Object getChild(int i, int i1) {
        return DataBeans.get(i).getList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which stay stable only because data changes go through refresh.
        return true;
    }

    @Override
    public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
        // Group rows reuse the recycled view when one is passed in.
        if (view == null) {
            view = View.inflate(mContext, R.layout.ex_report_tel_group, null);
        }
        View view_deliver = view.findViewById(R.id.view_deliver);
        TextView text_title = (TextView) view.findViewById(R.id.text_title);
        ImageView img_state = (ImageView) view.findViewById(R.id.img_state);

        text_title.setText(GroupName[i]);
        // The divider is hidden above the first group and shown above later ones.
        if (i == 0) {
            view_deliver.setVisibility(View.GONE);
        } else {
            view_deliver.setVisibility(View.VISIBLE);
        }
        // b is the expanded state: up arrow when open, down arrow when closed.
        if (b) {
            img_state.setImageResource(R.drawable.img_guide_up);
        } else {
            img_state.setImageResource(R.drawable.img_guide_down);
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on every call. Group 0 uses the layout with a website field;
        // other groups use a layout without one, with a holder type to match.
        if(groupPosition==0){
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_report_type_item, viewGroup, false);
            ChildViewHolder holder = new ChildViewHolder();
            holder.tvTitle = view.findViewById(R.id.item_title);
            holder.tvWeb = view.findViewById(R.id.item_check);
            holder.tvTel = view.findViewById(R.id.item_call);
            holder.ll_call = view.findViewById(R.id.ll_call);
            view.setTag(holder);
        }else{
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_report_number_item, viewGroup, false);
            ChildViewHolder1 holder = new ChildViewHolder1();
            holder.tvTitle = view.findViewById(R.id.item_title);
            holder.tvTel = view.findViewById(R.id.item_call);
            holder.ll_call = view.findViewById(R.id.ll_call);
            view.setTag(holder);
        }

        if(groupPosition==0){
            final ChildViewHolder holder = (ChildViewHolder) view.getTag();

            // The "view website" text and its click handler are set only when the entry has a
            // non-empty URL; the click opens it with ACTION_VIEW.
            if (DataBeans.get(groupPosition).getList() != null && !TextUtils.isEmpty(DataBeans.get(groupPosition).getList().get(childPosition).getWebUrl())) {
                holder.tvWeb.setText("查看网站");
                holder.tvWeb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(DataBeans.get(groupPosition).getList().get(childPosition).getWebUrl()));
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.tvWeb.setText("");
            }
            if (DataBeans != null && DataBeans.get(groupPosition).getList() != null) {
                holder.tvTitle.setText(DataBeans.get(groupPosition).getList().get(childPosition).getWeb());
                // Numbers are joined with "/" and the trailing slash is cut. For example, 12345
                // and 67890 give "12345/67890/", which becomes "12345/67890"; an empty list stays
                // "".
                String phone = "";
                for (int i = 0; i < DataBeans.get(groupPosition).getList().get(childPosition).getTel().size(); i++) {
                    phone += DataBeans.get(groupPosition).getList()
                            .get(childPosition).getTel().get(i).getPhoneNumb() + "/";
                }
                if(phone.length()>1){
                    phone=phone.substring(0,phone.length()-1);
                }
                holder.tvTel.setText(phone);

                holder.ll_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event carries the whole entry, so the receiving activity can list
                        // every number.
                        CallTelEvent callTelEvent = new CallTelEvent(0);
                        callTelEvent.setData(DataBeans.get(groupPosition).getList().get(childPosition));
                        EventBus.getDefault().post(callTelEvent);
                    }
                });
            }

        }else{
            final ChildViewHolder1 holder = (ChildViewHolder1) view.getTag();
            if (DataBeans != null && DataBeans.get(groupPosition).getList() != null) {
            holder.tvTitle.setText(DataBeans.get(groupPosition).getList().get(childPosition).getWeb());
           // At most two numbers are shown in the row. For example, an entry with three numbers
           // shows only the first two, while the posted event still holds all three.
           int num=DataBeans.get(groupPosition).getList().get(childPosition).getTel().size()>2?2:DataBeans.get(groupPosition).getList().get(childPosition).getTel().size();

            String phone = "";
            for (int i = 0; i < num; i++) {
                phone += DataBeans.get(groupPosition).getList()
                        .get(childPosition).getTel().get(i).getPhoneNumb() + "/";
            }
            if(phone.length()>1){
                phone=phone.substring(0,phone.length()-1);
            }
            holder.tvTel.setText(phone);

            holder.ll_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallTelEvent callTelEvent = new CallTelEvent(0);
                    callTelEvent.setData(DataBeans.get(groupPosition).getList().get(childPosition));
                    EventBus.getDefault().post(callTelEvent);
                }
            });
            }
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Copies the given lists into the adapter's own list, so later changes to the caller's list do
     * not show until refresh is called again.
     */
    public void refresh(List<CallListModel> lists) {
        DataBeans.clear();
        DataBeans.addAll(lists);
        notifyDataSetChanged();
    }


    /**
     * Holder for group 0 rows, which include the website text.
     */
    static class ChildViewHolder {
        TextView tvTitle;
        TextView tvTel;
        TextView tvWeb;
        LinearLayout ll_call;
    }
    /**
     * Holder for other rows, which have no website field.
     */
    static class ChildViewHolder1 {
        TextView tvTitle;
        TextView tvTel;
        LinearLayout ll_call;
    }


}
