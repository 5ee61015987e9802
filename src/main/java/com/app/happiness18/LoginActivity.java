/*
 * Validates the phone and password fields, then login posts them as mobile and password. On a code
 * 200 reply, the uid from data.uid is saved and the screen finishes with RESULT_OK. Any other code
 * shows the server's message and leaves the form open for another try. A failed HTTP response
 * shows a network message instead.
 */
package com.app.happiness18;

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

import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in by mobile and password. On success the uid is stored under "uid" in the private "data"
 * preferences and RESULT_OK goes back to the entry that asked.
 */
public class LoginActivity extends AppCompatActivity {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are trimmed, so a password typed as " abc " is sent as "abc", and
                // one made only of spaces counts as empty.
                String phone = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // The checks run phone first, then password, then connectivity, so each tap
                // reports only the first problem found.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (NetUtils.isNetworkConnected(LoginActivity.this)) {
                    login(phone, password);
                } else {
                    Toast.makeText(LoginActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void login(String phone, String password) {
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/login")
                .tag(this)
                .params("mobile", phone)
                .params("password", password)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("code") == 200) {
                                    // commit writes synchronously, so the uid is on disk before
                                    // RESULT_OK is set and the screen closes. If data or uid is
                                    // missing, a JSONException is thrown before the write; the
                                    // catch below only logs it, so nothing is stored and no result
                                    // is set.
                                    getSharedPreferences("data", MODE_PRIVATE).edit()
                                            .putString("uid", jsonObject.getJSONObject("data").getString("uid")).commit();
                                    // Set only on success; leaving by the back button or the
                                    // system back key finishes with the default RESULT_CANCELED.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the tagged request, so a late reply neither stores a uid nor finishes a screen
        // that is already closed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
