/*
 * Fills the nickname field from the server and saves an edited nickname back; both requests are
 * keyed by the uid in the private "data" preferences. onCreate wires the buttons and then, if the
 * network is up, getUserInfo fetches the user and copies its nikename into the field. Save sends
 * the trimmed nickname through editUser, and a code 200 reply sets RESULT_OK and finishes. The
 * fetch and the save run independently, so both can be in flight at the same time.
 */
package com.app.happiness18;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.entity.User;
import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the stored user's nickname. RESULT_OK after a save tells MeFragment to reload the header.
 */
public class PersonInfoActivity extends AppCompatActivity {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.et_nikename)
    EditText etNikename;
    @Bind(R.id.btn_save)
    Button btnSave;
    /**
     * Only read here: it holds the uid written at login and supplies it to both requests.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        sp = getSharedPreferences("data", MODE_PRIVATE);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Saving does not wait for the initial fetch; it needs only a non-empty nickname and a
        // connection.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nikename = etNikename.getText().toString().trim();
                if (TextUtils.isEmpty(nikename)) {
                    Toast.makeText(PersonInfoActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
                } else if (NetUtils.isNetworkConnected(PersonInfoActivity.this)) {
                    editUser(nikename);
                } else {
                    Toast.makeText(PersonInfoActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Without a connection the field keeps whatever the layout gives it, but Save can still be
        // used once the network returns.
        if (NetUtils.isNetworkConnected(this)) {
            getUserInfo();
        } else {
            Toast.makeText(this, "无法连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void getUserInfo() {
        // Unlike in editUser, the uid travels in the query string of this POST, and no form
        // parameters are sent.
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/getUser&uid=" + sp.getString("uid", ""))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("code") == 200) {
                                    // Gson fills User from the "data" object by matching keys to
                                    // field names.
                                    User user = new Gson().fromJson(jsonObject.getString("data"), User.class);
                                    // This runs whenever the reply arrives and overwrites the
                                    // field, replacing anything typed before then.
                                    etNikename.setText(user.getNikename());
                                } else {
                                    Toast.makeText(PersonInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void editUser(String nikename) {
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/editUser")
                .tag(this)
                .params("uid", sp.getString("uid", ""))
                .params("nikename", nikename)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The server's message is shown whatever the code, but only 200
                                // closes the screen; on failure the typed text stays for another
                                // try.
                                Toast.makeText(PersonInfoActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                if (jsonObject.getInt("code") == 200) {
                                    // Set before finish so the result is delivered as the screen
                                    // closes.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(PersonInfoActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both tagged requests, so neither reply reaches the views or calls finish after
        // the screen is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
