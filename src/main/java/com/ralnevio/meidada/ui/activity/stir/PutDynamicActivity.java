/*
 * Screen for composing a post from text and pictures, with an optional linked goods entry, and
 * then either publishing it or saving it as a draft. Pictures are chosen through PhotoPicker or
 * PhotoPreview, and the linked entry through ContactShopActivity; both answer via
 * onActivityResult, which rewrites picList and shop. Publishing and draft saving each show a
 * loading tip, then on a new thread send the text, the Base64 form of picList and the entry id to
 * the server, and a 200 reply closes the screen. Leaving by back key or back button with non-blank
 * text first asks whether to save a draft.
 */
package com.ralnevio.meidada.ui.activity.stir;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.ralnevio.meidada.bean.dynamic.ContactShopBean;
import com.ralnevio.meidada.listener.RecyclerItemClickListener;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.photo.activity.PhotoPicker;
import com.ralnevio.meidada.photo.activity.PhotoPreview;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.BaseImageUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.MarqueeTextView;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PutDynamicActivity extends BaseActivity {
    @BindView(R.id.tv_notice)
    MarqueeTextView tvNotice;
    @BindView(R.id.et_dynamic_content)
    EditText etDynamicContent;
    @BindView(R.id.rv_dynamic_pics)
    RecyclerView rvDynamicPics;
    @BindView(R.id.iv_dynamic_buyer)
    ImageView ivDynamicBuyer;
    private PhotoIssueAdapter adapter;
    /**
     * Paths of the chosen pictures; the adapter shares this list, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * The linked goods entry, or null when none was picked; null makes both requests send an empty
     * post_gid.
     */
    ContactShopBean.ContactShop shop;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.rl_content_shop)
    RelativeLayout rlContentShop;
    @BindView(R.id.iv_shop_img)
    ImageView ivShopImg;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_logistics)
    TextView tvShopPrice;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_put_dynamic);
        ButterKnife.bind(this);
        initView();
    }

    String notice = "";

    private void initView() {
        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string, so the
        // notice bar is hidden.
        notice = getIntent().getStringExtra("notice");
        if (!TextUtils.isEmpty(notice)) {
            rlNotice.setVisibility(View.VISIBLE);
            // The notice is shown twice with eight spaces between the copies, and parsed as HTML
            // so markup inside the extra is rendered rather than shown literally.
            tvNotice.setText(Html.fromHtml(notice + "        " + notice));
        } else {
            rlNotice.setVisibility(View.GONE);
        }

        // Created once here; caseDraftDialog reattaches its confirm and cancel listeners each time
        // it shows it.
        mDialog = new MultiDialog(this).setTitle("是否保存内容到草稿中？");
        rvDynamicPics.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoIssueAdapter(this, picList);
        rvDynamicPics.setAdapter(adapter);


        rvDynamicPics.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (adapter.getItemViewType(position) == 1) {
                    // The picker opens with the current picList preselected and a limit of
                    // PhotoIssueAdapter.MAX pictures, so its result replaces the selection rather
                    // than adding to it.
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoIssueAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(picList)
                            .start(PutDynamicActivity.this);
                } else {
                    // Any other cell previews all pictures, starting at the tapped position.
                    PhotoPreview.builder()
                            .setPhotos(picList)
                            .setCurrentItem(position)
                            .start(PutDynamicActivity.this);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 233 or 666 and RESULT_OK carry a picture list under
        // SELECTED_PHOTOS that replaces picList wholesale; a missing data Intent or extra empties
        // it, so three chosen pictures become zero.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> list = null;
            if (data != null) {
                list = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            picList.clear();
            if (list != null) {
                picList.addAll(list);
            }
            adapter.notifyDataSetChanged();
        }
        // Request 1 with result 2 is the reply from ContactShopActivity. It marks the buyer icon
        // red and shows the entry card, filled with the image (server root plus the entry's image
        // path), the title and the new price.
        if (requestCode == 1 && resultCode == 2) {
            shop = (ContactShopBean.ContactShop) data.getSerializableExtra("ContactShop");
            ivDynamicBuyer.setImageResource(R.mipmap.icon_buyer_show_red);
            rlContentShop.setVisibility(View.VISIBLE);
            Utils.GlideLoad("http://app.example:89/" + shop.getBuygoods_imgs(), ivShopImg, R.mipmap.img_default_photo);
            tvShopName.setText(shop.getBuygoods_title());
            tvShopPrice.setText(shop.getBuygoods_newprice());
        }
    }

    @OnClick({R.id.tv_put, R.id.tv_look_rules, R.id.iv_dynamic_buyer, R.id.tv_goback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_goback:
                caseDraftDialog();
                break;
            case R.id.tv_put:
                // Publishing needs at least one picture and some text; if either is missing, a
                // toast is shown and the method returns before any loading tip appears.
                if (picList.size() < 1) {
                    ToastUtil.showToasts("请选择最少一张图片");
                    return;
                }
                final String content = etDynamicContent.getText().toString().trim();
                if (TextUtils.isEmpty(content.replace(" ", ""))) {
                    ToastUtil.showToasts("请输入内容");
                    return;
                }
                showTip(TipType.LOADING, "");
                // putDynamic first turns every picture into Base64 through BaseImageUtils and only
                // then posts, so the whole call runs off the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        putDynamic(content);
                    }
                }.start();
                break;

            case R.id.iv_dynamic_buyer:
                //跳转相关页面
                Intent intent = new Intent(this, ContactShopActivity.class);
                // Request code 1 is what onActivityResult checks to recognise the picked entry.
                startActivityForResult(intent, 1);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is taken over and super is skipped, so Activity's default back handling
        // never starts; caseDraftDialog decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            caseDraftDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private MultiDialog mDialog;

    /**
     * Only the text decides: blank or whitespace-only text closes the screen at once, even with
     * pictures chosen. Otherwise confirm saves a draft on a new thread, and cancel closes without
     * saving.
     */
    private void caseDraftDialog() {
        String content = etDynamicContent.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            finish();
        } else {
            mDialog.show();
            mDialog.setConfirmListener(new MultiDialog.ConfirmListener() {
                @Override
                public void confirm() {
                    showTip(TipType.LOADING, "");
                    new Thread() {
                        @Override
                        public void run() {
                            saveDraft();
                        }
                    }.start();
                }
            });
            mDialog.setCancelListener(new MultiDialog.CancelListener() {
                @Override
                public void cancel() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading tip that is still showing if the screen closes while a request is
        // running.
        endLoading();
    }

    /**
     * Called on a worker thread from onViewClicked with the trimmed text.
     */
    private void putDynamic(String content) {
        String shopId = "";
        if (null != shop) {
            shopId = shop.getBuygoods_gid();
        }
        String iconBase64 = BaseImageUtils.getImgBase64(picList);
        OkGo.<BaseResponseBody>post("http://app.example:89/Home/iosRelease/post")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("post_desc", content)
                .params("post_gid", shopId)
                .params("imgs", iconBase64)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        endLoading();
                        // Only code 200 posts the "issue_dynamic" event and closes the screen; any
                        // other code just removes the loading tip and leaves the screen open for
                        // another try.
                        if (null != baseResponseBody && baseResponseBody.getCode() == 200) {
                            ToastUtil.showToasts("发布成功");
                            EventBus.getDefault().post("issue_dynamic");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The tip is removed before the base JsonCallback error handling runs.
                        endLoading();
                        super.onError(call, response, e);
                    }
                });
    }

    private void saveDraft() {
        // Unlike putDynamic, the draft sends the text untrimmed and does not require any picture;
        // with no entry picked, post_gid is empty.
        final String content = etDynamicContent.getText().toString();
        final String iconBase64 = BaseImageUtils.getImgBase64(picList);
        String shopId = "";
        if (null != shop) {
            shopId = shop.getBuygoods_gid();
        }
        OkGo.<BaseResponseBody>post("http://app.example:89/Home/iosRelease/draft")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("post_desc", content)
                .params("post_gid", shopId)
                .params("imgs", iconBase64)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        endLoading();
                        // The screen closes only after a 200 reply, so a failed draft save keeps
                        // the user's content on screen.
                        if (null != baseResponseBody && baseResponseBody.getCode() == 200) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        endLoading();
                        super.onError(call, response, e);
                    }
                });
    }
}
