/*
 * Edits an existing draft and publishes it. initView reads the draft id from the launching bundle
 * and wires the photo grid, then getDraft loads the draft's text, photos and linked goods. The
 * photo picker, the preview and the goods picker all return through onActivityResult. Submitting
 * checks for at least one photo and non-blank text, shows a loading tip and runs putDynamic on a
 * background thread. putDynamic splits the photos into kept server images and new local files and
 * sends both with a list of removed image ids; on success it posts "rePutDraft" on EventBus, which
 * MyDraftActivity uses to reload, and closes.
 */
package com.ralnevio.meidada.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.change.PhotoIssueAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.DynamicDetailBean;
import com.ralnevio.meidada.bean.Imgs;
import com.ralnevio.meidada.bean.dynamic.ContactShopBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.listener.RecyclerItemClickListener;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.photo.activity.PhotoPicker;
import com.ralnevio.meidada.photo.activity.PhotoPreview;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.stir.ContactShopActivity;
import com.ralnevio.meidada.utils.BaseImageUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 草稿跟新发布
 */
public class RePutDraftActivity extends BaseActivity {

    @BindView(R.id.iv_dynamic_buyer)
    ImageView ivDynamicBuyer;
    @BindView(R.id.rv_dynamic_pics)
    RecyclerView rvDynamicPics;
    @BindView(R.id.et_dynamic_content)
    EditText etDynamicContent;
    @BindView(R.id.iv_shop_img)
    ImageView ivShopImg;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_logistics)
    TextView tvShopPrice;
    @BindView(R.id.rl_content_shop)
    RelativeLayout rlContentShop;

    /**
     * Holds both kinds of photo: server images stored as the base address plus their path, and
     * newly picked local paths. putDynamic tells them apart by that prefix.
     */
    private ArrayList<String> picList = new ArrayList<>();
    private PhotoIssueAdapter adapter;

    /**
     * The draft's images as the server returned them. Used to map kept URLs back to image ids and
     * to work out which images were removed.
     */
    private List<Imgs> ImgList = new ArrayList<>();

    /**
     * Stays empty if the screen opens without a bundle, and is sent as post_id both when loading
     * and when publishing.
     */
    private String dynamicId = ""; //动态id

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_re_put_draft);
        ButterKnife.bind(this);
        initView();
        getDraft();
    }

    private void initView() {
        // getDraft sends the id read here, so initView must run before it.
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            dynamicId = bundle.getString("dynamicId");
        }

        rvDynamicPics.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoIssueAdapter(RePutDraftActivity.this, picList);
        rvDynamicPics.setAdapter(adapter);
        rvDynamicPics.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (adapter.getItemViewType(position) == 1) {
                    // Passing picList as the selection keeps the current photos, server ones
                    // included, checked in the picker; the chosen list comes back in
                    // onActivityResult.
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoIssueAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(picList)
                            .start(RePutDraftActivity.this);
                } else {
                    // The preview opens at the tapped index of picList.
                    PhotoPreview.builder()
                            .setPhotos(picList)
                            .setCurrentItem(position)
                            .start(RePutDraftActivity.this);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both accepted request codes return the full selection under "SELECTED_PHOTOS", so
        // picList is replaced rather than appended to; a result with no list empties the grid.
        if (resultCode == RESULT_OK) {
            if ((requestCode == 233 || requestCode == 666)) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                picList.clear();
                if (photos != null) {
                    picList.addAll(photos);
                }
                adapter.notifyDataSetChanged();
            }
        }

        //带货
        if (requestCode == 1 && resultCode == 2) {
            // The goods picker answers with result code 2, and the chosen item is kept in shop so
            // putDynamic can send its id.
            shop = (ContactShopBean.ContactShop) data.getSerializableExtra("ContactShop");
            ivDynamicBuyer.setImageResource(R.mipmap.icon_buyer_show_red);
            rlContentShop.setVisibility(View.VISIBLE);
            Utils.GlideLoad("http://api.notes.example:89/" + shop.getBuygoods_imgs(), ivShopImg);
            tvShopName.setText(shop.getBuygoods_title());
            tvShopPrice.setText(shop.getBuygoods_newprice());
        }
    }

    /**
     * Set only by the goods picker result; goods shown from the loaded draft do not fill it, so
     * post_gid is sent empty unless goods are chosen on this screen.
     */
    ContactShopBean.ContactShop shop;//商品

    @OnClick({R.id.iv_dynamic_buyer, R.id.tv_put})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dynamic_buyer:
                //跳转关联商品
                Intent intent = new Intent(this, ContactShopActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_put:
                // Publishing needs at least one photo and text that is not blank after trimming
                // and removing spaces; for example, "  " is rejected.
                if (picList.size() < 1) {
                    ToastUtil.showToasts("请选择最少一张图片");
                    return;
                }
                final String content = etDynamicContent.getText().toString().trim();
                if (TextUtils.isEmpty(content.replace(" ", ""))) {
                    ToastUtil.showToasts("请输入内容");
                    return;
                }
                // The tip stays up until endLoading runs in the request's success or error
                // callback.
                showTip(TipType.LOADING, "");
                // putDynamic base64-encodes every new photo before sending, so it runs on its own
                // thread instead of the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        putDynamic(content);
                    }
                }.start();
                break;
        }
    }

    private void putDynamic(String content) {
        List<String> list = new ArrayList<>();
        List<Imgs> saveList = new ArrayList<>();
        // Photos whose path contains the server address are matched back to their Imgs entry and
        // kept; everything else is a new local file to upload. Example: picList [server+"a.jpg",
        // "/sdcard/b.jpg"] with ImgList ids 3 (a.jpg) and 4 (c.jpg) gives saveList [3] and list
        // ["/sdcard/b.jpg"].
        for (int i = 0; i < picList.size(); i++) {
            if (picList.get(i).contains("http://api.notes.example:89/")) {
                for (Imgs imgs : ImgList) {
                    if (("http://api.notes.example:89/" + imgs.getImgs_url()).equals(picList.get(i))) {
                        saveList.add(imgs);
                        break;
                    }
                }
            } else {
                list.add(picList.get(i));
            }
        }

        // Only the new local photos are encoded and sent as imgs.
        String iconBase64 = BaseImageUtils.getImgBase64(list);

        // Every draft image not kept is reported for deletion; in the example above delList is
        // [4].
        List<Imgs> delList = new ArrayList<>();
        delList.addAll(ImgList);
        delList.removeAll(saveList);
        String delStr = "";
        // Builds a comma-separated id list, e.g. ids 4 and 7 give "4,7"; with no removals it stays
        // "".
        for (int i = 0; i < delList.size(); i++) {
            if (i == 0) {
                delStr = delList.get(i).getImgs_id();
            } else {
                delStr += "," + delList.get(i).getImgs_id();
            }
        }

        String shopId = "";

        if (shop != null) {
            shopId = shop.getBuygoods_gid();
        }

        OkGo.post("http://api.notes.example:89/Home/iosRelease/postRelease")
                .tag(this)
                .params("post_id", dynamicId)
                .params("post_desc", content)
                .params("post_gid", shopId)
                .params("delImgs", delStr)
                .params("imgs", iconBase64)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Dismisses the loading tip before the base error handling runs.
                        endLoading();
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        // A non-200 reply only dismisses the tip, leaving the screen open for
                        // another try.
                        if (body != null && body.getCode() == 200) {
                            ToastUtil.showToasts("发布成功");
                            // MyDraftActivity listens for this exact string and reloads its list.
                            EventBus.getDefault().post("rePutDraft");
                            finish();
                        }
                    }
                });
    }

    private void getDraft() {
        OkGo.post("http://api.notes.example:89/Home/Post/draftdetails")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("post_id", dynamicId)
                .execute(new JsonCallback<DynamicDetailBean>() {
                    @Override
                    public void onSuccess(DynamicDetailBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            DynamicDetailBean.DynamicDetail detail = body.getData();
                            // The text field is filled only when the draft has a description.
                            if (!TextUtils.isEmpty(detail.getPost_desc())) {
                                etDynamicContent.setText("" + detail.getPost_desc());
                            }
                            if (detail.getImgs() != null) {
                                ImgList = detail.getImgs();
                                // The goods card starts hidden and the buyer icon grey; an image
                                // carrying a goods id switches both on.
                                rlContentShop.setVisibility(View.GONE);
                                ivDynamicBuyer.setImageResource(R.mipmap.icon_buyer_show_gray);
                                for (int i = 0; i < ImgList.size(); i++) {
                                    Imgs img = ImgList.get(i);
                                    // Images without a goods id are draft photos and go into
                                    // picList with the server address prefixed, the form
                                    // putDynamic later matches. An image with a goods id fills the
                                    // goods card instead.
                                    if (img.getGoods_id() == null) {
                                        picList.add("http://api.notes.example:89/" + img.getImgs_url());
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        rlContentShop.setVisibility(View.VISIBLE);
                                        ivDynamicBuyer.setImageResource(R.mipmap.icon_buyer_show_red);
                                        Utils.GlideLoad("http://api.notes.example:89/" + img.getImgs_url(), ivShopImg, R.mipmap.img_default_photo);
                                        tvShopName.setText(img.getGoods_title());
                                        tvShopPrice.setText("￥"+img.getGoods_nowprice());
                                    }
                                }
                            } else {
                                rlContentShop.setVisibility(View.GONE);
                                ivDynamicBuyer.setImageResource(R.mipmap.icon_buyer_show_gray);
                            }
                        }
                    }
                });
    }

}
