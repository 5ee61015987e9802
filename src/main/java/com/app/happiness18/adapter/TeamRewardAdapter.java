/*
 * Adds day headers to the cash-flow rows of ShopRewardAdapter for a sticky-header list. getView
 * reuses the parent's row and then shows or hides the referee. The header id comes from each
 * entry's addtime, so consecutive entries of the same day share one header. The list should
 * therefore be ordered by day.
 */
package com.app.happiness18.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.happiness18.R;
import com.app.happiness18.entity.Credit;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Cash-flow rows under one sticky header per day (addtime "yyyy-MM-dd"). showReferee false hides
 * who each entry came from.
 */
public class TeamRewardAdapter extends ShopRewardAdapter implements StickyListHeadersAdapter {

    private boolean showReferee;

    public TeamRewardAdapter(Context context, List<Credit> list, boolean showReferee) {
        super(context, list);
        this.showReferee = showReferee;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent sets the tag, so the cast here always finds a holder. Visibility is set on
        // every call because recycled rows keep the previous value.
        View view = super.getView(position, convertView, parent);
        ((ViewHolder) view.getTag()).tvReferee.setVisibility(showReferee ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A recycled header already has the layout, so only its day text is rewritten.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_teamreward_header, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_day)).setText(list.get(position).getAddtime());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Removing the dashes from "yyyy-MM-dd" leaves eight digits, so entries of the same day
        // get the same id and later days get larger ids. Any other addtime shape throws
        // NumberFormatException.
        return Long.parseLong(list.get(position).getAddtime().replace("-", ""));
    }
}
