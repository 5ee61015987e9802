/*
 * Shows reward records fetched from the server, newest id first. Each start with a network
 * connection posts the stored uid with status 1 to the getReward action at MyApplication.url. Each
 * record in the returned data array becomes a Credit holding its addtime, numeric id and num; the
 * list is sorted and given to a RedOutAdapter. Views are bound in onCreateView and released in
 * onDestroyView, which first cancels any request still pending under this fragment's tag.
 */
package com.app.happiness18.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.R;
import com.app.happiness18.adapter.RedOutAdapter;
import com.app.happiness18.entity.Credit;
import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPackageYesFragment extends Fragment {
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.lv_redhot)
    ListView lvRedhot;
    /**
     * Preferences file named data, opened in onCreateView after binding; getRedPackage reads the
     * uid from it.
     */
    private SharedPreferences sp;
    /**
     * Replaced on each fetch and filled by the response callback; the adapter is given this same
     * list object.
     */
    private List<Credit> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_red_packgae_yes , null);
        ButterKnife.bind(this,view);
        sp = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the fragment refreshes it; with no connection
        // only a short toast appears.
        if(NetUtils.isNetworkConnected(getActivity())){
            getRedPackage();
        }else{
            Toast.makeText(getActivity(), "无法连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取红包
     */
    @SuppressWarnings("unchecked")
	private void getRedPackage() {
        // A fresh list on each call, and the earlier fetch dropped, keep a repeated fetch from
        // appending to earlier results.
        OkHttpUtils.getInstance().cancelTag(this);
        list = new ArrayList<>();
        // tag(this) ties the request to this fragment, so cancelTag here and in onDestroyView can
        // drop it.
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/getReward")
                .tag(this)
                .params("uid",sp.getString("uid",""))
                .params("status", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        // Only an HTTP success whose body code is 200 changes the views; any other
                        // answer leaves them as they were.
                        if(response.isSuccessful()){
                            try {
                                JSONObject obj = new JSONObject(s);
                                if(obj.getInt("code") == 200){
                                    JSONArray array = obj.getJSONArray("data");
                                    // A record missing addtime, id or num raises JSONException,
                                    // caught below, and no adapter is set; a non-numeric id raises
                                    // NumberFormatException instead, which that catch does not
                                    // handle.
                                    for (int i = 0; i < array.length(); i++) {
                                        Credit cred = new Credit();
                                        cred.setAddtime(array.getJSONObject(i).getString("addtime"));
                                        cred.setTime(Long.parseLong(array.getJSONObject(i).getString("id")));
                                        cred.setPrice(array.getJSONObject(i).getString("num"));
                                        list.add(cred);
                                    }
                                    // Largest id first: comparing ids 5 and 9 gives 9 - 5 = 4, a
                                    // positive result, so 9 is placed before 5.
                                    Collections.sort(list, new Comparator<Credit>(){
                                        public int compare(Credit arg0, Credit arg1) {
                                            return (int) (arg1.getTime()-arg0.getTime());
                                        }
                                    });
                                    lvRedhot.setAdapter(new RedOutAdapter(getActivity(),list));
                                    // Happens even for an empty data array, which shows an empty
                                    // list in place of the tip.
                                    tvTip.setVisibility(View.GONE);
                                    lvRedhot.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears tvTip and lvRedhot so the destroyed views are not kept; an answer still to come
        // is dropped, as it would fill them.
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }
}
