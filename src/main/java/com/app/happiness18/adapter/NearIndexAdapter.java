/*
 * Feeds a list with one row per Shop. getView reuses a recycled row when one is given, takes its
 * holder from the view tag, writes the shop's name, address, distance and fees as text, and lets
 * Glide load the logo URL into the icon.
 */
package com.app.happiness18.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.R;
import com.app.happiness18.entity.Shop;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shop rows: logo, name, address, distance and points ratio (fees).
 */
public class NearIndexAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so adding to the caller's list and calling notifyDataSetChanged shows the
     * new shops.
     */
    private List<Shop> list;

    public NearIndexAdapter(Context context, List<Shop> list) {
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
            convertView = View.inflate(context, R.layout.item_lv_shop, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        Shop shop = list.get(position);
        holder.tvShopName.setText(shop.getShop_name());
        holder.tvAddress.setText(shop.getAddress());
        // distance is shown as given with a unit suffix, so "350" becomes "350m". Fees is an int
        // percentage, so 5 becomes "积分比:5%".
        holder.tvDistance.setText(shop.getDistance() + "m");
        holder.tvFees.setText("积分比:" + shop.getFees() + "%");
        // Glide drops any earlier load aimed at a reused ImageView, so a recycled row does not
        // keep showing the previous shop's logo.
        Glide.with(context).load(shop.getShop_logo()).into(holder.ivShopIcon);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_shopIcon)
        ImageView ivShopIcon;
        @Bind(R.id.tv_shopName)
        TextView tvShopName;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.tv_fees)
        TextView tvFees;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
