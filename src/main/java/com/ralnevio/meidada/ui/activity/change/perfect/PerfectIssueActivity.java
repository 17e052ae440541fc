/*
 * Drives a form that publishes a new exchange listing or, when the launching bundle sets is_edit,
 * edits an existing one whose details are first fetched to prefill the form. creatView reads the
 * launch extras and the category JSON, registers with EventBus, builds the photo grid and pickers,
 * and starts the edit fetch. Pickers, the price dialog and a sticky address event fill the fields
 * and the shared picList. On submit, saveChangeData checks each field in order, encodes the new
 * images on a worker thread into changeData, and calls the attestation endpoint. Depending on its
 * answer, the form is published, updated or handed to PerfectMaterialActivity; a successful
 * publish or update posts "change" and finishes.
 */
package com.ralnevio.meidada.ui.activity.change.perfect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.change.PhotoIssueAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.ChangeData;
import com.ralnevio.meidada.bean.change.ChangeShopEditBean;
import com.ralnevio.meidada.bean.change.ClassTypeBean;
import com.ralnevio.meidada.bean.change.ClassifyBean;
import com.ralnevio.meidada.bean.change.DepositBean;
import com.ralnevio.meidada.bean.change.PutChangeBean;
import com.ralnevio.meidada.bean.mine.AddressListBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.listener.RecyclerItemClickListener;
import com.ralnevio.meidada.network.GsonUtils;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.photo.activity.PhotoPicker;
import com.ralnevio.meidada.photo.activity.PhotoPreview;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.change.SelectAddressActivity;
import com.ralnevio.meidada.ui.fragment.mine.MySwapFragment;
import com.ralnevio.meidada.utils.BaseImageUtils;
import com.ralnevio.meidada.utils.SPUtils;
import com.ralnevio.meidada.utils.StringUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.ralnevio.meidada.wedgit.dialog.PutChangeDialog;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @功能描述 完善发布交口换 页面
 * 涉及到UI部分
 */
public class PerfectIssueActivity extends BaseActivity {

    //服务器地址，图片地址也以此为前缀
    private static final String HOST = "http://api.swap.example:89/";

