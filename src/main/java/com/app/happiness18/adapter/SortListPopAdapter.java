/*
 * Feeds the sort popup with one row per label in sorts. getView reuses recycled rows through a
 * holder kept in the view tag, writes the label, and colours the row at clickPosition differently
 * from the rest. setClickPosition moves the mark, and the rows repaint when the list redraws them.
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

/**
 * Rows of the sort popup; the chosen row (clickPosition) is marked in the accent colour.
 */
public class SortListPopAdapter extends BaseAdapter {

    private Context context;
    private String[] sorts;
    /**
     * Index of the marked row. A value outside 0 to sorts.length - 1, such as -1, marks no row.
     */
    private int clickPosition;

    public SortListPopAdapter(Context context, String[] sorts, int clickPosition) {
        this.context = context;
        this.sorts = sorts;
        this.clickPosition = clickPosition;
    }

    /**
     * Only stores the index. The rows show the change after notifyDataSetChanged or the next
     * redraw.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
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
        if (convertView == null) {
            // Only a fresh row gets a new holder; a recycled row already carries one in its tag.
            convertView = View.inflate(context, R.layout.item_lv_sortpop, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        holder.tvSort.setText(sorts[position]);
        // Both colours are written on every call, because a recycled row may still carry the
        // marked colour from its previous position. Both values are opaque ARGB ints.
        holder.tvSort.setTextColor(position == clickPosition ? 0xFFFE919E : 0xFF333333);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_sort)
        TextView tvSort;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
