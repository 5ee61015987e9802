/*
 * Loads the stored user's orders once, when the screen is created, and lists them. onCreate reads
 * the uid from the private "data" preferences. getOrders then posts that uid, and on a code 200
 * reply it turns each item of "data" into an Order with a formatted date and passes the list to
 * OrderAdapter. Without a network connection the screen shows only a toast and makes no request.
 */
package com.app.happiness18;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.adapter.OrderAdapter;
import com.app.happiness18.entity.Order;
import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费明细: the stored user's orders, each with its shop through OrderAdapter.
 */
public class ExpensesActivity extends AppCompatActivity {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.lv_order)
    ListView lvOrder;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    /**
     * The "data" preferences that LoginActivity writes to; their "uid" entry decides whose orders
     * are fetched.
     */
    private SharedPreferences sp;
    /**
     * Rebuilt by each getOrders call and handed to the adapter, so the adapter shows exactly what
     * the latest reply held.
     */
    private List<Order> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses);
        ButterKnife.bind(this);
        sp = getSharedPreferences("data", MODE_PRIVATE);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (NetUtils.isNetworkConnected(this)) {
            getOrders();
        } else {
            Toast.makeText(this, "无法连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void getOrders() {
        // Each call starts a new list, so a repeated load never appends duplicates to rows already
        // shown.
        list = new ArrayList<>();
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/getOrders")
                .tag(this)
                .params("uid", sp.getString("uid", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Any other code leaves the views unchanged and shows no message.
                                if (jsonObject.getInt("code") == 200) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Order order = new Order();
                                        order.setSeller_id(jsonArray.getJSONObject(i).getString("seller_id"));
                                        order.setPoints(jsonArray.getJSONObject(i).getString("points"));
                                        // addtime is in seconds, and multiplying by 1000L gives
                                        // the milliseconds Date expects; the long arithmetic keeps
                                        // large values from overflowing int. For example, 86400
                                        // becomes 86,400,000 ms, one day after the epoch, printed
                                        // as yyyy-MM-dd in the device's default time zone.
                                        order.setAddtime(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(jsonArray.getJSONObject(i).getString("addtime")) * 1000L)));
                                        list.add(order);
                                    }
                                    lvOrder.setAdapter(new OrderAdapter(ExpensesActivity.this, list));
                                    // The tip is hidden and the list shown even when "data" is an
                                    // empty array.
                                    tvTip.setVisibility(View.GONE);
                                    lvOrder.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request tagged in getOrders, so a late reply does not reach the views of a
        // finished screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
