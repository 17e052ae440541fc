/*
 * Loads the user's address list from the server into a RecyclerView. Tapping a row posts that
 * address as a sticky EventBus event and closes the screen. If the screen closes without a tap,
 * onDestroy posts the address whose status is 1 instead, or an empty address when the list is
 * empty. The "管理" button opens AddressActivity, and a matching result reloads the list.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.change.SelectAddressRecycleAdapter;
import com.ralnevio.meidada.bean.mine.AddressListBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.mine.AddressActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择地址界面
 */
public class SelectAddressActivity extends BaseActivity {

    @BindView(R.id.rv_select_address)
    RecyclerView mRvSelectAddress;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * The server list replaces this reference on each load and is the same object given to the
     * adapter, so click positions index it directly.
     */
    private List<AddressListBean.AddressListData> mList=new ArrayList<>();
    /**
     * Position of the entry with address_status 1, or -1 when the last load found none.
     */
    private int normalIndex=-1;
    private SelectAddressRecycleAdapter mAdapter;
    private View notDataView;
    /**
     * Starts from the bundle's address_id (-1 if absent) and is overwritten with the status-1
     * entry's id on load.
     */
    private int mAddress_id=-1;
    /**
     * False only after a non-empty load with no row tapped yet; onDestroy uses it to decide
     * whether to post the status-1 address.
     */
    private boolean addressLive=true;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        init();
        netWorkData();
    }

    private void init() {
        if(getIntent().getBundleExtra(CommNames.BUNDLE)!=null){
            mAddress_id=getIntent().getBundleExtra(CommNames.BUNDLE).getInt("address_id",-1);
        }
        // Inflated against the list's parent without attaching it, so it gets matching layout
        // params when set as the adapter's empty view.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRvSelectAddress.getParent(),false );
        mTvRight.setText("管理");
        mTvTitle.setText("选择收货地址");
        mRvSelectAddress.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectAddressRecycleAdapter(mList);
        mRvSelectAddress.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sticky posting lets a subscriber receive the address even if it registers after
                // this activity is gone.
                EventBus.getDefault().postSticky(mList.get(position));
                addressLive=true;
                SelectAddressActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Falls back to the status-1 address only when nothing was tapped and such an entry
        // exists.
        if(!addressLive&&normalIndex!=-1&&mAddress_id!=-1){
            EventBus.getDefault().postSticky(mList.get(normalIndex));
        }
        // An empty list still posts a blank address, so a receiver gets an event in that case too.
        if(mList.size()==0){
            EventBus.getDefault().postSticky(new AddressListBean.AddressListData());
        }
    }

    private void netWorkData() {
        addressLive=true;
        OkGo.<AddressListBean>post("http://app.shop.example:89/Home/Center/addresslist").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<AddressListBean>() {
                    @Override
                    public void onSuccess(AddressListBean body, Call call, Response response) {
                        if(body!=null&&body.getCode()==200&&body.getData()!=null){
                            mList=body.getData();
                            // Reset before the scan so a reload without a status-1 entry does not
                            // keep a stale index.
                            normalIndex=-1;
                            mAdapter.setNewData(mList);
                            if(body.getData().size()==0){
                                mAdapter.setEmptyView(notDataView);
                            }
                            if(mList.size()!=0){
                                // If several entries have status 1, the last one wins; for
                                // statuses [0,1,0,1] normalIndex ends as 3.
                                for(int i=0;i<mList.size();i++){
                                    if(mList.get(i).getAddress_status()==1){
                                        normalIndex=i;
                                        mAddress_id=mList.get(i).getAddress_id();
                                    }
                                }
                                addressLive=false;
                            }
                        }else{
                            // A failed or malformed response leaves the previous rows and shows
                            // the empty view.
                            mAdapter.setEmptyView(notDataView);
                        }
                    }
                });
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        Intent intentL = new Intent(this, AddressActivity.class);
        startActivityForResult(intentL,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 222 reloads; any other result leaves the list
        // unchanged.
        if(requestCode==1&&resultCode==222){
            netWorkData();
        }
    }


}
