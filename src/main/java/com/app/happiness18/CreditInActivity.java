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

import com.app.happiness18.adapter.ShopRewardAdapter;
import com.app.happiness18.entity.Credit;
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
 * 积分进账: cash-flow entries of type "1" for the stored uid, listed as ShopRewardActivity lists
 * type "2".
 */
public class CreditInActivity extends AppCompatActivity {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_shopname)
    TextView tvShopname;
    @Bind(R.id.lv_shopreward)
    ListView lvShopreward;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    protected String type = "1";
    protected String title = "积分进账";
    private SharedPreferences sp;
    private List<Credit> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_reward);
        ButterKnife.bind(this);
        sp = getSharedPreferences("data", MODE_PRIVATE);
        tvShopname.setText(title);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (NetUtils.isNetworkConnected(this)) {
            getCashflow();
        } else {
            Toast.makeText(this, "无法连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void getCashflow() {
        // An earlier fetch still under way is dropped, so its rows are not added as well.
        OkHttpUtils.getInstance().cancelTag(this);
        list = new ArrayList<>();
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/getCashflow")
                .tag(this)
                .params("uid", sp.getString("uid", ""))
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("code") == 200) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Credit item = new Credit();
                                        item.setReferee(jsonArray.getJSONObject(i).getString("referee"));
                                        long time = Long.parseLong(jsonArray.getJSONObject(i).getString("addtime")) * 1000L;
                                        item.setAddtime(new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)));
                                        item.setTime(time);
                                        item.setPrice(jsonArray.getJSONObject(i).getString("price"));
                                        list.add(item);
                                    }
                                    lvShopreward.setAdapter(new ShopRewardAdapter(CreditInActivity.this, list));
                                    tvTip.setVisibility(View.GONE);
                                    lvShopreward.setVisibility(View.VISIBLE);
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
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
