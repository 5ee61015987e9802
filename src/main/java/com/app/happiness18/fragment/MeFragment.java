/*
 * Shows the signed-in member's profile: icon, nickname, id, points and a QR code of the id. Below
 * it are menu rows, an ad banner and a share action. Login state is just the "uid" entry in the
 * "data" preferences: empty or missing means logged out. Every guarded tap checks it at click time
 * and sends a logged-out user to LoginActivity for a result, passing a TAG_ value. A RESULT_OK
 * return reloads the profile through getUser. Network calls are tagged with the host activity, so
 * onDestroyView can cancel them before the bound views are released.
 */
package com.app.happiness18.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.app.happiness18.CreditActivity;
import com.app.happiness18.DownloadShopAppActivity;
import com.app.happiness18.ExpensesActivity;
import com.app.happiness18.LoginActivity;
import com.app.happiness18.PersonInfoActivity;
import com.app.happiness18.PurseActivity;
import com.app.happiness18.R;
import com.app.happiness18.TeamActivity;
import com.app.happiness18.WebViewActivity;
import com.app.happiness18.adapter.MeSortAdapter;
import com.app.happiness18.entity.BannerADS;
import com.app.happiness18.entity.User;
import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.app.happiness18.view.Banner;
import com.bumptech.glide.Glide;
import com.github.yoojia.zxing.qrcode.Encoder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends Fragment {
    /**
     * These fields are filled by MeFragment$$ViewBinder during onCreateView and nulled in
     * onDestroyView. They are usable only between those two calls.
     */
    @Bind(R.id.iv_userIcon)
    CircleImageView ivUserIcon;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_userId)
    TextView tvUserId;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.ll_credit)
    LinearLayout llCredit;
    @Bind(R.id.ll_purse)
    LinearLayout llPurse;
    @Bind(R.id.ll_me)
    LinearLayout llMe;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.ib_exit)
    ImageButton ibExit;
    @Bind(R.id.tv_point)
    TextView tvPoint;
    @Bind(R.id.iv_barcode)
    ImageView ivBarcode;

    /**
     * Parallel arrays indexed by list position. The switch in onItemClick assumes this order: 0
     * expenses, 1 team, 2 shop download, 3 share. Reordering one array means reordering the other
     * and the switch.
     */
    private String[] sorts = {"消费明细", "我的圈子", "注册商家","推荐好友"};
    private int[] sort_icons = {R.drawable.list1, R.drawable.list2, R.drawable.list4, R.drawable.list3};


    private MeSortAdapter meSortAdapter;
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that constructs
     * the fragment. getUser posts setUserInfo through it, and onDestroyView clears its queue.
     */
    private Handler handler = new Handler();

    private SharedPreferences sp;
    /**
     * Used only by the logout dialog to drop "uid".
     */
    private SharedPreferences.Editor editor;

    /**
     * Filled by getBannerADS in server order. images[i] is the pic of bannerADSList.get(i), and
     * the banner click handler relies on that order.
     */
    private List<BannerADS> bannerADSList;
    private String[] images;

    final int dimension=500;
    /**
     * Renders square 500 by 500 pixel QR bitmaps with no padding. The one instance is reused for
     * every barcode tap.
     */
    final Encoder encoder=new Encoder.Builder().setBackgroundColor(0xffffff).setCodeColor(0xff000000).setOutputBitmapWidth(dimension ).setOutputBitmapHeight(dimension).setOutputBitmapPadding(0).build();

    /**
     * Both of these are request codes, handled in onActivityResult. The TAG_ values are sent as
     * the "tag" extra instead, so TAG_CREDIT sharing the value 2 with CHANGE_PERSONINFO causes no
     * clash.
     */
    private static final int CHANGE_PERSONINFO = 2;
    public static final int RESULT_LOGIN = 0;

    public static final int TAG_INFO = 1;
    public static final int TAG_CREDIT = 2;
    public static final int TAG_PURSE = 3;
    public static final int TAG_EXPENSES = 4;
    public static final int TAG_TEAM = 5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Must run before any bound field is touched below, or those fields are still null.
        ButterKnife.bind(this, view);
        sp = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = sp.edit();

        // The id text is set from preferences before any network call, so it appears even offline.
        // Only the nickname, icon and points wait for getUser.
        if (!TextUtils.isEmpty(sp.getString("uid", ""))) {
            tvUserId.setText("幸福18 ID:" + sp.getString("uid", ""));
            if (NetUtils.isNetworkConnected(getActivity())) {
                getUser();
            } else {
                Toast.makeText(getActivity(), "无法连接网络", Toast.LENGTH_SHORT).show();
            }

        }

        //退出当前帐户
        ibExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                // The login state is read when the button is tapped, not when the listener is set,
                // so a login made later is seen.
                if (TextUtils.isEmpty(sp.getString("uid", ""))) {
                    Toast.makeText(getActivity(), "尚未登录", Toast.LENGTH_SHORT).show();
                } else {
                    adb.setMessage("退出当前帐号？").setTitle("提示").setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removing uid first means every later uid check routes to
                            // LoginActivity. exit only resets the visible widgets.
                            editor.remove("uid");
                            editor.commit();
                            exit();
                        }
                    }).setNegativeButton("取消", null).setCancelable(false).show();
                }
            }
        });

        ivBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.app.AlertDialog.Builder adb=new android.app.AlertDialog.Builder(getActivity());
                View dialog_view=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_barcode,null);
                ImageView barcode= (ImageView) dialog_view.findViewById(R.id.barcode);
                TextView tv_message= (TextView) dialog_view.findViewById(R.id.tv_message);
                tv_message.setText("商家扫一扫，轻松获积分");
                // Encodes the stored uid. The barcode button is made visible only by setUserInfo
                // and hidden again by exit.
                Bitmap qrCodeImage = encoder.encode(sp.getString("uid", ""));
                barcode.setImageBitmap(qrCodeImage);
                adb.setView(dialog_view);
                adb.show();
            }
        });
        // Each box gets half the display width, so a 1080 pixel wide display gives 540 each.
        llCredit.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
        llPurse.getLayoutParams().width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;

        //点击个人
        llMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, opens login with this screen's TAG_ value. When logged in,
                // opens the target screen. The same pattern repeats for credit, purse and list
                // rows 0 and 1.
                if (TextUtils.isEmpty(sp.getString("uid", ""))) {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("tag",TAG_INFO);
                    // The result arrives in onActivityResult under RESULT_LOGIN and triggers a
                    // profile reload.
                    startActivityForResult(intent,RESULT_LOGIN);
                }else {
                    Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                    // Started for a result so that edits made there reload the profile on return.
                    startActivityForResult(intent, CHANGE_PERSONINFO);
                }
            }
        });

        //点击信用
        llCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(sp.getString("uid", ""))){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("tag",TAG_CREDIT);
                    startActivityForResult(intent,RESULT_LOGIN);
                }else {
                    startActivity(new Intent(getActivity(), CreditActivity.class));
                }
            }
        });

        //钱包点击
        llPurse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(sp.getString("uid", ""))){
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("tag",TAG_PURSE);
                    startActivityForResult(intent,RESULT_LOGIN);
                }else {
                    Intent intent = new Intent(getActivity(), PurseActivity.class);
                    startActivity(intent);
                }
            }
        });

        meSortAdapter = new MeSortAdapter(getActivity(), sorts, sort_icons);
        listView.setAdapter(meSortAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: //消费明细
                        if (TextUtils.isEmpty(sp.getString("uid", ""))) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("tag", TAG_EXPENSES);
                            startActivityForResult(intent, RESULT_LOGIN);
                        } else {
                            startActivity(new Intent(getActivity(), ExpensesActivity.class));
                        }
                        break;

                    case 1: //圈子
                        if (TextUtils.isEmpty(sp.getString("uid", ""))) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("tag",TAG_TEAM);
                            startActivityForResult(intent,RESULT_LOGIN);
                        }else {
                            startActivity(new Intent(getActivity(), TeamActivity.class));
                        }
                        break;

                    case 2:
                        // Rows 2 and 3 need no login.
                        startActivity(new Intent(getActivity(), DownloadShopAppActivity.class));
                        break;

                    case 3:
                        //分享
                        showShare();
                        break;
                }
            }
        });

        //广告栏目
        banner.getLayoutParams().height = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.45);
        banner.setBannerStyle(0);
        banner.setDelayTime(3000);
        // Ads are fetched only if online while the view is created. Nothing retries later.
        if (NetUtils.isNetworkConnected(getActivity())) {
            getBannerADS();
        }
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {

                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Banner positions are treated as 1-based: position 1 opens bannerADSList index 0.
                intent.putExtra("url", bannerADSList.get(position - 1).getUrl());
                intent.putExtra("title", bannerADSList.get(position - 1).getTitle());
                startActivity(intent);

            }
        });
        return view;
    }

    /**
     * Resets only the widgets to the logged-out look. It also runs when getUser gets a non-200
     * code, in which case uid stays in preferences.
     */
    private void exit() {
        ivBarcode.setVisibility(View.GONE);
        ivUserIcon.setImageResource(R.drawable.user);
        tvUsername.setText("未登录");
        tvUserId.setText("");
        tvPoint.setText("0");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields (see MeFragment$$ViewBinder.unbind). They must not be used
        // after this, so the profile and ad answers still to come are dropped first.
        OkHttpUtils.getInstance().cancelTag(getActivity());
        // Also drops a pending setUserInfo post, which would otherwise write into views about to
        // be nulled.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    private void showShare() {
        // Initializes the sharing library on each call, then opens its share sheet with fixed
        // title, text, image and links.
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("幸福18会员版");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.app-download.example/member_p.apk");
        // text是分享文本
        oks.setText("下载幸福18会员版，积分兑换现金等你来");
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://www.app-download.example/logo.png");
        // url是分享链接
        oks.setUrl("http://www.app-download.example/member_p.apk");
        // comment是我对这条分享的评论
        oks.setComment("下载幸福18会员版，积分兑换现金等你来");
        // site是分享此内容的网站名称
        oks.setSite("幸福18会员版");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.app-download.example/member_p.apk");

// 启动分享GUI
        oks.show(getActivity());
    }

    private void getUser(){
        // The uid goes in the query string of a POST. Tagging with the activity lets onDestroyView
        // cancel the call.
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/getUser&uid=" + sp.getString("uid", ""))
                .tag(getActivity())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // An unsuccessful HTTP status only shows a toast. With code 200, "data" is
                        // parsed into a User. Any other code shows the server's "message" and
                        // resets the view. Malformed JSON is logged and leaves the view as it was.
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("code") == 200) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<User>() {
                                    }.getType();
                                    final User user = gson.fromJson(jsonObject.getString("data"), type);
                                    // setUserInfo runs through the handler, on its looper, rather
                                    // than directly inside the callback.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            setUserInfo(user);
                                        }
                                    });
                                } else {
                                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    exit();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getActivity(), "无法连接网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void setUserInfo(User user){
        ivBarcode.setVisibility(View.VISIBLE);
        // Points are shown exactly as the User returns them.
        tvPoint.setText(user.getPoints());
        // The icon is replaced only when head_ico is non-empty; otherwise the previous image
        // stays.
        if(!TextUtils.isEmpty(user.getHead_ico())){
            Glide.with(getActivity()).load(user.getHead_ico()).into(ivUserIcon);
            Log.i("MeFragment", user.getHead_ico());
        }

        if(!TextUtils.isEmpty(user.getNikename())){
            tvUsername.setText(user.getNikename());
        }else {
            tvUsername.setText("未设置昵称");
        }

        // Re-sets the id from preferences, the same text onCreateView wrote.
        tvUserId.setText("幸福18 ID:" + sp.getString("uid", ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads. Both request codes do the same thing: refetch the user if
        // online, else toast.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_LOGIN:
                    if (NetUtils.isNetworkConnected(getActivity())) {
                        getUser();
                    } else {
                        Toast.makeText(getActivity(), "无法连接网络", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CHANGE_PERSONINFO:
                    if (NetUtils.isNetworkConnected(getActivity())) {
                        getUser();
                    } else {
                        Toast.makeText(getActivity(), "无法连接网络", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    private void getBannerADS() {
        // A fresh list on each call keeps repeated loads from appending to old entries. Until the
        // answer arrives, the list is empty.
        bannerADSList = new ArrayList<>();
        OkHttpUtils.post(MyApplication.url + "?r=Api/Lable/getAds")
                .tag(getActivity())
                .params("adsid", "4")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("code") == 200) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // Every entry must carry title, url and pic. A missing key
                                    // throws JSONException, which skips the rest, so setImages is
                                    // never reached.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        BannerADS bannerADS = new BannerADS();
                                        bannerADS.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                        bannerADS.setUrl(jsonArray.getJSONObject(i).getString("url"));
                                        bannerADS.setPic(jsonArray.getJSONObject(i).getString("pic"));
                                        bannerADSList.add(bannerADS);
                                    }
                                    // Builds the pic array in list order, so the banner's page
                                    // order matches bannerADSList. For three ads, images has
                                    // length 3.
                                    images = new String[bannerADSList.size()];
                                    for (int i = 0; i < bannerADSList.size(); i++) {
                                        images[i] = bannerADSList.get(i).getPic();
                                    }
                                    banner.setImages(images);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


}
