/*
 * Collects an applicant's profile for an experience role and posts it to the shop server. The
 * brand list is loaded when the screen opens and shown as toggleable tags. The avatar and up to
 * three work photos are picked one at a time through PhotoPicker, and the returned paths are
 * stored in slot order. On submit, the form is validated in a fixed order, the chosen images are
 * encoded, and everything is sent as form parameters. The screen closes only when the server
 * replies with code 200.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.buy.ExperienceApplyBrandBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.photo.activity.PhotoPicker;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.BaseImageUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.FlowLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Activity that gathers the form fields, photo paths and brand choices, which onViewClicked checks
 * and submitDatum sends.
 */
public class ExperienceDivisionApplyActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_boy)
    ImageView ivBoy;
    @BindView(R.id.iv_girl)
    ImageView ivGirl;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_works1)
    ImageView ivWorks1;
    @BindView(R.id.iv_works2)
    ImageView ivWorks2;
    @BindView(R.id.iv_works3)
    ImageView ivWorks3;
    @BindView(R.id.et_abstract)
    EditText etAbstract;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.flowlayout)
    FlowLayout mFlowlayout;
    /**
     * Set to true once an avatar has been picked; the submit check uses headList rather than this
     * flag.
     */
    Boolean bHead = false;
    /**
     * bWorksOne and bWorksTwo become true once slot 1 or slot 2 holds a photo, and they gate
     * picking the next slot. Because of this, picList always holds enough entries for the indexed
     * insert in onActivityResult.
     */
    Boolean bWorksOne = false;
    Boolean bWorksTwo = false;
    /**
     * True shows the male icon in its pressed state, false the female one. The sex actually sent
     * is read from ivBoy.isSelected(), not from this flag.
     */
    Boolean bSex = false;
    /**
     * Distinct request codes let onActivityResult tell which image slot a picker result belongs
     * to.
     */
    final int REQUEST_CODE_HEAD = 123;
    final int REQUEST_CODE_WORKS_FIRST = 331;
    final int REQUEST_CODE_WORKS_SECOND = 332;
    final int REQUEST_CODE_WORKS_THIRD = 333;
    /**
     * Work photo paths by slot: index 0, 1 and 2 for the first, second and third image.
     */
    private ArrayList<String> picList = new ArrayList<String>();
    /**
     * Holds at most one path, because each new avatar pick replaces index 0.
     */
    private ArrayList<String> headList = new ArrayList<String>();
    /**
     * Maps each tag's position in the brand data to its view, so a click can be turned back into a
     * data index.
     */
    private SparseArray<View> branArray = new SparseArray<View>();
    /**
     * Brand ids of the currently selected tags, in the order they were tapped.
     */
    private List<String> brandList = new ArrayList<String>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_experience_division_apply);

        // Binding must happen after setContentView so the @BindView fields find their views.
        ButterKnife.bind(this);

        initView();


    }

    /**
     * Starts with the male option selected, sets the title, then requests the brand tags.
     */
    private void initView() {
        ivBoy.setSelected(true);
        ivGirl.setSelected(false);
        mTvTitle.setText("体验师申请");

        getMyFollowBrandLook();
    }


    /**
     * Swaps both sex icons together so exactly one appears pressed.
     */
    void setSexImage() {
        if (bSex) {
            ivBoy.setImageResource(R.mipmap.icon_apply_nan_presst);
            ivGirl.setImageResource(R.mipmap.icon_apply_nv_nor);
        } else {
            ivBoy.setImageResource(R.mipmap.icon_apply_nan_nor);
            ivGirl.setImageResource(R.mipmap.icon_apply_nv_presst);
        }
    }

    @OnClick({R.id.iv_head, R.id.iv_boy, R.id.iv_girl, R.id.iv_works1, R.id.iv_works2, R.id.iv_works3, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The checks run as an else-if chain, so only the first failing check shows its
                // toast and stops submission. The phone check also receives the EditText, leaving
                // any message to Utils.
                if (headList.size() == 0) {
                    ToastUtil.showToasts("请选择头像");
                } else if (isEmpty(etName.getText().toString(), "请输入姓名")) {
                } else if (isEmpty(etJob.getText().toString(), "请输入职业")) {
                } else if (isEmpty(etArea.getText().toString(), "请输入地区")) {
                } else if (!Utils.isPhoneNumber(etPhone.getText().toString(), etPhone)) {
                } else if (picList.size() == 0) {
                    ToastUtil.showToasts("请选择自己喜欢的作品");
                } else
                if (brandList.size() == 0) {
                    ToastUtil.showToasts("请选择品牌");
                } else if (brandList.size() > 1) {
                    ToastUtil.showToasts("只能选择一个品牌");
                } else if (isEmpty(etAbstract.getText().toString().trim(), "您还没有介绍自己")) {

                } else {
                    // Male is sent as "1" and female as "0".
                    int sex = 0;
                    if (ivBoy.isSelected()) {
                        sex = 1;
                    }
                    // Joins the ids with commas and no trailing comma: ["3","9"] gives "3,9". With
                    // the single id allowed here, ["7"] simply gives "7".
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < brandList.size(); i++) {
                        if (i == brandList.size() - 1) {
                            stringBuilder.append(brandList.get(i));
                        } else {
                            stringBuilder.append(brandList.get(i)).append(",");
                        }
                    }

                    submitDatum(etName.getText().toString(), sex + "", etJob.getText().toString(), stringBuilder.toString(), etArea.getText().toString(), etPhone.getText().toString(),
                            etAbstract.getText().toString());
                }
                break;
            case R.id.iv_head:
                showPhotoView(REQUEST_CODE_HEAD);
                break;
            case R.id.iv_boy:
                ivBoy.setSelected(true);
                ivGirl.setSelected(false);
                bSex = true;
                setSexImage();
                break;
            case R.id.iv_girl:
                ivGirl.setSelected(true);
                ivBoy.setSelected(false);
                bSex = false;
                setSexImage();
                break;
            case R.id.iv_works1:
                showPhotoView(REQUEST_CODE_WORKS_FIRST);
                break;
            case R.id.iv_works2:
                if (!bWorksOne) {
                    ToastUtil.showToasts("请先上传第一张图片");
                } else {
                    showPhotoView(REQUEST_CODE_WORKS_SECOND);

                }


                break;
            case R.id.iv_works3:
                if (!bWorksTwo) {
                    ToastUtil.showToasts("请先上传第二张图片");
                } else {
                    showPhotoView(REQUEST_CODE_WORKS_THIRD);
                }
                break;
        }
    }

    /**
     * Returns true and shows the reminder when the text is null or has length zero. Only the
     * self-introduction is trimmed before this check, so a name made only of spaces passes.
     */
    public boolean isEmpty(String target, String remind) {

        if (TextUtils.isEmpty(target)) {
            ToastUtil.showToasts(remind);
            return true;
        }
        return false;
    }


    /**
     * Encodes the work photos and avatar into strings with BaseImageUtils, shows a loading tip,
     * then posts all fields. The parameter keys must match what the server expects.
     */
    void submitDatum(String name,
                     String joinexperience_sex,
                     String job,
                     String joinexperience_bid,
                     String joinexperience_city,
                     String joinexperience_phone,
                     String joinexperience_desc) {
        String iconBase64Imgs = BaseImageUtils.getImgBase64(picList);
        String iconBase64head = BaseImageUtils.getImgBase64(headList);
        showTip(TipType.LOADING, "正在提交中...");
        OkGo.<BaseResponseBody>post("http://app.shop.example:89/Home/Myfollow/joinexperience")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("joinexperience_name", name)
                .params("joinexperience_sex", joinexperience_sex)
                .params("joinexperience_position", job)
                .params("joinexperience_bid", joinexperience_bid)
                .params("joinexperience_city", joinexperience_city)
                .params("joinexperience_phone", joinexperience_phone)
                .params("joinexperience_desc", joinexperience_desc)
                .params("headimgs", iconBase64head)
                .params("imgs", iconBase64Imgs)
                .execute(new JsonCallback<BaseResponseBody>() {

                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        // The loading tip is ended before the body is checked, so a null body
                        // clears it without showing any result.
                        endLoading();
                        if (body != null) {
                            if (body.getCode() == 200) {
                                showTip(TipType.SUCCESS, "提交成功");
                                ToastUtil.showToasts("申请成功,请耐心等待~");

                                // Closing the screen on success keeps the same application from
                                // being resubmitted.
                                finish();
                            } else {
                                ToastUtil.showToasts("申请失败,请重试~");
                                showTip(TipType.ERROR, "提交失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The super call runs JsonCallback's own error handling first; then the
                        // loading tip is replaced by an error tip.
                        super.onError(call, response, e);
                        endLoading();
                        showTip(TipType.ERROR, "提交失败");
                    }
                });
    }

    /**
     * Fetches the brand list and builds one tag per brand. Nothing is shown if the code is not 200
     * or the list is empty.
     */
    private void getMyFollowBrandLook() {
        // The request is tagged with this activity so OkGo can find it by tag.
        OkGo.<ExperienceApplyBrandBean>post("http://app.shop.example:89/Home/Myfollow/brandLook")
                .tag(this)
                .execute(new JsonCallback<ExperienceApplyBrandBean>() {

                    // getDrawable(int) on Context needs API 21, which is why this callback is
                    // marked for Lollipop.
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onSuccess(ExperienceApplyBrandBean body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                                final List<ExperienceApplyBrandBean.DataBean> data = body.getData();
                                for (int i = 0; i < data.size(); i++) {
                                    final TextView view = (TextView) LayoutInflater.from(ExperienceDivisionApplyActivity.this).inflate(R.layout.item_flag, mFlowlayout, false);
                                    view.setText(data.get(i).getBrand_name());
                                    view.setBackground(getDrawable(R.drawable.split_gray_empty_entity_rectangle_bg));
                                    // Keys 0..n-1 are added in ascending order, so indexOfValue
                                    // later returns the same position as the key, which is also
                                    // the index into data.
                                    branArray.put(i, view);
                                    mFlowlayout.addView(view);
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // For the third tag, indexOfValue finds position 2, so
                                            // data.get(2) is the brand toggled.
                                            int index = branArray.indexOfValue(v);
                                            ExperienceApplyBrandBean.DataBean dataBean = data.get(index);
                                            // Flipping the select flag drives both the red or gray
                                            // background and whether the id is added to or removed
                                            // from brandList.
                                            dataBean.setSelect(!dataBean.isSelect());
                                            view.setBackground(dataBean.isSelect() ? getDrawable(R.drawable.red_gray_empty_entity_rectangle) : getDrawable(R.drawable.split_gray_empty_entity_rectangle_bg));
                                            if (dataBean.isSelect()) {
                                                brandList.add(data.get(index).getBrand_id());
                                            } else {
                                                // remove(Object) deletes the first equal id string,
                                                // which undoes the earlier add for this tag.
                                                brandList.remove(data.get(index).getBrand_id());
                                            }
                                        }
                                    });

                                }

                            }
                        }
                    }

                });
    }


    /**
     * Opens the picker for a single photo with the camera allowed and preview off. The result
     * comes back to onActivityResult under requestCode.
     */
    private void showPhotoView(int requestCode) {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .start(this, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example from a cancelled picker, leaves all slots untouched.
        if (data != null) {

            List<String> photos = null;
            if (data != null) {
                // The picker returns the chosen paths under this extra. With a photo count of 1,
                // only index 0 is read.
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_HEAD) {

                Utils.GlideLoadHeader(photos.get(0), ivHead);
                bHead = true;
                // Replaces the previous avatar instead of appending to it.
                if (headList.size() >= 1) {
                    headList.remove(0);
                }
                headList.add(photos.get(0));
            } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_WORKS_FIRST) {
                Utils.GlideLoad(photos.get(0), ivWorks1);
                bWorksOne = true;
                // Re-picking the first work swaps index 0 in place: [a, b] becomes [new, b].
                if (picList.size() >= 1) {
                    picList.remove(0);
                }
                picList.add(0, photos.get(0));
            } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_WORKS_SECOND) {
                Utils.GlideLoad(photos.get(0), ivWorks2);
                bWorksTwo = true;
                // Slot 2 can only be picked after slot 1, so index 1 is a valid insert position
                // here. Re-picking it turns [a, b, c] into [a, new, c].
                if (picList.size() >= 2) {
                    picList.remove(1);
                }
                picList.add(1, photos.get(0));
            } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_WORKS_THIRD) {
                Utils.GlideLoad(photos.get(0), ivWorks3);
                // Slot 3 is gated on bWorksTwo, so picList already holds at least two entries. Any
                // earlier third path is replaced.
                if (picList.size() >= 3) {
                    picList.remove(2);
                }
                picList.add(2, photos.get(0));
            }
        }


    }
}
