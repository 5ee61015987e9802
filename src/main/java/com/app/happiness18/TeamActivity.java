/*
 * Shows the users that the stored user referred. onCreate binds the views, opens the "data"
 * preferences and posts the stored uid to the getTeam endpoint, but only when a network is up;
 * otherwise it shows a toast and sends nothing. The callback turns each entry of the "data" array
 * into a "nickname, padding, yyyy-MM-dd" line, fills the ListView, and swaps the tip text for the
 * list. The request is tagged with the activity so that onDestroy can cancel it.
 */
package com.app.happiness18;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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
 * 我的圈子: the users that the stored user referred, with the day each joined.
 */
public class TeamActivity extends AppCompatActivity {
    /**
     * ButterKnife.bind fills these fields in onCreate, so they are null before then. They cannot
     * be private, because the generated binder assigns them directly.
     */
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.lv_team)
    ListView lvTeam;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        ButterKnife.bind(this);
        // Must be set before getTeam runs, because getTeam reads "uid" from it; a missing uid is
        // sent as "".
        sp = getSharedPreferences("data", MODE_PRIVATE);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (NetUtils.isNetworkConnected(this)) {
            getTeam();
        } else {
            Toast.makeText(this, "无法连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void getTeam() {
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/getTeam")
                .tag(this)
                .params("uid", sp.getString("uid", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // A non-success reply or a body whose code is not 200 changes nothing, so
                        // the views stay as the layout left them.
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("code") == 200) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    List<String> members = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // addtime is in seconds and Date takes milliseconds, so
                                        // "60" becomes 60000 ms. The day is formatted in the
                                        // device's default time zone.
                                        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(jsonArray.getJSONObject(i).getString("addtime")) * 1000L));
                                        members.add(jsonArray.getJSONObject(i).getString("nikename") + "        " + day);
                                    }
                                    lvTeam.setAdapter(new ArrayAdapter<String>(TeamActivity.this, android.R.layout.simple_list_item_1, members));
                                    tvTip.setVisibility(View.GONE);
                                    lvTeam.setVisibility(View.VISIBLE);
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
        // Cancels any request still tagged with this activity, so its callback does not fill views
        // after the activity is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
