package com.ralnevio.meidada.ui.activity.mine;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.FansAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.FansBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.HerHomeActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 通讯录好友: the phone numbers in the device contacts go to the server, which answers with the
 * users registered under them; each can be followed or unfollowed, and opens their home.
 */
public class CommunicationListActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_communication)
    RecyclerView mRecyclerView;

    FansAdapter mAdapter;
    private List<FansBean.Fans> mListData = new ArrayList<>();
    View notDataView;

    private String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_communication_list);
        ButterKnife.bind(this);
        tvTitle.setText("通讯录好友");
        initView();
        if (EasyPermissions.hasPermissions(this, permissions)) {
            getContacts();
        } else {
            EasyPermissions.requestPermissions(this, "查看通讯录好友需要读取通讯录，请点击确定允许权限", CommNames.REQUEST_PERMISSION_CODE, permissions);
        }
    }

    private void initView() {
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) notDataView.findViewById(R.id.tv_empty)).setText("通讯录中还没有已注册的好友");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FansAdapter(mListData);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mAdapter.getItem(position).getUser_id());
                startActivity(HerHomeActivity.class, false, bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean.Fans fans = mAdapter.getItem(position);
                if (1 == fans.getFollow()) {
                    cancelFollow(position, fans.getUser_id());
                } else {
                    addFollow(position, fans.getUser_id());
                }
            }
        });
    }

    /**
     * 读取通讯录里的手机号，去掉空格、横线和 +86 后去重
     */
    private void getContacts() {
        Set<String> phones = new LinkedHashSet<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (number == null) {
                    continue;
                }
                number = number.replace(" ", "").replace("-", "");
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                if (!TextUtils.isEmpty(number)) {
                    phones.add(number);
                }
            }
            cursor.close();
        }
        if (phones.isEmpty()) {
            mAdapter.setEmptyView(notDataView);
        } else {
            getFriends(TextUtils.join(",", phones));
        }
    }

    /**
     * 通讯录中已注册的用户
     */
    private void getFriends(String phones) {
        OkGo.post("http://app.shop.example:89/Home/Myfollow/contact").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("phone", phones)
                .execute(new JsonCallback<FansBean>() {
                    @Override
                    public void onSuccess(FansBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                            mListData = body.getData();
                            mAdapter.setNewData(mListData);
                        } else {
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(notDataView);
                        }
                    }
                });
    }

    /**
     * 添加关注
     */
    private void addFollow(final int position, String to_user_id) {
        if (to_user_id.equals(MeiDaDaApp.sUser_id)) {
            ToastUtil.showToasts("无法关注自己");
            return;
        }
        OkGo.post("http://app.shop.example:89/Home/Post/addfollow").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", 1)
                .params("id", to_user_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            mAdapter.getItem(position).setFollow(1);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 取消关注
     */
    private void cancelFollow(final int position, String to_user_id) {
        OkGo.post("http://app.shop.example:89/Home/Post/cancelfollow").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", 1)
                .params("id", to_user_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            mAdapter.getItem(position).setFollow(0);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        getContacts();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showToasts("通讯录权限未获取，无法查看通讯录好友");
        mAdapter.setEmptyView(notDataView);
    }
}
