/*
 * Supplies rows for a list of orders. Each row shows the order's points and add time at once, then
 * asks the server for the seller's shop to fill in the shop name, logo and a spent amount derived
 * from the points. getView reuses recycled rows through a ViewHolder kept in the view's tag, and
 * getShop posts one request each time a row is shown. Answers arrive later on the callback, and a
 * per-row token on the shop-name view drops an answer that belongs to an order the row no longer
 * shows.
 */
package com.app.happiness18.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.R;
import com.app.happiness18.entity.Order;
import com.app.happiness18.utils.MyApplication;
import com.bumptech.glide.Glide;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdapter extends BaseAdapter {

    private Context context;
    private List<Order> list;

    public OrderAdapter(Context context, List<Order> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Positions are not looked up through the adapter: this returns null and getItemId returns 0
     * for every position.
     */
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
            convertView = View.inflate(context, R.layout.item_lv_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();

        holder.tvPoints.setText("获得积分:"+list.get(position).getPoints());
        holder.tvAddtime.setText(list.get(position).getAddtime());

        // Points must be a numeric string, since parseDouble throws on anything else and the row
        // fails to render.
        getShop(holder.tvShopname, holder.ivShopicon, holder.tvTotalprice, list.get(position).getSeller_id(),Double.parseDouble(list.get(position).getPoints()));
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_shopname)
        TextView tvShopname;
        @Bind(R.id.tv_addtime)
        TextView tvAddtime;
        @Bind(R.id.iv_shopicon)
        ImageView ivShopicon;
        @Bind(R.id.tv_totalprice)
        TextView tvTotalprice;
        @Bind(R.id.tv_points)
        TextView tvPoints;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Posts to the shop endpoint with the seller id as uid, and on a code-200 answer writes the
     * shop name, the spent amount and the logo into the given views.
     */
    private void getShop(final TextView tvShopName, final ImageView iv_icon, final TextView tvMoney, String sellerId, final double points) {
        // The row remembers its latest request, so a late answer for an order that the row no
        // longer shows leaves it alone.
        final Object rowRequest = new Object();
        tvShopName.setTag(rowRequest);
        OkHttpUtils
                .post(MyApplication.url + "?r=Api/Shop/getShop&uid=" + sellerId)  // 请求方式和请求url
                .tag(context)
                .execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                if (tvShopName.getTag() != rowRequest) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(s);
                        // Any other code leaves the row's shop views as they were.
                        if (json.getInt("code") == 200) {
                            JSONObject data = json.getJSONObject("data");
                            tvShopName.setText(data.getString("shop_name"));
                            // fees comes in hundredths, e.g. "250" becomes 2.5, so 100 points give
                            // 100 / 2.5 = 40.00. fees must parse as an integer, and a zero value
                            // makes money Infinity.
                            Double fees=Integer.parseInt(data.getString("fees"))/100.0;
                            Double money=points/fees;
                            tvMoney.setText("消费金额:"+String.format("%.2f",money)+"元");
                            Glide.with(context).load(data.getString("shop_logo")).into(iv_icon);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed HTTP status shows a toast and leaves the shop views unchanged.
                    Toast.makeText(context, "无法连接网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
