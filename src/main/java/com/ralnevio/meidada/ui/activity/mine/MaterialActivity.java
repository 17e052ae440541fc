/*
 * Shows and edits the signed-in user's profile. On creation it fetches the profile for
 * MeiDaDaApp.sUser_id from the center endpoint and fills the labels; after that, each row click
 * either edits a value in place or opens a child screen. Sex and birthday are chosen through
 * dialogs here and posted at once, while the avatar is picked through PhotoPicker, Base64-encoded
 * and posted. Nickname, signature and city are edited in child activities started with request
 * code 111, which report back with result code 222 and an extra carrying the new value, applied in
 * onActivityResult. The fields signature and mUser_setpaypwd keep server values that later clicks
 * pass on to child screens.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.DataDetailsBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.photo.activity.PhotoPicker;
import com.ralnevio.meidada.ui.activity.ShareNewActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.StringUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.SelectDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MaterialActivity extends BaseActivity {

    @BindView(R.id.view)
    View mView;
    @BindView(R.id.tv_material_id)
    TextView mTvMaterialId;
    @BindView(R.id.civ_material_avatar)
    RoundedImageView mCivMaterialAvatar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_material_nickname)
    TextView mTvMaterialNickname;
    @BindView(R.id.tv_material_birthday)
    TextView mTvMaterialBirthday;
    @BindView(R.id.tv_material_location)
    TextView mTvMaterialLocation;
    @BindView(R.id.tv_material_sex)
    TextView mTvMaterialSex;
    @BindView(R.id.tv_material_phone)
    TextView mTvMaterialPhone;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    /**
     * Current signature, first set from the profile fetch and replaced by a non-empty value
     * returned from SignatureActivity; it is passed back to that screen as the prefill.
     */
    private String signature;

    private TimePickerView mPvTime;
    /**
     * Two-choice dialogs; in the sex dialog the top choice sends "1" and the bottom choice sends
     * "0".
     */
    private SelectDialog mAvatarDialog, mSexDialog;
    private int REQUEST_CODE = 8;
    private Uri mUri;
    private static final int CAMERA_CODE = 0x01;
    private static final int GALLERY_CODE = 0x02;
    private static final int CROP_CODE = 0x03;
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Output file for a camera capture, set only when external storage is mounted.
     */
    File tempFile;

    /**
     * Base64 text of the last picked avatar, exactly as sent to the server.
     */
    private String baseOne = "";
    private Bundle mBundle;
    /**
     * Pay-password flag from the profile, kept as "0" unless the server returns a non-empty value;
     * the safe-manage row maps "0" to 1 and anything else to 2.
     */
    private String mUser_setpaypwd = "0";

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_material);
        ButterKnife.bind(this);
        mTvTitle.setText("个人资料");
        initView();
        setStatusBar();
        hindStatusBarBack();
        netWorkData();
    }

    private void initView() {
        mView.setVisibility(View.GONE);
        // The ID label shows the app-wide user id straight away, without waiting for the fetch.
        mTvMaterialId.setText(MeiDaDaApp.sUser_id);

        // One bundle is reused for every safe-manage launch; putInt overwrites its single key on
        // each click.
        mBundle = new Bundle();
        //-------------------------------选择图片（头像）dialog
        mAvatarDialog = new SelectDialog(this);
        mAvatarDialog.setTopListener("图片库选择", new SelectDialog.TopListener() {
            @Override
            public void topClick() {
                chooseFromGallery();
            }
        }).setBottomListener("摄像头拍摄", new SelectDialog.BottomListener() {
            @Override
            public void bottomClick() {
                chooseFromCamera();
            }
        });

        //-------------------------------选择性别dialog
        mSexDialog = new SelectDialog(this);
        mSexDialog.setTopListener("男", new SelectDialog.TopListener() {
            @Override
            public void topClick() {
                mTvMaterialSex.setText("男");
                alertSex("1");
            }
        }).setBottomListener("女", new SelectDialog.BottomListener() {
            @Override
            public void bottomClick() {
                mTvMaterialSex.setText("女");
                alertSex("0");
            }
        });

        //-------------------------------选择出生日期
        Calendar cal = Calendar.getInstance();
        // Captured once when the picker is built, so the future-date check compares against this
        // moment and not the time of selection.
        final Date nowData = cal.getTime();

        mPvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Date.compareTo returns -1 when nowData is earlier, meaning the picked day lies
                // after that moment; such a date is rejected with a toast and nothing is sent.
                if (nowData.compareTo(date) == -1) {
                    //表示date在当前时间之后，不合法
                    ToastUtil.showToasts("你选择的时间过大");
                } else {
                    alertBirthdary(date);
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setTitleText("生日设置")
                .setSubmitColor(getResources().getColor(R.color.redTextColor))
                .setCancelColor(getResources().getColor(R.color.blackTextColor))
                .setTitleBgColor(Color.WHITE)
                .build();

    }

    //修改出生日期
    private void alertBirthdary(Date date) {
        // The label is updated before the request, and its formatted text, not the Date, is what
        // the server receives. A non-null response of any code only shows its message as a toast.
        String dateString = StringUtils.getDateString(date);
        mTvMaterialBirthday.setText(StringUtils.getYearMonthDay(dateString));

        PostRequest request = OkGo.post("http://app.backend.example:89/Home/Center/alterbirthday")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("user_birthday", mTvMaterialBirthday.getText().toString());
        request.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                if (baseResponseBody != null) {
                    ToastUtil.showToasts(baseResponseBody.getMsg());
                }
            }
        });
    }

    //修改性别
    private void alertSex(String sex) {
        // Sends "1" for 男 (male) or "0" for 女 (female), the same codes netWorkData reads; the
        // dialog has already set the label before this call.
        PostRequest request = OkGo.post("http://app.backend.example:89/Home/Center/altersex")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("user_sex", sex);
        request.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                if (baseResponseBody != null) {
                    ToastUtil.showToasts(baseResponseBody.getMsg());
                }
            }
        });
    }

    //修改头像
    private void alertAvatar(String base64Header, final String bit) {

        // base64Header is the encoded image sent to the server and bit is the local file path.
        // Once a non-null response arrives, the avatar view is reloaded from that local path
        // rather than refetched, and the string "alter_detail" is posted on the default EventBus
        // so subscribers elsewhere can refresh.
        PostRequest request = OkGo.post("http://app.backend.example:89/Home/Center/alterhead")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("user_head", base64Header);
        request.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                if (baseResponseBody != null) {
                    ToastUtil.showToasts(baseResponseBody.getMsg());

                    Utils.GlideLoadHeader(bit, mCivMaterialAvatar);
                    EventBus.getDefault().post("alter_detail");
                }
            }
        });
    }

    // 从相机选择
    private void chooseFromCamera() {
        // Without mounted storage the capture intent carries no EXTRA_OUTPUT. With it, every
        // capture targets the same temp_photo.jpg at the storage root and replaces the previous
        // one. The result arrives under CAMERA_CODE.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储照片文件
        if (hasSdcard()) {
            tempFile = new File(Environment.getExternalStorageDirectory(),
                    PHOTO_FILE_NAME);
            Uri uri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, CAMERA_CODE);
    }

    // 判断sdcard是否被挂载
    private boolean hasSdcard() {
        // True only when the external storage state string equals MEDIA_MOUNTED; read-only and
        // other states give false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // 从图库选择
    private void chooseFromGallery() {
        // Opens an image picker filtered to image types; the result arrives under GALLERY_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, GALLERY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with request code 233 or 666 and RESULT_OK are taken as a photo pick, read as a
        // list of paths under SELECTED_PHOTOS. Only the first path is used, and an empty or
        // missing list sends nothing.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {

            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            if (photos != null && photos.size() > 0) {
                // The file at that path is decoded to a bitmap and Base64-encoded into baseOne,
                // then uploaded together with the path, which is used for the local preview.
                baseOne = Utils.Bitmap2StrByBase64(Utils.getBitmapFromPath(photos.get(0)), 70);
                alertAvatar(baseOne, photos.get(0));
            }
        }

        //昵称、签名、所在城市返回
        if (requestCode == 111 && resultCode == 222) {

            // The nickname, signature and location screens all return with request 111 and result
            // 222, so each extra is checked on its own and only the ones present change their
            // labels. An empty nickname or city leaves the old text.
            String n = (String) data.getSerializableExtra("nick_name");
            if (!TextUtils.isEmpty(n)) {
                mTvMaterialNickname.setText(n);
            }

            String s = (String) data.getSerializableExtra("signature");
            if (!TextUtils.isEmpty(s)) {
                signature = s;
                tvSignature.setText(signature);
            } else if (data.hasExtra("signature")) {
                tvSignature.setText("暂无个性签名");
            }

            String mineAddress = (String) data.getSerializableExtra("mine_address");
            if (!TextUtils.isEmpty(mineAddress)) {
                mTvMaterialLocation.setText(mineAddress);
            }
        }
    }

    //将图片另存到本地并返回其uri
    private Uri convertUri(Uri uri) {
        // Copies the image behind uri by decoding it to a bitmap and writing it through saveBitmap
        // into a "temp" folder. Returns the new file uri, or null when the source cannot be opened
        // or read.
        InputStream is;
        Uri outputUri = null;
        try {
            is = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            outputUri = saveBitmap(bitmap, "temp");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputUri;
    }

    /**
     * Writes bm as PNG to avator.png inside dirPath under the external storage root, overwriting
     * any earlier file. Returns its file uri, or null if writing fails.
     */
    private Uri saveBitmap(Bitmap bm, String dirPath) {
        Uri uri = null;
        File tmpDir = new File(Environment.getExternalStorageDirectory() + "/" + dirPath);
        if (!tmpDir.exists()) {
            // mkdir creates only the last folder, so dirPath must name a single level directly
            // under the storage root.
            tmpDir.mkdir();
        }
        File img = new File(tmpDir.getAbsolutePath() + "/avator.png");
        try {
            FileOutputStream fos = new FileOutputStream(img);
            bm.compress(Bitmap.CompressFormat.PNG, 85, fos);
            fos.flush();
            fos.close();
            uri = Uri.fromFile(img);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }

    // 裁剪头像
    private void startImageZoom(Uri uri) {
        // Asks a crop activity for a square 1:1 selection scaled to a 100x100 JPEG, with the
        // cropped bitmap returned inside the result intent under CROP_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_CODE);
    }

    //显示网络数据
    private void netWorkData() {

        // Fetches the profile for the current user. Labels are filled only when the body has code
        // 200 and non-null data; otherwise the screen keeps its layout defaults.
        PostRequest request = OkGo.post("http://app.backend.example:89/Home/Center/center")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id);
        request.execute(new JsonCallback<DataDetailsBean>() {
            @Override
            public void onSuccess(DataDetailsBean dataDetailsBean, Call call, Response response) {
                if (dataDetailsBean != null && dataDetailsBean.getCode() == 200) {
                    if (dataDetailsBean.getData() == null) {
                        return;
                    }
                    DataDetailsBean.DataDetailsData data = dataDetailsBean.getData();
                    mTvMaterialNickname.setText(data.getUser_name());
                    // user_head is a path relative to the server root, so it is joined to the host
                    // to form the image URL.
                    Utils.GlideLoadHeader("http://app.backend.example:89/" + data.getUser_head(), mCivMaterialAvatar);

                    mTvMaterialBirthday.setText(data.getUser_birthday());
                    mTvMaterialLocation.setText(data.getUser_city());
                    signature = data.getUser_signature();

                    // Sex code "1" maps to 男, "0" to 女 and "2" to 保密. Any other value leaves
                    // btnState null, and setText(null) shows an empty label.
                    String btnState = null;
                    switch (data.getUser_sex()) {
                        case "1":
                            btnState = "男";
                            break;
                        case "0":
                            btnState = "女";
                            break;
                        case "2":
                            btnState = "保密";
                            break;
                    }

                    mTvMaterialSex.setText(btnState);
                    mTvMaterialPhone.setText(data.getUser_phone());
                    if (!TextUtils.isEmpty(data.getUser_setpaypwd())) {
                        mUser_setpaypwd = data.getUser_setpaypwd();
                    }

                    // An empty signature shows the placeholder text, while the signature field
                    // keeps the empty value for SignatureActivity's prefill.
                    if (TextUtils.isEmpty(data.getUser_signature())) {
                        tvSignature.setText("暂无个性签名");
                    } else {
                        tvSignature.setText(data.getUser_signature());
                    }
                }
            }
        });
    }

    /**
     * One handler serves every profile row, dispatched on the clicked view's id.
     */
    @OnClick({R.id.ll_material_avatar, R.id.ll_material_nick_name, R.id.ll_material_birthday,
            R.id.ll_material_sex, R.id.ll_material_signature, R.id.ll_material_location,
            R.id.ll_material_share, R.id.ll_material_address, R.id.ll_material_safeManage})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.ll_material_avatar:
                // The picker allows one photo, with a camera option and no preview; its selection
                // is handled in onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .start(this);
                break;
            case R.id.ll_material_share:
                startActivity(ShareNewActivity.class,false);
                break;
            case R.id.ll_material_nick_name:

                // The current label text is sent as the prefill, and request code 111 routes the
                // reply to the shared branch in onActivityResult.
                intent = new Intent(this, NickNameActivity.class);
                intent.putExtra("nick_name", mTvMaterialNickname.getText().toString());
                startActivityForResult(intent, 111);

                break;
            case R.id.ll_material_birthday:
                mPvTime.show();
                break;

            //----------------------------------地址
            case R.id.ll_material_address:
                startActivity(AddressActivity.class,false);
                break;
            case R.id.ll_material_sex:
                mSexDialog.show();
                break;
            case R.id.ll_material_signature:

                Intent intentS = new Intent(this, SignatureActivity.class);
                intentS.putExtra("signature", signature);
                // The stored signature field, not the label, is sent, so the placeholder text
                // never reaches the editor.
                startActivityForResult(intentS, 111);

                break;

            case R.id.ll_material_location:

                // The location screen receives the displayed text, e.g. "广东 广州", and shows it
                // until a new choice is made.
                String location = mTvMaterialLocation.getText().toString();
                Intent intentL = new Intent(this, MineLocationActivity.class);
                intentL.putExtra("mine_address", location);
                startActivityForResult(intentL, 111);


                break;
            case R.id.ll_material_safeManage:
                // Mode 1 is sent when no pay password is set ("0"), and mode 2 otherwise; for
                // example, a server value of "1" gives 2.
                mBundle.putInt("safemanager_pwd", ("0".equals(mUser_setpaypwd)) ? 1 : 2);
                startActivity(SafeManageActivity.class, false, mBundle);
                break;
        }
    }


}
