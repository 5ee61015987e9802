/*
 * Feeds a list with one row per Credit, showing its referee, addtime and signed price. getView
 * reuses a recycled row and its tagged holder, or inflates a new one, then writes all three texts.
 * TeamRewardAdapter extends this class, calls this getView, and reads the protected context and
 * list for its day headers.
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
 * Cash-flow rows: who it came from, the day and the amount.
 */
public class ShopRewardAdapter extends BaseAdapter {

    /**
     * Protected rather than private, because TeamRewardAdapter inflates its headers with this
     * context and reads addtime from this list.
     */
    protected Context context;
    protected List<Credit> list;

    public ShopRewardAdapter(Context context, List<Credit> list) {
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
        // Only a fresh row gets a new holder; a recycled row already carries one in its tag. The
        // subclass relies on that tag being set.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_shopreward, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        holder.tvReferee.setText(list.get(position).getReferee());
        holder.tvAddtime.setText(list.get(position).getAddtime());
        // Every amount gets a leading plus sign, so price "12.5" shows as "+12.5".
        holder.tvPrice.setText("+" + list.get(position).getPrice());
        return convertView;
    }

    /**
     * Package-visible, so TeamRewardAdapter can cast the row tag to this holder and reach
     * tvReferee.
     */
    static class ViewHolder {
        @Bind(R.id.tv_referee)
        TextView tvReferee;
        @Bind(R.id.tv_addtime)
        TextView tvAddtime;
        @Bind(R.id.tv_price)
        TextView tvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
