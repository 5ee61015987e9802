/*
 * Adapts a shopping cart to a sticky-header list. Rows and headers are inflated from their own
 * layouts, and their views are bound into holders kept in each view's tag for reuse, but no data
 * is written into them. The count is fixed at six and every position reports header id 0, so all
 * rows sit under a single header.
 */
package com.app.happiness18.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ShoppingCarAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;

    public ShoppingCarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A header view is inflated and bound only when none is recycled; otherwise its holder
        // comes back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shoppingcar_header, null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (HeaderViewHolder) convertView.getTag();
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Every position shares id 0, so the list draws one header for all rows.
        return 0;
    }

    @Override
    public int getCount() {
        // A fixed count of six rows, independent of any cart data.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_shoppingcar, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.cb)
        CheckBox cb;
        @Bind(R.id.iv_good)
        ImageView ivGood;
        @Bind(R.id.tv_goodName)
        TextView tvGoodName;
        @Bind(R.id.tv_goodPrice)
        TextView tvGoodPrice;
        @Bind(R.id.tv_count)
        TextView tvCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the header's shop checkbox, bound by the generated header binder.
     */
    class HeaderViewHolder {
        @Bind(R.id.cb_shop)
        CheckBox cbShop;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