    /**
     * ButterKnife fills these view fields in creatView, so they are null until bind runs and must
     * not be touched before it.
     */
    @BindView(R.id.rv_perfect_issue)
    RecyclerView mRvPerfectIssue;
    @BindView(R.id.btn_perfect_issue)
    Button btnPerfectIssue;
    @BindView(R.id.et_input_brand)
    EditText etInputBrand;
    @BindView(R.id.et_input_specifications)
    EditText etInputSpecifications;
    @BindView(R.id.tv_input_condition)
    TextView tvInputCondition;
    @BindView(R.id.tv_ship_address)
    TextView tvShipAddress;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_input_buy_time)
    TextView tvInputBuyTime;
    @BindView(R.id.tv_input_intention)
    EditText etInputIntention;
    @BindView(R.id.tv_input_select_category)
    TextView tvInputSelectCategory;
    @BindView(R.id.tv_input_price)
    TextView tvInputPrice;
    @BindView(R.id.rl_select_category)
    RelativeLayout rlSelectCategory;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Built on the worker thread in saveChangeData; the publish and update requests and the bundle
     * for PerfectMaterialActivity all read from this snapshot, not from the views.
     */
    ChangeData changeData;
    /**
     * Holds address_id once an address event has arrived, and is passed to SelectAddressActivity
     * on each later visit.
     */
    Bundle mBundle;
    private PhotoIssueAdapter mPhotoIssueAdapter;
    private TimePickerView mPvTime;
    private OptionsPickerView mPvOptions;
    OptionsPickerView degreeOfNew;
    OptionsPickerView optionCategory;
    /**
     * The same list instance is handed to PhotoIssueAdapter, so changing it and calling
     * notifyDataSetChanged redraws the grid; it mixes local file paths with HOST-prefixed URLs of
     * images already on the server.
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Gathers ids of server images the user has removed, each followed by a comma; it is never
     * cleared, so ids add up across picker rounds.
     */
    private StringBuilder deleteNetPic = new StringBuilder();
    /**
     * Server images of the listing being edited; null for a new listing or before the details
     * arrive, and shrunk as images are deselected.
     */
    private List<ChangeShopEditBean.ChangeShopEditData.ImgsBean> netPicList;
    private ChangeShopEditBean.ChangeShopEditData mData;
    /**
     * Empty until an address event arrives; edit mode resets it to empty, and saveChangeData
     * accepts an empty value only when editing.
     */
    String receiveAddId = "";
    /**
     * Together with RESULTCODE, selects the branch in onActivityResult that puts server images
     * back into picList.
     */
    private int REQUESTCODE = 10;
    public static int RESULTCODE = 12;
    private boolean mIs_edit;
    private String mExchange_id;
    private String mDeletPic = "";
    private ArrayList<String> cardItemCondition = new ArrayList<>();
    /**
     * Ten condition labels for the condition picker; the chosen label text itself is what gets
     * submitted.
     */
    private String[] degreeCondition = {"一成新", "二成新", "三成新", "四成新", "五成新", "六成新", "七成新", "八成新", "九成新", "全新闲置"};
    /**
     * Filled from listC in the same order, so a picker index points to the same category in both
     * lists.
     */
    private ArrayList<ClassTypeBean> itemCategory = new ArrayList<>();
    PutChangeDialog putChangDialog;
    ClassTypeBean classType;
    String classStr = "";
    String classId = "";
    String mSellPrice = "";
    String mBuyPrice = "";
    /**
     * Set from the price dialog or the edit details; 1 keeps a seller price and shows it, any
     * other value clears mSellPrice.
     */
    private int mPerfectIssue=0;
    List<ClassifyBean.ClassifyData> listC = new ArrayList<>();

    /**
     * Order matters: bind before any view access, extras before setClassType because it parses
     * classStr, and initView plus setClassType before getChageDetails, whose callback uses the
     * adapter, the price dialog, listC and optionCategory.
     */
    @Override
    protected void creatView() {
        setContentView(R.layout.activity_perfect_issue);
        ButterKnife.bind(this);
        mBundle = new Bundle();
        // With no bundle extra, mIs_edit stays false, mExchange_id stays null and classStr stays
        // empty.
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mExchange_id = bundle.getString("exchange_id");
            mIs_edit = bundle.getBoolean("is_edit");
            classStr = bundle.getString("classStr");
        }
        // Falls back to the category JSON saved under "exchange_class" when the launcher passed
        // none.
        if (TextUtils.isEmpty(classStr)) {
            classStr = SPUtils.getString("exchange_class", "");
        }
        // EventBus throws when a subscriber registers twice, hence the check; registering also
        // delivers any pending sticky address to getAddress straight away.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
        setClassType();
        setOldNew();
        getChageDetails();
    }

    private void initView() {
        // Prefills the ship address from the app-wide province and city only when both are known.
        if (!TextUtils.isEmpty(CommNames.PROVINCE) && !TextUtils.isEmpty(CommNames.CITY)) {
            tvShipAddress.setText(CommNames.PROVINCE + " " + CommNames.CITY);
        }
        mRvPerfectIssue.setLayoutManager(new GridLayoutManager(this, 4));
        mPhotoIssueAdapter = new PhotoIssueAdapter(PerfectIssueActivity.this, picList);
        mRvPerfectIssue.setAdapter(mPhotoIssueAdapter);
        mRvPerfectIssue.addOnItemTouchListener(new RecyclerItemClickListener(PerfectIssueActivity.this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // View type 1 opens the multi-photo picker with the current picList
                        // preselected and capped at PhotoIssueAdapter.MAX; any other cell opens a
                        // preview at that position. Both report back through onActivityResult with
                        // request code 233 or 666.
                        if (mPhotoIssueAdapter.getItemViewType(position) == 1) {
                            PhotoPicker.builder().setPhotoCount(PhotoIssueAdapter.MAX).setShowCamera(true)
                                    .setPreviewEnabled(false).setSelected(picList)
                                    .start(PerfectIssueActivity.this);
                        } else {
                            PhotoPreview.builder().setPhotos(picList).setCurrentItem(position)
                                    .start(PerfectIssueActivity.this);
                        }
                    }
                }));
        //卖家设置价格
        putChangDialog = new PutChangeDialog(PerfectIssueActivity.this);
        // An empty original price is refused with a toast and no field changes; otherwise
        // mPerfectIssue decides whether the seller price is kept and shown or cleared and replaced
        // by the not-for-sale text.
        putChangDialog.setPutChangeListener(new PutChangeDialog.PutChangeListener() {
            @Override
            public void putChange(String sellerPrice, String buyPrice,int perfectIssue) {
                if (TextUtils.isEmpty(buyPrice)) {
                    ToastUtil.showToasts("原价不能为空");
                } else {
                    mPerfectIssue = perfectIssue;
                    if (mPerfectIssue == 1) {
                        mSellPrice = sellerPrice;
                        tvInputPrice.setText("￥" + mSellPrice);
                    } else {
                        mSellPrice = "";
                        tvInputPrice.setText("不支持购买");
                    }
                    mBuyPrice = buyPrice;
                }
            }
        });
        //时间选择器
        final Calendar cal = Calendar.getInstance();
        // Captured once when the picker is built, so "now" is the moment the page opened, not the
        // moment of selection.
        final Date nowData = cal.getTime();
        mPvTime = new TimePickerView.Builder(PerfectIssueActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // flag is true when the chosen date lies after nowData; such dates are refused and
                // the buy-time field keeps its old text.
                boolean flag = nowData.compareTo(date) == -1 ? true : false;
                if (flag) {
                    ToastUtil.showToasts("你选择的时间过大");
                } else {
                    // Only the text before the first space of the formatted date is shown, and
                    // saveChangeData later reads it back from the view.
                    String dateString = StringUtils.getDateString(date);
                    tvInputBuyTime.setText(dateString.split(" ")[0]);
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setTitleText("购买时间")
                .setSubmitColor(getResources().getColor(R.color.redTextColor))
                .setCancelColor(getResources().getColor(R.color.blackTextColor))
                .setTitleBgColor(0xffffffff) //标题背景颜色
                .build();
    }

    /**
     * One handler for every clickable row; each case opens the matching picker, dialog or screen,
     * or starts the submit.
     */
    @OnClick({R.id.iv_finish, R.id.btn_perfect_issue, R.id.ll_receive_address, R.id.ll_ship_address, R.id.rl_price,
            R.id.rl_buy_time, R.id.rl_condition, R.id.rl_select_category})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                backDialogShow();
                break;
            case R.id.rl_select_category:
                // optionCategory already exists here because setClassType runs in creatView.
                optionCategory.show();
                break;
            case R.id.rl_condition:
                // Hides the soft keyboard first so it does not cover the wheel picker.
                hideInputMethod(PerfectIssueActivity.this);
                degreeOfNew.show();
                break;
            case R.id.rl_buy_time:
                hideInputMethod(PerfectIssueActivity.this);
                mPvTime.show();
                break;
            case R.id.rl_price:
                putChangDialog.show();
                break;
            case R.id.ll_ship_address:
                ShowPickerView();
                break;
            case R.id.ll_receive_address:
                // The chosen address comes back as a sticky EventBus event handled by getAddress,
                // not as an activity result.
                startActivity(SelectAddressActivity.class, false, mBundle);
                break;
            case R.id.btn_perfect_issue:
                saveChangeData();
                break;
        }
    }

    /**
     * Parses classStr into listC and mirrors each entry's classify2 id and name into itemCategory,
     * then builds the category wheel over itemCategory.
     */
    private void setClassType() {
        listC = GsonUtils.fromJson(classStr, new TypeToken<List<ClassifyBean.ClassifyData>>() {
        }.getType());
        for (int i = 0; i < listC.size(); i++) {
            itemCategory.add(new ClassTypeBean(listC.get(i).getClassify2_id(), listC.get(i).getClassify2_name()));
        }

        optionCategory = new OptionsPickerView.Builder(PerfectIssueActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes itemCategory; classType is set only through this callback or by
                // the edit prefill, and saveChangeData requires it.
                classType = itemCategory.get(options1);
                tvInputSelectCategory.setText(classType.getClassName());
            }
        }).setLayoutRes(R.layout.dialog_wheel_discount, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final Button tvCancel = v.findViewById(R.id.btn_wheel_cancel);
                final Button btnConfirm = v.findViewById(R.id.btn_wheel_confirm);
                final TextView tvTitle = v.findViewById(R.id.tv_wheel_title);
                tvTitle.setText("品类选择");
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionCategory.returnData();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionCategory.dismiss();
                    }
                });
            }
        }).isCenterLabel(false).build();
        // The wheel shows itemCategory; with an empty category list nothing can be chosen and
        // submit stops at the category check.
        optionCategory.setPicker(itemCategory);
    }

    /**
     * Builds the single-level condition wheel over the ten labels in degreeCondition, with the
     * same custom confirm and cancel layout as the category wheel.
     */
    private void setOldNew() {
        cardItemCondition.addAll(Arrays.asList(degreeCondition));
        degreeOfNew = new OptionsPickerView.Builder(PerfectIssueActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The label text goes straight into tvInputCondition; saveChangeData reads the
                // view, not an index.
                String tx = cardItemCondition.get(options1);
                tvInputCondition.setText(tx);
            }
        }).setLayoutRes(R.layout.dialog_wheel_discount, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final Button tvCancel = v.findViewById(R.id.btn_wheel_cancel);
                final Button btnConfirm = v.findViewById(R.id.btn_wheel_confirm);
                final TextView tvTitle = v.findViewById(R.id.tv_wheel_title);
                tvTitle.setText("成色选择");
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        degreeOfNew.returnData();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        degreeOfNew.dismiss();
                    }
                });
            }
        }).isCenterLabel(false).build();
        degreeOfNew.setPicker(cardItemCondition);
    }

    /**
     * The two-level region picker is built once on first use and reused, fed by the app-wide
     * province list and per-province city lists.
     */
    private void ShowPickerView() {// 弹出地址选择器
        if (mPvOptions == null) {
            mPvOptions = new OptionsPickerView.Builder(PerfectIssueActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String Ptx = MeiDaDaApp.options1Items.get(options1).replace("省", "");
                    String Ctx = MeiDaDaApp.options2Items.get(options1).get(options2);

                    String tx = Ptx.replace("市", "") + " " + Ctx.replace("市", "");

                    tvShipAddress.setText(tx);
                }
            })
                    .setTitleText("所在地设置")
                    .setSubmitColor(getResources().getColor(R.color.redTextColor))
                    .setCancelColor(getResources().getColor(R.color.blackTextColor))
                    .setTitleBgColor(0xffffffff) //标题背景颜色
                    .build();

            // options2Items must be indexed by the same province position as options1Items, since
            // the callback looks up options2Items.get(options1).
            mPvOptions.setPicker(MeiDaDaApp.options1Items, MeiDaDaApp.options2Items);//二级选择器

        }
        mPvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Puts back each server image whose HOST-prefixed URL is missing from picList, inserting
        // at index 0; two missing images a then b end up ordered b, a at the front.
        if (requestCode == REQUESTCODE && resultCode == RESULTCODE) {
            if (netPicList != null) {
                for (ChangeShopEditBean.ChangeShopEditData.ImgsBean imgsBean : netPicList) {
                    if (!picList.contains(HOST + imgsBean.getImgs_url())) {
                        picList.add(0, HOST + imgsBean.getImgs_url());
                    }
                }
            }
        }

        // Photo results replace picList wholesale with the returned selection; with no data or no
        // extra the list ends up empty.
        if (resultCode == RESULT_OK && (requestCode == 233
                || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            picList.clear();
            if (photos != null)
                picList.addAll(photos);
            // Works out which server images the user dropped, so their ids can be sent as
            // del_imgs.
            if (netPicList != null) {
                List<ChangeShopEditBean.ChangeShopEditData.ImgsBean> deleteList = new ArrayList<>();
                deleteList.addAll(netPicList);
                // Each time a kept image is found it is removed and i is reset to -1, so the scan
                // restarts at 0. Example: deleteList [a,b,c] with a and c still in picList leaves
                // [b].
                for (int i = 0; i < deleteList.size(); i++) {
                    if (picList.contains(HOST + deleteList.get(i).getImgs_url())) {
                        int indexOf = deleteList.indexOf(deleteList.get(i));
                        deleteList.remove(indexOf);
                        i = -1;
                    }
                }
                // Dropped images are recorded by id and removed from netPicList, so the upload
                // filter in saveChangeData only strips server images that are still kept.
                for (ChangeShopEditBean.ChangeShopEditData.ImgsBean imgsBean : deleteList) {
                    deleteNetPic.append(imgsBean.getImgs_id()).append(",");
                    netPicList.remove(netPicList.indexOf(imgsBean));
                }
                // Drops the trailing comma: "5,9," becomes "5,9".
                if (deleteNetPic.length() > 0)
                    mDeletPic = deleteNetPic.substring(0, deleteNetPic.length() - 1);
            }
            // picList is the adapter's own list, so this refresh shows the new selection.
            mPhotoIssueAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A sticky subscriber, so it also receives an address posted before this page registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getAddress(final AddressListBean.AddressListData data) {
        if (data != null) {
            // The id is kept as a string for ChangeData and as an int in mBundle for the next
            // visit to the address screen.
            receiveAddId = "" + data.getAddress_id();
            mBundle.putInt("address_id", data.getAddress_id());
            tvReceiveAddress.setText(data.getAddress_address());
            // TimerTask serves only as a Runnable here; removing the sticky event 50 ms later
            // stops it from being delivered to later registrations.
            tvReceiveAddress.postDelayed(new TimerTask() {
                @Override
                public void run() {
                    EventBus.getDefault().removeStickyEvent(data);
                }
            }, 50);
        }
    }

    //收到发布完成事件时关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String change) {
        // "change" is the string posted after a successful publish or update; any other string is
        // ignored.
        if ("change".equals(change)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any loading tip when the page leaves the foreground.
        endLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in creatView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 交换信息准备
     */
    private void saveChangeData() {
        // Checks run in form order and the first failure shows a toast, clears loading and
        // returns. Title and content count as empty when they hold only spaces, while the other
        // text fields are checked without trimming.
        String title = etTitle.getText().toString();
        if (TextUtils.isEmpty(title.replace(" ", ""))) {
            ToastUtil.showToasts("请输入标题");
            endLoading();
            return;
        }
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content.replace(" ", ""))) {
            ToastUtil.showToasts("请描述一下你的宝贝吧");
            endLoading();
            return;
        }

        // At least one image is needed, either a local pick or a kept server image.
        if (picList == null || picList.size() <= 0) {
            ToastUtil.showToasts("展示一下你的商品图片吧");
            endLoading();
            return;
        }

        // classType comes from the category wheel or the edit prefill.
        if (classType == null || TextUtils.isEmpty(classType.getId())) {
            ToastUtil.showToasts("请选择商品类型");
            endLoading();
            return;
        }
        classId = classType.getId();
        String brand = etInputBrand.getText().toString();    //请选择品牌
        if (TextUtils.isEmpty(brand)) {
            ToastUtil.showToasts("请输入商品品牌");
            endLoading();
            return;
        }
        String specifications = etInputSpecifications.getText().toString();//请选择规格
        if (TextUtils.isEmpty(specifications)) {
            ToastUtil.showToasts("请输入商品规格");
            endLoading();
            return;
        }
        String condition = tvInputCondition.getText().toString(); //请选择成色信息
        if (TextUtils.isEmpty(condition)) {
            ToastUtil.showToasts("请选择商品成色");
            endLoading();
            return;
        }

        //价格设置
        if (TextUtils.isEmpty(mBuyPrice)) {
            ToastUtil.showToasts("请输入商品价格");
            endLoading();
            return;
        }

        String shipAddress = tvShipAddress.getText().toString(); //请选择发货地址
        if (TextUtils.isEmpty(shipAddress)) {
            ToastUtil.showToasts("请选择发货地址");
            endLoading();
            return;
        }

        // A picked address id is required only for new listings; when editing, the prefilled
        // address text below satisfies the check.
        if (TextUtils.isEmpty(receiveAddId) && !mIs_edit) {
            ToastUtil.showToasts("请选择收货地址");
            endLoading();
            return;
        }

        String receiveAddress = tvReceiveAddress.getText().toString(); //请选择收货地址
        if (TextUtils.isEmpty(receiveAddress)) {
            ToastUtil.showToasts("请选择收货地址");
            endLoading();
            return;
        }

        String buytime = tvInputBuyTime.getText().toString(); //请选择购买时间
        if (TextUtils.isEmpty(buytime)) {
            ToastUtil.showToasts("请填写购买时间");
            endLoading();
            return;
        }

        String intentionm = etInputIntention.getText().toString(); //购买意向
        if (TextUtils.isEmpty(intentionm)) {
            ToastUtil.showToasts("请填写购买意向");
            endLoading();
            return;
        }
        // The loading tip stays up through the worker thread and the network calls; each callback
        // path clears it.
        showTip(TipType.LOADING, "");
        // Image encoding runs off the main thread, and it reads picList from this worker thread.
        new Thread() {
            @Override
            public void run() {
                List<String> lists = new ArrayList<>();
                for (int i = 0; i < picList.size(); i++) {
                    lists.add(picList.get(i));
                }
                // When editing, URLs of server images are taken out so only new local files are
                // encoded: [HOST+"x.jpg", "/sdcard/a.jpg"] leaves ["/sdcard/a.jpg"].
                if (netPicList != null && mIs_edit) {
                    for (ChangeShopEditBean.ChangeShopEditData.ImgsBean imgsBean : netPicList) {
                        int indexOf = lists.indexOf(HOST + imgsBean.getImgs_url());
                        if (indexOf != -1) {
                            lists.remove(indexOf);
                        }
                    }
                }
                final String iconBase64 = BaseImageUtils.getImgBase64(lists);
                // Snapshots every validated value into changeData, which the attestation callback
                // and the requests read later.
                changeData = new ChangeData(MeiDaDaApp.sUser_id, title, content, iconBase64, classId, brand, specifications, condition,
                        mPerfectIssue, mBuyPrice, mSellPrice, shipAddress, receiveAddId, buytime, intentionm);
                // Started from the worker thread once changeData is set, so the request never sees
                // a null changeData.
                getIsAuthentication();
            }
        }.start();
    }

    /**
     * 实名认证
     */
    private void getIsAuthentication() {
        // Asks the server for the user's attestation state. Data "1" goes on to update or publish,
        // and the loading tip stays until that request ends. Data "2" opens
        // PerfectMaterialActivity with changeData, is_edit, del_imgs and exchange_id. Any other
        // code or data just clears loading, and a non-200 reply also shows the server message.
        OkGo.<BaseResponseBody>post(HOST + "Home/Exchange/attestation")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            if ("1".equals(body.getData())) {
                                if (mIs_edit) {
                                    uodateChangeData();
                                } else {
                                    putChange();
                                }

                            } else if ("2".equals(body.getData())) {
                                endLoading();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("changeData", changeData);
                                bundle.putBoolean("is_edit", mIs_edit);
                                bundle.putString("del_imgs", mDeletPic);
                                bundle.putString("exchange_id", mExchange_id);
                                startActivity(PerfectMaterialActivity.class, false, bundle);
                            } else {
                                endLoading();
                            }
                        } else {
                            endLoading();
                            if (body != null) {
                                ToastUtil.showToasts(body.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                    }
                });
    }

    /**
     * 发布交口换
     */
    private void putChange() {

        // Sends the changeData snapshot as form fields; the ship-region text goes as
        // exchange_positioning and the picked address id as address_id.
        OkGo.<PutChangeBean>post(HOST + "Home/Exchangebuy/publish")
                .tag(this)
                .params("user_id", changeData.getUser_id())
                .params("exchange_title", changeData.getExchange_title() + "")
                .params("exchange_desc", changeData.getExchange_desc() + "")
                .params("imgs", changeData.getImgs() + "")
                .params("exchange_brand", changeData.getExchange_brand() + "")
                .params("exchange_cid", changeData.getExchange_cid() + "")
                .params("exchange_size", changeData.getExchange_size() + "")
                .params("exchange_old", changeData.getExchange_old() + "")
                .params("exchange_is_buy", changeData.getExchange_is_buy())
                .params("exchange_price", changeData.getExchange_price() + "")
                .params("exchange_discount_price", changeData.getExchange_discount_price() + "")
                .params("exchange_positioning", changeData.getExchange_city() + "")
                .params("address_id", changeData.getAddress_id() + "")
                .params("exchange_buytime", changeData.getExchange_buytime() + "")
                .params("exchange_wish", changeData.getExchange_wish() + "")
                .execute(new JsonCallback<PutChangeBean>() {
                    @Override
                    public void onSuccess(PutChangeBean body, Call call, Response response) {
                        endLoading();
                        // On success it flags MySwapFragment.isChange, posts "change" for open
                        // subscribers, including this page's refresh, and closes. A reply without
                        // data only clears loading.
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            body.getData().getExchange_id();
                            MySwapFragment.isChange = true;
                            EventBus.getDefault().post("change");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                    }
                });
    }

    /**
     * 完善修改页面
     */
    private void getChageDetails() {
        // Does nothing for new listings; in edit mode it relabels the submit button and prefills
        // every field from the server.
        if (mIs_edit) {
            btnPerfectIssue.setText("编辑");
            OkGo.<ChangeShopEditBean>post(HOST + "Home/Exchangebuy/editdetails")
                    .tag(this)
                    .params("exchange_id", mExchange_id)
                    .execute(new JsonCallback<ChangeShopEditBean>() {
                        @Override
                        public void onSuccess(ChangeShopEditBean body, Call call, Response response) {
                            if (body != null && body.getData() != null) {
                                if (body.getData() != null) {
                                    mData = body.getData();
                                    etTitle.setText(mData.getExchange_title());
                                    etContent.setText(mData.getExchange_desc());
                                    tvInputCondition.setText(mData.getExchange_old());
                                    etInputSpecifications.setText(mData.getExchange_size());
                                    etInputBrand.setText(mData.getExchange_brand());

                                    // Restores pricing the same way the price dialog listener
                                    // does, and pushes the values back into the dialog so
                                    // reopening it shows them.
                                    mPerfectIssue = mData.getExchange_is_buy();
                                    mBuyPrice = mData.getExchange_price();
                                    if (mPerfectIssue == 1) {
                                        mSellPrice = mData.getExchange_nowprice();
                                        tvInputPrice.setText(mSellPrice);
                                        putChangDialog.setPutChangeData(mSellPrice, mBuyPrice, mPerfectIssue);
                                    } else {
                                        mSellPrice = "";
                                        tvInputPrice.setText("不支持购买");
                                        putChangDialog.setPutChangeData(null, mBuyPrice, mPerfectIssue);
                                    }
                                    // Building classType directly lets submit pass the category
                                    // check without the user touching the wheel.
                                    classType = new ClassTypeBean(mData.getExchange_cid(), mData.getExchange_cid_name());
                                    tvInputSelectCategory.setText(mData.getExchange_cid_name());
                                    // Preselects the wheel row whose name matches; if several
                                    // names match, the last one wins.
                                    for (int i = 0; i < listC.size(); i++) {
                                        if (listC.get(i).getClassify2_name().equals(mData.getExchange_cid_name())) {
                                            optionCategory.setSelectOptions(i);
                                        }
                                    }
                                    tvInputBuyTime.setText(mData.getExchange_buytime());
                                    etInputIntention.setText(mData.getExchange_wish());
                                    tvShipAddress.setText(mData.getExchange_city());
                                    // Cleared so an edit keeps the existing address text unless
                                    // the user picks a new one, which sets the id through
                                    // getAddress.
                                    receiveAddId = "";
                                    tvReceiveAddress.setText(mData.getExchange_address());

                                    // picList gets the HOST-prefixed form, the same form
                                    // onActivityResult and saveChangeData compare against.
                                    netPicList = mData.getImgs();
                                    for (ChangeShopEditBean.ChangeShopEditData.ImgsBean imgsBean : mData.getImgs()) {
                                        picList.add(HOST + imgsBean.getImgs_url());
                                    }
                                    mPhotoIssueAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 修改更新商品信息
     */
    private void uodateChangeData() {
        // Like putChange, but it sends exchange_id and the comma-joined del_imgs; only a 200 reply
        // with non-null data flags the list, posts "change" and finishes.
        OkGo.<BaseResponseBody>post(HOST + "Home/Exchangebuy/doEdit")
                .tag(this)
                .params("exchange_id", mExchange_id)
                .params("exchange_title", changeData.getExchange_title())
                .params("exchange_desc", changeData.getExchange_desc())
                .params("imgs", changeData.getImgs())
                .params("del_imgs", mDeletPic)
                .params("exchange_brand", changeData.getExchange_brand())
                .params("exchange_cid", changeData.getExchange_cid())
                .params("exchange_size", changeData.getExchange_size() + "")
                .params("exchange_old", changeData.getExchange_old() + "")
                .params("exchange_is_buy", changeData.getExchange_is_buy())
                .params("exchange_price", changeData.getExchange_price() + "")
                .params("exchange_discount_price", changeData.getExchange_discount_price() + "")
                .params("exchange_positioning", changeData.getExchange_city() + "")
                .params("address_id", changeData.getAddress_id())
                .params("exchange_buytime", changeData.getExchange_buytime() + "")
                .params("exchange_wish", changeData.getExchange_wish() + "")
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            MySwapFragment.isChange = true;
                            EventBus.getDefault().post("change");
                            finish();

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                    }
                });
    }

    /**
     * 支付押金
     */
    private void isPayDeposit(final String changeId) {
        // Requests the deposit for the listing. A total above zero opens ContributeCashActivity
        // with the deposit and listing id; zero or less flags the list, posts "change" and reruns
        // the attestation check. The total must be a numeric string for BigDecimal to parse it.
        OkGo.<DepositBean>post(HOST + "Home/Exchangebuy/paydeposit")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("price", changeData.getExchange_price())
                .params("exchange_id", changeId)
                .execute(new JsonCallback<DepositBean>() {
                    @Override
                    public void onSuccess(DepositBean body, Call call, Response response) {
                        if (body != null && body.getData() != null) {
                            DepositBean.Deposit deposit = body.getData();
                            BigDecimal money = new BigDecimal(deposit.getTotal());
                            int i = money.compareTo(BigDecimal.ZERO);
                            if (i == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("Deposit", deposit);
                                bundle.putString("changeId", changeId);
                                startActivity(ContributeCashActivity.class, false, bundle);
                            } else {
                                MySwapFragment.isChange = true;
                                EventBus.getDefault().post("change");
                                getIsAuthentication();
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //是否触发按键为back键或者返回键
        if (keyCode == event.KEYCODE_BACK) {
            backDialogShow();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 返回键处理
     */
    void backDialogShow() {
        // Confirming finishes the page without saving; the cancel choice runs no code of its own.
        MultiDialog dialog = new MultiDialog(PerfectIssueActivity.this);
        dialog.setTitle("你确实要取消发布吗？").setCancelListener("考虑一下", new MultiDialog.CancelListener() {
            @Override
            public void cancel() {

            }
        })
                .setConfirmListener("取消发布", new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        finish();
                    }

                }).show();
    }
}
