/*
 * Feeds a list of menu rows from two parallel arrays. Position i takes its label from sorts and
 * its icon resource from icons. getView reuses recycled rows through a holder kept in the view tag
 * and sets both parts on every call.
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

/**
 * Menu rows: icons[i] beside sorts[i].
 */
public class MeSortAdapter extends BaseAdapter {

    private Context context;
    private String[] sorts;
    /**
     * Must be at least as long as sorts. getCount uses sorts.length and getView indexes icons with
     * the same position, so a shorter icons array throws ArrayIndexOutOfBoundsException.
     */
    private int[] icons;

    public MeSortAdapter(Context context, String[] sorts, int[] icons) {
        this.context = context;
        this.sorts = sorts;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return sorts.length;
    }

    @Override
    public Object getItem(int position) {
        return sorts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row gets a new holder; a recycled row brings its holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_sort, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        // Both views are set on every call, because a recycled row still shows the values of its
        // previous position.
        holder.ivIcon.setImageResource(icons[position]);
        holder.tvName.setText(sorts[position]);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
