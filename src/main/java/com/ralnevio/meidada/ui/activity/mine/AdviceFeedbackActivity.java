/*
 * Collects a feedback text, a contact phone number and photos, then uploads them with the user id
 * and a feedback type taken from the launching bundle. Photo selection goes through the picker and
 * preview screens, whose results (request codes 233 and 666) replace the contents of mPicList, the
 * list the grid adapter displays. On submit the text and phone are checked, a loading tip is
 * shown, and a new thread encodes the pictures to Base64 and posts everything; a 200 response
 * closes the screen.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.change.PhotoIssueAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.listener.RecyclerItemClickListener;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.photo.activity.PhotoPicker;
import com.ralnevio.meidada.photo.activity.PhotoPreview;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.BaseImageUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AdviceFeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_advice_feedback_desc)
    EditText mEtAdviceFeedbackDesc;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.et_advice_feedback_contact)
    EditText mEtAdviceFeedbackContact;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private PhotoIssueAdapter mPhotoAdapter;
    /**
     * The adapter holds this same list object, so it is changed in place with clear and addAll
     * rather than reassigned; a new list would leave the grid showing the old selection.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Read once from the bundle as an int and kept as text for the request; getInt yields 0 when
     * the key is absent.
     */
    private String idea_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_advice_feedback);
        ButterKnife.bind(this);
        mTvTitle.setText("意见反馈");
        idea_type = String.valueOf(getIntent().getBundleExtra(CommNames.BUNDLE).getInt("idea_type"));

        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        mPhotoAdapter = new PhotoIssueAdapter(this, mPicList);
        rvPhotos.setAdapter(mPhotoAdapter);
        rvPhotos.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (mPhotoAdapter.getItemViewType(position) == 1) {
                    // The current list is passed as already selected, so the picker returns the
                    // full set, which onActivityResult swaps in.
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoIssueAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(mPicList)
                            .start(AdviceFeedbackActivity.this);
                } else {
                    // Preview opens at the tapped position over the same paths; onActivityResult
                    // reads its result with the same key as the picker's.
                    PhotoPreview.builder()
                            .setPhotos(mPicList)
                            .setCurrentItem(position)
                            .start(AdviceFeedbackActivity.this);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 233: photo picker, 666: photo preview
            if (requestCode == 233 || requestCode == 666) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // The list is cleared even when no extra came back, so an OK result without photos
                // empties the selection.
                mPicList.clear();
                if (photos != null) {
                    mPicList.addAll(photos);
                }
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Submission goes ahead only when isFastDoubleClick(1500) returns false, which
                // guards against starting a second upload from a quick repeat tap.
                if (!Utils.isFastDoubleClick(1500)) {
                    final String idea_desc = mEtAdviceFeedbackDesc.getText().toString();
                    if (TextUtils.isEmpty(idea_desc)) {
                        mEtAdviceFeedbackDesc.requestFocus();
                        ToastUtil.showToasts("你还没有描述要反馈的内容");
                        // This break leaves the switch, skipping the phone check and the upload.
                        break;
                    }
                    final String idea_phone = mEtAdviceFeedbackContact.getText().toString();
                    // isPhoneNumber also receives the contact field; when it returns false nothing
                    // is sent and no loading tip appears.
                    if (Utils.isPhoneNumber(idea_phone, mEtAdviceFeedbackContact)) {
                        showTip(TipType.LOADING, "");
                        // putFeedBack runs on a new thread, keeping the Base64 encoding of every
                        // picture off the UI thread.
                        new Thread() {
                            @Override
                            public void run() {
                                putFeedBack(idea_phone, idea_desc);
                            }
                        }.start();

                    }
                }
                break;

        }
    }

    private void putFeedBack(String idea_phone, String idea_desc) {
        // All selected pictures are packed into one string sent as the imgs parameter.
        String iconBase64 = BaseImageUtils.getImgBase64(mPicList);
        OkGo.post("http://api.shop.example:89/Home/iosRelease/idea").tag(this)
                .params("idea_type", idea_type)
                .params("idea_phone", idea_phone)
                .params("idea_desc", idea_desc)
                .params("idea_uid", MeiDaDaApp.sUser_id)
                .params("imgs",iconBase64)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null) {
                            // The server message is shown for any non-null body, success or not;
                            // only a 200 code closes the screen, so on other codes the form stays
                            // filled for another try.
                            ToastUtil.showToasts(body.getMsg());
                        }
                        if (body!=null&&body.getCode() == 200) {
                            finish();
                        }
                    }
                });
    }
}
