/*
 * Runs a report screen or, when the bundle's is_complain is true, a complaint screen. The mode
 * sets the title and which group of reason icons is visible. Each icon works as a checkbox through
 * its selected state. Submit joins the selected reasons, plus optional free text, into one
 * comma-separated string. It posts that string with the order id and the picked photo files, which
 * come back from PhotoPicker or PhotoPreview and refill both photo lists.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.change.PhotoIssueAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.dynamic.ContactShopBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.listener.RecyclerItemClickListener;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.photo.activity.PhotoPicker;
import com.ralnevio.meidada.photo.activity.PhotoPreview;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TripOffActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_advertisement)
    ImageView ivAdvertisement;
    @BindView(R.id.iv_unfriendly)
    ImageView ivUnfriendly;
    @BindView(R.id.iv_junk_information)
    ImageView ivJunkInformation;
    @BindView(R.id.iv_illegal_content)
    ImageView ivIllegalContent;
    @BindView(R.id.et_other)
    EditText etOther;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.iv_no_receive)
    ImageView mIvNoReceive;
    @BindView(R.id.iv_price_wrong)
    ImageView mIvPriceWrong;
    @BindView(R.id.iv_unconformity)
    ImageView mIvUnconformity;
    @BindView(R.id.ll_report)
    LinearLayout mLlReport;
    @BindView(R.id.ll_complain)
    LinearLayout mLlComplain;
    private String mOrder_id;
    private boolean mIs_complain;

    /**
     * Photo paths shared with the adapter and handed to the picker as the current selection;
     * mFiles is rebuilt from it after each pick and uploaded as "file".
     */
    private ArrayList<String> picList = new ArrayList<>();
    private PhotoIssueAdapter adapter;
    private List<File> mFiles=new ArrayList<>();
    ContactShopBean.ContactShop shop;
    /**
     * Rebuilt from scratch on every submit, so earlier attempts leave nothing behind.
     */
    private StringBuilder complain;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_trip_off);
        ButterKnife.bind(this);
        initView();
        // Without a bundle, mOrder_id stays null and the screen defaults to report mode.
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mOrder_id = bundle.getString("order_id", null);
            mIs_complain = bundle.getBoolean("is_complain", false);
        }
        tvTitle.setText(mIs_complain ? "投诉" : "举报");
        // Exactly one reason group is shown; a hidden group cannot be clicked, so its icons stay
        // unselected and add nothing to the submitted text.
        mLlReport.setVisibility(mIs_complain ? View.GONE : View.VISIBLE);
        mLlComplain.setVisibility(mIs_complain ? View.VISIBLE : View.GONE);

    }

    private void initView() {
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoIssueAdapter(this, picList);
        mRvPhoto.setAdapter(adapter);
        mRvPhoto.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //添加图片的条目
                if (adapter.getItemViewType(position) == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoIssueAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(picList)
                            .start(TripOffActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(picList)
                            .setCurrentItem(position)
                            .start(TripOffActivity.this);
                }
            }
        }));
    }

    @OnClick({2131690280, 2131690282, 2131690284, 2131690286, 2131690295, 2131690296, 2131689698, 2131690289,
            2131690291, 2131690293})
    public void onViewClicked(View view) {
        // Click ids with no matching case fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_advertisement:
                viewSelect(ivAdvertisement);
                break;
            case R.id.iv_unfriendly:
                viewSelect(ivUnfriendly);
                break;
            case R.id.iv_junk_information:
                viewSelect(ivJunkInformation);
                break;
            case R.id.iv_illegal_content:
                viewSelect(ivIllegalContent);
                break;
            case R.id.iv_unconformity:
                viewSelect(mIvUnconformity);
                break;
            case R.id.iv_no_receive:
                viewSelect(mIvNoReceive);
                break;
            case R.id.iv_price_wrong:
                viewSelect(mIvPriceWrong);
                break;
            case R.id.iv_other:
                viewSelect(ivOther);
                // The free-text field is visible only while "other" is selected.
                if (ivOther.isSelected()) {
                    etOther.setVisibility(View.VISIBLE);
                } else {
                    etOther.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_submit:
                //验证输出
                //获取选中了哪几个
                complain = new StringBuilder();
                //非货不对
                if (mIvUnconformity.isSelected()) {
                    if (complain.length() > 0) {
                        complain.append(",");
                    }
                    complain.append(getResources().getString(R.string.unconformity));
                }
                //没有收到货
                if (mIvNoReceive.isSelected()) {
                    if (complain.length() > 0) {
                        complain.append(",");
                    }
                    complain.append(getResources().getString(R.string.no_receive));
                }
                //标价错误
                if (mIvPriceWrong.isSelected()) {
                    if (complain.length() > 0) {
                        complain.append(",");
                    }
                    complain.append(getResources().getString(R.string.price_wrong));
                }
                //举报原因：广告、不友善、垃圾信息、违法内容
                ImageView[] reasons = {ivAdvertisement, ivUnfriendly, ivJunkInformation, ivIllegalContent};
                int[] reasonNames = {R.string.advertisement, R.string.unfriendly, R.string.junk_information, R.string.illegal_content};
                for (int i = 0; i < reasons.length; i++) {
                    if (reasons[i].isSelected()) {
                        if (complain.length() > 0) {
                            complain.append(",");
                        }
                        complain.append(getResources().getString(reasonNames[i]));
                    }
                }
                //自己编辑
                if (ivOther.isSelected() || complain.toString().length() == 0) {
                    if (complain.length() > 0) {
                        complain.append(",");
                    }
                    String desc = etOther.getText().toString();
                    if (TextUtils.isEmpty(desc)) {
                        ToastUtil.showToasts("还是说点什么吧！");
                        return;
                    }
                    complain.append(desc);
                }
                //照片+内容+用户id
                // 举报：user_id,report_cid,file,report_eid

                OkGo.<BaseResponseBody>post("http://app.shop.example:89/Home/Exchangeon/addreport").tag(this)
                        .params("user_id", MeiDaDaApp.sUser_id)
                        .params("report_cid", complain.toString())
                        .params("report_eid", mOrder_id)
                        .addFileParams("file", mFiles)
                        .execute(new JsonCallback<BaseResponseBody>() {
                            @Override
                            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                                // Any successful response shows the server message and closes the
                                // screen, whatever its code.
                                ToastUtil.showToasts(body.getMsg());
                                finish();
                            }
                        });
                break;
        }
    }

    /**
     * Flips the selected state, which is the only thing submit reads to decide whether a reason is
     * chosen.
     */
    private void viewSelect(ImageView iv) {
        if (iv.isSelected()) {
            iv.setSelected(false);
        } else {
            iv.setSelected(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Both request codes are handled the same way.
            if (requestCode == 233 || requestCode == 666) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // Both lists are replaced, not appended, because the picker returns the whole
                // selection; with no data both end up empty. Picking two paths leaves two entries
                // in picList and two Files in mFiles.
                mFiles.clear();
                picList.clear();
                if (photos != null) {
                    picList.addAll(photos);
                }
                for(String pic:picList){
                    mFiles.add(new File(pic));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
