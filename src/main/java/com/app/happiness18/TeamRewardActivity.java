/*
 * Shows the signed-in user's team reward records. onCreate binds the views and opens the "data"
 * preferences that supply the uid, and each onStart fetches the records again if the network is
 * connected. getTeamReward posts the uid with type "3", turns each returned row into a Credit with
 * a day string and a millisecond time, and sorts them newest first. It then shows the result in a
 * sticky-header list. Requests are tagged with the activity, so both a new fetch and onDestroy can
 * cancel them.
 */
package com.app.happiness18;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.adapter.TeamRewardAdapter;
import com.app.happiness18.entity.Credit;
import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TeamRewardActivity extends AppCompatActivity {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_shopname)
    TextView tvShopname;

    @Bind(R.id.headerListView)
    StickyListHeadersListView headerListView;//带标题的listview

    @Bind(R.id.tv_tip)
    TextView tvTip;

    /**
     * Replaced by a new list on each fetch, so rows from an earlier load are not shown again.
     */
    private List<Credit> list;
    /**
     * Opened in onCreate and read in getTeamReward for "uid"; an empty string is sent when no uid
     * is stored.
     */
    private SharedPreferences sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When finish() is called inside onCreate, Android goes straight to onDestroy without
        // onStart, so the unset sp and unbound views are not used.
        if ((getIntent().getFlags() &
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 如果当前Activity已位于任务路由顶部，则不显示该Activity
            finish();
        } else {
            setContentView(R.layout.activity_team_reward);
            sp = getSharedPreferences("data", Context.MODE_PRIVATE);
            ButterKnife.bind(this);

            ibBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Runs on every return to the screen, so the records are reloaded each time the screen becomes
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (NetUtils.isNetworkConnected(this)) {
            getTeamReward();
        } else {
            Toast.makeText(TeamRewardActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void getTeamReward() {
        // An earlier fetch still under way is dropped, so its rows are not added as well.
        OkHttpUtils.getInstance().cancelTag(this);
        list = new ArrayList<Credit>();
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/getCashflow")
                .tag(this)
                .params("uid", sp.getString("uid", ""))
                .params("type", "3")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable
                    Response response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("code") == 200) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Credit credit = new Credit();
                                        credit.setReferee(jsonArray.getJSONObject(i).getString("referee"));

                                        // addtime is in seconds and is multiplied by 1000 for
                                        // Date, so 86400 becomes 86400000 ms. It is formatted as
                                        // yyyy-MM-dd in the device's default time zone.
                                        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(jsonArray.getJSONObject(i).getString("addtime")) * 1000));
                                        credit.setAddtime(date);
                                        // The full millisecond time is kept for sorting, since the
                                        // day string cannot order two records from the same day.
                                        credit.setTime(Long.parseLong(jsonArray.getJSONObject(i).getString("addtime")) * 1000);
                                        credit.setPrice(jsonArray.getJSONObject(i).getString("price"));
                                        list.add(credit);
                                    }

                                    // newest first
                                    Collections.sort(list, new Comparator<Credit>() {
                                        @Override
                                        public int compare(Credit lhs, Credit rhs) {
                                            // Compares by the sign of the long difference instead
                                            // of casting it to int. Example: rhs 2000 ms and lhs
                                            // 1000 ms give diff 1000 > 0, so lhs sorts after rhs.
                                            long diff = rhs.getTime() - lhs.getTime();
                                            return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
                                        }
                                    });

                                    headerListView.setAdapter(new TeamRewardAdapter(TeamRewardActivity.this, list, true));

                                    // The tip is hidden and the list shown only once the parsed
                                    // records are in the adapter.
                                    tvTip.setVisibility(View.GONE);
                                    headerListView.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Malformed JSON in a successful response shows a toast as well as
                                // printing the stack trace.
                                Toast.makeText(TeamRewardActivity.this, "服务器数据异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity, so its callback does not touch
        // views after destroy.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
