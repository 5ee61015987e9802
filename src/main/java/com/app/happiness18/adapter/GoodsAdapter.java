/*
 * Feeds a grid with one picture per URL in pics. getView inflates a cell only when no recycled
 * cell is given, finds the cell's holder through the view tag, and lets Glide load the URL at that
 * position into the holder's ImageView.
 */
package com.app.happiness18.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A shop's goods pictures, one per grid cell, loaded by URL.
 */
public class GoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the list the caller changes is the one getCount and getView read.
     */
    private List<String> pics;

    public GoodsAdapter(Context context, List<String> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh cell gets a new holder. A recycled convertView already carries its holder
        // in the tag, so the cast below works in both cases.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        Glide.with(context).load(pics.get(position)).into(holder.ivGood);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_good)
        ImageView ivGood;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
