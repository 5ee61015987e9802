package com.app.happiness18;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.adapter.MeSortAdapter;
import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wallet screen that shows the user's balance and links to related screens. Each onStart posts a
 * getUser request for the stored uid and writes the returned price into tvMoney. A four-row list
 * opens a different activity for each row position. The withdraw button opens GetMoneyActivity.
 * Tapping the intro text fetches article 5 and opens it in NewDetailActivity. Both requests are
 * tagged with this activity so that onDestroy can cancel them.
 */
public class PurseActivity extends AppCompatActivity {


    private ProgressDialog progressDialog;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.btn_getMoney)
    Button btnGetMoney;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_shopname)
    TextView tvShopname;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_moneyIntru)
    TextView tvMoneyIntru;
    @Bind(R.id.tv_money)
    TextView tvMoney;

    /**
     * icons and items are parallel arrays read by position. Index i pairs an icon, a label and
     * case i in onItemClick, so adding a row needs all three.
     */
    private int[] icons = new int[]{R.drawable.money, R.drawable.qb, R.drawable.list4, R.drawable.qb1};
    private String[] items = {"提现记录", "圈子奖励", "推荐商家", "银行卡管理"};
    private MeSortAdapter meSortAdapter;
    /**
     * The "data" preferences supply the uid sent to getUser; when no uid is stored, an empty
     * string is sent.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing inside onCreate makes Android skip onStart and go straight to onDestroy, so
        // getPrice never runs with sp unset.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            finish();
            return;
        }
        setContentView(R.layout.activity_purse);
        // Binding must follow setContentView, because the binder searches the layout that was just
        // inflated.
        ButterKnife.bind(this);

        sp = getSharedPreferences("data", MODE_PRIVATE);
        meSortAdapter = new MeSortAdapter(this, items, icons);

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnGetMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PurseActivity.this, GetMoneyActivity.class));
            }
        });
        tvMoneyIntru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The article is fetched on every tap, not cached.
                getMoneyText();
            }
        });

        listView.setAdapter(meSortAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each of the four rows matches a case by position; any other position does
                // nothing.
                switch (i) {
                    case 0:
                        startActivity(new Intent(PurseActivity.this, MoneyOrderActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(PurseActivity.this, TeamRewardActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(PurseActivity.this, ShopRewardActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(PurseActivity.this, CardManagerActivity.class));
                        break;
                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on first display and again each time the user returns from a screen opened
        // here. The balance therefore reloads after a visit to GetMoneyActivity or any list entry.
        if (NetUtils.isNetworkConnected(this)) {
            getPrice();
        } else {
            Toast.makeText(this, "无法链接网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void getPrice() {
        // The uid travels in the query string of a POST that carries no body parameters.
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/getUser&uid=" + sp.getString("uid", ""))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // A non-2xx HTTP status shows a connection toast. A 2xx body whose code is
                        // not 200 shows the server's message. Malformed JSON only prints a stack
                        // trace and leaves the previous balance in place.
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("code") == 200) {
                                    JSONObject json = jsonObject.getJSONObject("data");
                                    // The price string is shown exactly as the server returns it,
                                    // with no formatting.
                                    tvMoney.setText(json.getString("price"));
                                }else {
                                    Toast.makeText(PurseActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(PurseActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
                        }
                    }


                });
    }

    private void getMoneyText() {
        OkHttpUtils.post(MyApplication.url + "?r=Api/Lable/getArt")
                .tag(this)
                .params("id", "5")
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // A new dialog is created for each request in onBefore, so it appears
                        // before the request is sent. onAfter runs whether the request succeeds or
                        // fails, so the dialog is dismissed in both cases.
                        progressDialog = new ProgressDialog(PurseActivity.this);
                        progressDialog.show();
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only code 200 opens the article. Other codes and JSON errors
                                // open nothing, and onAfter still dismisses the dialog.
                                if (jsonObject.getInt("code") == 200) {
                                    JSONObject json = jsonObject.getJSONObject("data");
                                    String title = json.getString("title");
                                    String content = json.getString("content");
                                    Intent intent = new Intent(PurseActivity.this, NewDetailActivity.class);
                                    intent.putExtra("title", title);
                                    // An empty id keeps NewDetailActivity's share button from
                                    // being made visible. The content travels in "url" because
                                    // NewDetailActivity renders that extra as HTML.
                                    intent.putExtra("id", "");
                                    intent.putExtra("url", content);
                                    startActivity(intent);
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
        // Cancels any getUser or getArt request still pending, since both are tagged with this
        // activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
