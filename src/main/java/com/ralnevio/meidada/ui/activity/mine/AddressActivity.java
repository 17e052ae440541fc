/*
 * Manages the user's delivery address list: it loads the list from the server into a RecyclerView,
 * lets each row be made default, edited or deleted, and opens the editor for a new address. Every
 * successful change reloads the whole list instead of patching it, and sets result code 222 so the
 * launching screen can refresh. The editor is started with request code 111 and is expected to
 * return 222 when it saved something; for an edit, the selected row's data is posted as a sticky
 * EventBus event for the editor to pick up.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.AddressAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.AddressListBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AddressActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_address)
    RecyclerView mRvAddress;

    private AddressAdapter mAdapter;
    /**
     * Given to the adapter at construction; getAddressList later points this field at the server's
     * list and hands that same object to setNewData, so mList and the adapter's data stay one list
     * for position lookups such as the edit case.
     */
    private List<AddressListBean.AddressListData> mList = new ArrayList<AddressListBean.AddressListData>();
    private MultiDialog mDialog;
    /**
     * Placeholder shown when the server returns no data or an empty list; inflated against the
     * RecyclerView's parent without attaching, so the adapter can place it.
     */
    View notDataView;
    private Bundle mBundle;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        mTvTitle.setText("管理收货地址");
        initView();
        mBundle = new Bundle();
        // Must come after initView, because getAddressList clears the list and notifies mAdapter,
        // which initView creates.
        getAddressList();
    }

    private void initView() {
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRvAddress.getParent(), false);
        ((ImageView) notDataView.findViewById(R.id.iv_empty)).setImageResource(R.mipmap.icon_empty_address);
        ((TextView) notDataView.findViewById(R.id.tv_empty)).setText("你还未添加收获地址");
        mDialog = new MultiDialog(this)
                .setTitle("确定删除收货地址？");
        mRvAddress.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new AddressAdapter(mList);
        mRvAddress.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_address_select://设为默认

                        // Only a row with status 0 sends the request; tapping the option on a row
                        // with any other status does nothing.
                        if (mAdapter.getItem(position).getAddress_status() == 0) {
                            setDefaultAdd(position);
                        }

                        break;
                    case R.id.tv_address_compile://编辑
                        Intent intentL = new Intent(AddressActivity.this, CompileActivity.class);
                        // Extra "address" set to 1 together with address_edit marks an edit,
                        // against 0 used by the add button.
                        intentL.putExtra("address", 1);
                        intentL.putExtra("address_edit", true);
                        startActivityForResult(intentL, 111);

                        // Sticky, so the event is kept until the editor registers for it, even
                        // though it is posted after startActivityForResult returns.
                        EventBus.getDefault().postSticky(mList.get(position));

                        break;
                    case R.id.tv_address_delete://删除
                        // Listeners are reattached on each delete tap so the confirm callback
                        // captures this row's position; the cancel listener is empty.
                        mDialog.show();
                        mDialog.setCancelListener(new MultiDialog.CancelListener() {
                            @Override
                            public void cancel() {

                            }
                        }).setConfirmListener(new MultiDialog.ConfirmListener() {
                            @Override
                            public void confirm() {
                                deleteAddress(position);
                            }
                        });

                        break;
                }

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Leaving by the toolbar icon reports 222 whether or not anything changed.
                setResult(222, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        setResult(222, intent);
    }

    @OnClick(R.id.tv_title_add)
    public void onViewClicked() {
        Intent intentL = new Intent(this, CompileActivity.class);
        intentL.putExtra("address", 0);
        startActivityForResult(intentL, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, such as an editor closed without saving, leaves the
        // list as it is.
        if (requestCode == 111 && resultCode == 222) {
            getAddressList();
            Intent intent = new Intent();
            setResult(222, intent);
        }
    }

    private void getAddressList() {
        // Clearing first blanks the rows while the request runs; they stay empty until onSuccess
        // fills them.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        OkGo.post("http://api.shop.example:89/Home/Center/addresslist").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<AddressListBean>() {
                    @Override
                    public void onSuccess(AddressListBean body, Call call, Response response) {
                        // A null body, a non-200 code or missing data all show the empty view, the
                        // same as an empty list.
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            mList = body.getData();
                            mAdapter.setNewData(mList);
                            if (body.getData().size() == 0) {
                                mAdapter.setEmptyView(notDataView);
                            }
                        } else {
                            mAdapter.setEmptyView(notDataView);
                        }
                    }
                });
    }

    private void setDefaultAdd(int position) {
        OkGo.post("http://api.shop.example:89/Home/Center/defaultaddress").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("address_id", mAdapter.getItem(position).getAddress_id())
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        // On a 200 code the list is reloaded and 222 reported; any other outcome
                        // is ignored without a message.
                        if (body != null && body.getCode() == 200) {
                            getAddressList();

                            Intent intent = new Intent();
                            setResult(222, intent);
                        }
                    }
                });
    }

    private void deleteAddress(int position) {
        OkGo.post("http://api.shop.example:89/Home/Center/deladdress").tag(this)
                .params("address_id", mAdapter.getItem(position).getAddress_id())
                .params("type", mAdapter.getItem(position).getAddress_status() + "")
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        // Same handling as setting the default: reload and report 222 only on code
                        // 200.
                        if (body != null && body.getCode() == 200) {
                            getAddressList();
                            Intent intent = new Intent();
                            setResult(222, intent);
                        }
                    }
                });
    }
}
