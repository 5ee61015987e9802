/*
 * Searches shops by keyword and opens the one tapped. The search button validates the keyword and
 * connectivity, then search posts the keyword along with the caller's "lat" and "lng" extras. Each
 * item in the reply's "data" becomes a Shop shown through NearIndexAdapter, and the tip text takes
 * the list's place when nothing comes back. Taps map list positions onto shopList, and the reply
 * handler replaces shopList and the adapter together so the two always agree.
 */
package com.app.happiness18;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.adapter.NearIndexAdapter;
import com.app.happiness18.entity.Shop;
import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds shops by name near the "lat"/"lng" extras; a tap opens the shop.
 */
public class SearchActivity extends AppCompatActivity {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.et_keyword)
    EditText etKeyword;
    @Bind(R.id.btn_search)
    Button btnSearch;
    @Bind(R.id.lv_shops)
    ListView lvShops;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    /**
     * Starts empty so the click listener has a list before any search. Each reply swaps in a new
     * list instead of clearing this one, and the adapter receives that same instance.
     */
    private List<Shop> shopList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is trimmed, so one made only of spaces counts as empty and is
                // rejected before any request.
                String keyword = etKeyword.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(SearchActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                } else if (NetUtils.isNetworkConnected(SearchActivity.this)) {
                    search(keyword);
                } else {
                    Toast.makeText(SearchActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lvShops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, ShopActivity.class);
                // position indexes shopList directly, which works because the adapter was built
                // over this same list and no header rows are added to the list view.
                intent.putExtra("shopId", shopList.get(position).getShop_id());
                startActivity(intent);
            }
        });
    }

    private void search(String keyword) {
        // num and distance are the same fixed strings on every search, and lat and lng are passed
        // on unchanged from the launching intent, so only the keyword varies between requests from
        // one screen. If the caller omitted lat or lng, getStringExtra returns null for that
        // parameter.
        OkHttpUtils.post(MyApplication.url + "?r=Api/Shop/getShops")
                .tag(this)
                .params("num", "1000000")
                .params("lat", getIntent().getStringExtra("lat"))
                .params("lng", getIntent().getStringExtra("lng"))
                .params("distance", "10000")
                .params("keyword", keyword)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Reset before the code check, so a non-200 reply empties the list
                                // and shows the tip instead of keeping older results.
                                shopList = new ArrayList<>();
                                if (jsonObject.getInt("code") == 200) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Shop shop = new Shop();
                                        shop.setShop_id(jsonArray.getJSONObject(i).getString("shop_id"));
                                        shop.setAddress(jsonArray.getJSONObject(i).getString("address"));
                                        shop.setShop_logo(jsonArray.getJSONObject(i).getString("shop_logo"));
                                        shop.setShop_name(jsonArray.getJSONObject(i).getString("shop_name"));
                                        shop.setDistance(jsonArray.getJSONObject(i).getString("distance"));
                                        // fees arrives as a string and is parsed to int, so "12"
                                        // becomes 12.
                                        shop.setFees(Integer.parseInt(jsonArray.getJSONObject(i).getString("fees")));
                                        shopList.add(shop);
                                    }
                                }
                                // The adapter is rebuilt for each reply rather than updated, which
                                // keeps it in step with the newly assigned shopList.
                                lvShops.setAdapter(new NearIndexAdapter(SearchActivity.this, shopList));
                                // Exactly one of the tip and the list is visible: with 0 shops the
                                // tip shows, and with 3 shops the list shows.
                                tvTip.setVisibility(shopList.isEmpty() ? View.VISIBLE : View.GONE);
                                lvShops.setVisibility(shopList.isEmpty() ? View.GONE : View.VISIBLE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(SearchActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the tagged search, so a late reply does not rebuild the list of a closed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
