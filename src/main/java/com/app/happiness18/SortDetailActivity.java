/*
 * Lists the shops of one category near a location, with the category title, coordinates and
 * category id taken from the starting Intent's extras. onCreate wires the buttons and starts a
 * single fetch in getShops; the response callback fills shopList and shows it through a
 * NearIndexAdapter. A popup lets the user reorder the list, and setSort sorts that same shopList
 * in place. Because of this, list row positions always index shopList directly. Requests are
 * tagged with the activity and cancelled in onDestroy.
 */
package com.app.happiness18;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.adapter.NearIndexAdapter;
import com.app.happiness18.adapter.SortListPopAdapter;
import com.app.happiness18.entity.Shop;
import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortDetailActivity extends AppCompatActivity {


    @Bind(R.id.tv_sortName)
    TextView tvSortName;
    @Bind(R.id.ib_search)
    ImageButton ibSearch;
    @Bind(R.id.lv_shops)
    ListView lvShops;
    @Bind(R.id.ib_sort)
    ImageButton ibSort;
    @Bind(R.id.view)
    View viewBolck;
    @Bind(R.id.ib_back)
    ImageButton ibBack;

    /**
     * Defaults are replaced in onCreate by the "lat" and "lng" extras, then passed on both to the
     * shop request and to the search screen.
     */
    private String lat = "0", lng = "0";
    /**
     * Replaced by an empty list at the start of getShops and filled by the response callback. Both
     * the row click handler and setSort rely on the adapter having been built from this exact
     * list.
     */
    private List<Shop> shopList;
    /**
     * Category id from the "sortid" extra; getShops sends it as "cid" only when it is greater than
     * 0, so 0 leaves that parameter out.
     */
    private int sortid;
    /**
     * Index in sorts of the last order the user picked, handed to each new popup adapter so that
     * row shows as chosen. It starts at 0 even though the first list keeps the server's order.
     */
    private int sortClickPosition = 0;

    /**
     * Popup rows; a row's index goes to setSort, where 1 orders by fees and any other index orders
     * by distance.
     */
    private String[] sorts = new String[]{"距离最近", "积分最高"};
    //listview弹出
    private ListPopupWindow listPopupWindow;
    private SortListPopAdapter sortListPopAdapter;

    @Bind(R.id.tv_tip)
    TextView tvTip;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((getIntent().getFlags() &
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 如果当前Activity已位于任务路由顶部，则不显示该Activity
            finish();
        } else {
            // The layout must be set before ButterKnife.bind, because binding looks the views up
            // in it.
            setContentView(R.layout.activity_sort_detail);
            ButterKnife.bind(this);

            // getInt returns 0 when "sortid" is absent, which later leaves "cid" out of the
            // request.
            tvSortName.setText(getIntent().getExtras().getString("sort"));
            lat = getIntent().getExtras().getString("lat");
            lng = getIntent().getExtras().getString("lng");
            sortid = getIntent().getExtras().getInt("sortid");

            lvShops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked row's position is used as an index into shopList, which matches
                    // only because every adapter here is built from that list.
                    Intent intent = new Intent(SortDetailActivity.this, ShopActivity.class);
                    intent.putExtra("shopId", shopList.get(position).getShop_id());
                    startActivity(intent);
                }
            });

            ibBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            ibSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent searchIntent = new Intent(SortDetailActivity.this, SearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("lat", "" + lat);
                    bundle.putString("lng", "" + lng);
                    searchIntent.putExtras(bundle);
                    startActivity(searchIntent);
                }
            });
            //排序
            ibSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup and adapter are made on each press, seeded with
                    // sortClickPosition so the previous choice appears selected.
                    listPopupWindow = new ListPopupWindow(SortDetailActivity.this);
                    sortListPopAdapter = new SortListPopAdapter(SortDetailActivity.this, sorts, sortClickPosition);
                    listPopupWindow.setAdapter(sortListPopAdapter);
                    listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
                    listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
                    listPopupWindow.setAnchorView(viewBolck);//浮层将以此view为基准定位
                    listPopupWindow.setModal(true);
                    listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The choice is stored and drawn in the adapter before the popup
                            // closes, and only then is the list re-sorted.
                            sortClickPosition = position;
                            sortListPopAdapter.setClickPosition(position);
                            sortListPopAdapter.notifyDataSetChanged();
                            listPopupWindow.dismiss();
                            setSort(position);
                        }
                    });
                    listPopupWindow.show();//显示
                }
            });
            getShops();
        }
    }

    /**
     * 设置排序
     *
     * @param sortId 0=距离 1=积分
     */
    private void setSort(final int sortId) {
        // Sorts shopList in place. For sortId 1, fees go high to low: fees 30 and 50 give 50 − 30
        // = 20 > 0, so 50 comes first. Otherwise distances are parsed as integers and go low to
        // high: "120" against "80" gives 40 > 0, so "80" comes first.
        Collections.sort(shopList, new Comparator<Shop>() {
            @Override
            public int compare(Shop o1, Shop o2) {
                if (sortId == 1)
                    return o2.getFees() - o1.getFees();
                else
                    return Integer.parseInt(o1.getDistance()) - Integer.parseInt(o2.getDistance());

            }
        });
        // A fresh adapter over the re-sorted list redraws the rows in the new order.
        lvShops.setAdapter(new NearIndexAdapter(SortDetailActivity.this, shopList));
    }

    /**
     * Only calls super; shops are fetched once in onCreate, so returning to this screen does not
     * refresh them.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    private void getShops() {
        // The list is emptied before the network check, so when offline only the toast appears and
        // the tip and list visibility stay as they were.
        shopList = new ArrayList<Shop>();
        if (NetUtils.isNetworkConnected(this)) {
            HttpParams params = new HttpParams();
            // A very large count asks for every matching shop in one response, within the given
            // distance of lat and lng.
            params.put("num", "1000000");
            params.put("lat", "" + lat);
            params.put("lng", "" + lng);
            if (sortid > 0)
                params.put("cid", "" + sortid);
            params.put("distance", "10000");
            // Tagging with the activity lets onDestroy cancel this request by the same tag.
            OkHttpUtils.post(MyApplication.url + "?r=Api/Shop/getShops")
                    .tag(this)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable
                        Response response) {
                            // Only a successful HTTP response with JSON code 200 changes the
                            // screen. Any other outcome leaves it as it is, and a JSON parse error
                            // is only printed.
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.getInt("code") == 200) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            Shop shop = new Shop();
                                            shop.setShop_id(jsonArray.getJSONObject(i).getString("shop_id"));
                                            shop.setAddress(jsonArray.getJSONObject(i).getString("address"));
                                            shop.setShop_logo(jsonArray.getJSONObject(i).getString("shop_logo"));
                                            shop.setShop_name(jsonArray.getJSONObject(i).getString("shop_name"));
                                            shop.setDistance(jsonArray.getJSONObject(i).getString("distance"));
                                            // fees are parsed to int here for the fee comparator,
                                            // while distance stays a string and is parsed only
                                            // when sorting.
                                            shop.setFees(Integer.parseInt(jsonArray.getJSONObject(i).getString("fees")));
                                            shopList.add(shop);
                                        }

                                        // The adapter is set once, after all rows are added, and
                                        // only then is the tip hidden and the list shown.
                                        lvShops.setAdapter(new NearIndexAdapter(SortDetailActivity.this, shopList));
                                        tvTip.setVisibility(View.GONE);
                                        lvShops.setVisibility(View.VISIBLE);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    });
        } else {
            Toast.makeText(this, "无法连接网络", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity, so its callback does not reach
        // views after destroy.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
