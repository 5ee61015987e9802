/*
 * Feeds a list with one row per Credit, showing its addtime and price. getView inflates a row only
 * when no recycled one is given, finds the holder through the view tag, and writes both texts on
 * every call so that reused rows never keep an old entry.
 */
package com.app.happiness18.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.R;
import com.app.happiness18.entity.Credit;

import java.util.List;

/**
 * Wage payout rows: when and how much.
 */
public class RedOutAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the caller's later changes to the list show once the list view
     * refreshes.
     */
    private List<Credit> list;

    public RedOutAdapter(Context context, List<Credit> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row gets a new holder; a recycled row already carries its holder in the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_redout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        holder.tvAddtime.setText(list.get(position).getAddtime());
        // addtime is shown exactly as stored. Price gets the yuan sign appended, so "50" shows as
        // "50元".
        holder.tvNum.setText(list.get(position).getPrice() + "元");
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_addtime)
        TextView tvAddtime;
        @Bind(R.id.tv_num)
        TextView tvNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
