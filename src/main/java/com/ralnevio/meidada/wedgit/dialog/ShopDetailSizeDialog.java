/*
 * A bottom-anchored dialog lets the user pick a product's spec options and a quantity, then hands
 * the choice to a ShopDetailSizeListener. Building the dialog binds the views and posts a request
 * for the product's spec header. The reply sets flagSize to the number of spec groups (0, 1 or 2)
 * and builds the matching adapter over mList. When flagSize is nonzero it also fetches option
 * data, which is inserted after the header rows. The adapters report choices back through
 * getColor, getPic, change, reset, resert and newPeople. These update the shown price, stock and
 * image, plus the fields that order later reads together with the quantity box.
 */
package com.ralnevio.meidada.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.ShopDetailSizeAdapter;
import com.ralnevio.meidada.adapter.buy.ShopDetailSizeSingleAdapter;
import com.ralnevio.meidada.bean.MultipleItem;
import com.ralnevio.meidada.bean.shop.ShopDetailHeadBean;
import com.ralnevio.meidada.bean.shop.ShopDetailSizeBean;
import com.ralnevio.meidada.bean.shop.ShopDetailSizeSingleBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements both adapter listener interfaces, so whichever adapter initAdapter builds can report
 * selections back to this dialog.
 */
public class ShopDetailSizeDialog extends Dialog implements ShopDetailSizeAdapter.ShopDetailSizeListener, ShopDetailSizeSingleAdapter.ShopDetailSizeSingleListener {

    private Context mContext;
    private ShopDetailSizeListener mShopDetailSizeListener;
    @BindView(R.id.iv_size_dialog_pic)
    ImageView ivSizeDialogPic;
    @BindView(R.id.view_empty)
    View mViewEmpty;
    /**
     * Not bound by ButterKnife; initAdapter assigns it from the footer view, so it stays null
     * until initAdapter has run.
     */
    EditText mEtDialogSizeCount;
    @BindView(R.id.tv_size_dialog_price)
    TextView tvSizeDialogPrice;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.tv_size_dialog_count)
    TextView mTvSizeDialogCount;
    @BindView(R.id.tv_size_dialog_select)
    TextView mTvSizeDialogSelect;
    @BindView(R.id.rv_dialog)
    RecyclerView rvDialog;
    @BindView(R.id.btn_detail_change)
    Button btnDetailChange;
    @BindView(R.id.btn_detail_buy)
    Button btnDetailBuy;
    /**
     * Also taken from the footer in initAdapter, not from the dialog layout.
     */
    private View mView_bottom;
    /**
     * Values chosen in the first and second spec group; an empty string means nothing has been
     * chosen yet.
     */
    private String currentColor = "";
    private String currentSize = "";
    private String mGood_id;
    /**
     * Adapter rows: initShop adds one header row (type 1) per spec group, and getInfo inserts
     * option rows (type 2) after them.
     */
    private List<MultipleItem> mList = new ArrayList<>();
    BaseMultiItemQuickAdapter mAdapter;
    /**
     * Upper bound for the quantity box. It is reset to the total stock or to the chosen option's
     * stock whenever the selection changes.
     */
    int repertory;
    int count;
    private String oldPrice;
    private String pic;
    private String goods_detail_id;
    private ShopDetailHeadBean mBody;
    /**
     * Number of spec groups: 0 for a plain product, 1 or 2 otherwise. It picks the request in
     * getInfo, the check in selectColorAndSize and the label text in the delayed updates.
     */
    int flagSize = 0;
    /**
     * Values 0, 1 and 2 select which price and stock fields getColor reads from an option bean.
     */
    int intActivityType = 0;
    int isNewPeople = 0;
    /**
     * Names of the first and second spec group; they are used in the "not selected" prompts and in
     * the strings handed to the listener.
     */
    String colorName = "";
    String sizeName = "";
    /**
     * Set by the adapter through newPeople(); when true, order refuses any quantity above 1.
     */
    Boolean newPeople = false;
    /**
     * When true, initAdapter hides the change button and relabels the buy button for editing.
     */
    Boolean bEdit;
    /**
     * initView runs the layout, binding and network request here, so the dialog is returned before
     * its content is filled in by the asynchronous reply.
     */
    public ShopDetailSizeDialog(Boolean bEdit, @NonNull Context context, String good_id, ShopDetailSizeListener shopDetailSizeDialog) {
        super(context, R.style.dialog);
        mShopDetailSizeListener = shopDetailSizeDialog;
        mContext = context;
        this.mGood_id = good_id;
        this.bEdit = bEdit;
        initView();
        setOnClick();
    }

    private void setOnClick() {

    }


    private void initView() {
        this.setContentView(R.layout.dialog_size);
        Window window = getWindow();
        //设置窗口显示位置为屏幕底部
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Hands the modified params back so the full-width bottom placement takes effect.
        onWindowAttributesChanged(lp);
        //点击窗口外部可关闭
        this.setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);

        getFlag();

    }

    /**
     * Returns true and shows a toast when a required choice is missing, judged only from the
     * selection label's text. Example with names Color and Size: "请选择 Color Size" splits to
     * ["请选择","Color","Size"]; length is 3 and str[1] equals colorName, so the toast asks for
     * Color. "已选择Red" becomes " Red", which splits to ["","Red"]; length 2, so the toast asks for
     * Size. "已选择Red L" splits to ["","Red","L"], and str[1] is not colorName, so the check passes.
     */
    private boolean selectColorAndSize() {
        if (flagSize == 2) {
            String[] str = mTvSizeDialogSelect.getText().toString().replace("已选择", " ").split(" ");
            if (str.length >= 3 && str[1].equals(colorName)) {
                ToastUtil.showToasts("还未选择" + colorName);
                return true;
            } else if (str.length == 2) {
                ToastUtil.showToasts("还未选择" + sizeName);
                return true;
            }
        } else if (flagSize == 1) {
            // With one group, "请选择 Color" splits to ["请选择","Color"] and fails the check. "已选择Red"
            // splits to ["","Red"] and passes.
            String[] str = mTvSizeDialogSelect.getText().toString().replace("已选择", " ").split(" ");
            if ((str.length >= 2 && str[1].equals(colorName))) {
                ToastUtil.showToasts("还未选择" + colorName);
                return true;
            }
        }
        return false;
    }

    /**
     * Posts goods_id and user_id and acts only on a code-200 reply with data. It stores the body
     * in mBody, which getColor and resert read later, fills the header through initShop, then
     * chooses flagSize and an adapter from the number of spec groups.
     */
    private void getFlag() {
        OkGo.post("http://app.shop.example:89/Home/Car/showName").tag(this)
                .params("goods_id", mGood_id)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<ShopDetailHeadBean>() {
                    @Override
                    public void onSuccess(ShopDetailHeadBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            if (body.getData() != null && body.getData().size() > 0) {
                                mBody = body;

                                initShop(true, body, false);

                                if (body.getData().size() == 1) {
                                    // A single group with an empty name is treated as having no
                                    // options: flagSize stays 0, but a two-group adapter is still
                                    // built so the quantity footer exists.
                                    if (TextUtils.isEmpty(body.getData().get(0).getNorm_name())) {
                                        initAdapter(false);
                                        flagSize = 0;
                                    } else {
                                        flagSize = body.getData().size();

                                        // With one group, the activity type and isNewPeople come
                                        // from the first entry and are set before
                                        // initAdapter(true) passes them on.
                                        intActivityType = body.getData().get(0).getGoods_activities();
                                        colorName = (body.getData().get(0).getNorm_name());
                                        isNewPeople = ((ShopDetailHeadBean.DataBean) body.getData().get(0)).getIsNewPeople();
                                        initAdapter(true);
                                    }
                                } else if (body.getData().size() == 2) {
                                    initAdapter(false);
                                    flagSize = body.getData().size();
                                    // With two groups, the activity type is read from the second
                                    // entry and the group names from entries 0 and 1.
                                    intActivityType = body.getData().get(1).getGoods_activities();
                                    colorName = (body.getData().get(0).getNorm_name());
                                    sizeName = body.getData().get(1).getNorm_name();
                                    isNewPeople = body.getData().get(0).getIsNewPeople();
                                }
                            }
                            // Plain product: the detail id comes straight from the header, and
                            // clearing mList removes the header row initShop added. The selection
                            // label and separators are hidden and the empty view shown.
                            if (flagSize == 0 && body.getData().size() > 0) {
                                goods_detail_id = body.getData().get(0).getGoods_detail_id();
                                isNewPeople = body.getData().get(0).getIsNewPeople();

                                mTvSizeDialogSelect.setVisibility(View.INVISIBLE);
                                mList.clear();
                                mView_bottom.setVisibility(View.INVISIBLE);
                                mView.setVisibility(View.INVISIBLE);
                                mViewEmpty.setVisibility(View.VISIBLE);
                                mTvSizeDialogSelect.setVisibility(View.INVISIBLE);
                                // The header's goods price from initShop is replaced by the detail
                                // price only when isNewPeople is 0.
                                if (isNewPeople == 0) {
                                    tvSizeDialogPrice.setText("¥" + body.getData().get(0).getGoods_detail_price());
                                }
                            } else if (flagSize != 0) {
                                // getInfo's callbacks use mAdapter, so it runs only on the
                                // branches where initAdapter has already been called.
                                getInfo();
                            }
                        }
                    }
                });
    }

    /**
     * Shows image, price and total stock from the first data entry and builds the prompt label
     * from every group name. Only getFlag passes first=true, so header rows are added to mList
     * once. When haveSon is true, the label shows "已选择" plus currentColor in highlight color
     * instead of the prompt.
     */
    private void initShop(Boolean first, ShopDetailHeadBean body, boolean haveSon) {
        Utils.GlideLoad("http://app.shop.example:89/" + body.getData().get(0).getImgs_url(), ivSizeDialogPic);
        tvSizeDialogPrice.setText("¥" + body.getData().get(0).getGoods_price());
        mTvSizeDialogCount.setText("总库存 " + body.getData().get(0).getSumnum());
        // Integer.valueOf throws NumberFormatException when sumnum is not a plain integer string.
        repertory = Integer.valueOf(body.getData().get(0).getSumnum());
        StringBuilder stringBuilder = new StringBuilder();
        for (ShopDetailHeadBean.DataBean shopDetailHeadData : body.getData()) {
            stringBuilder.append(" " + shopDetailHeadData.getNorm_name());
            if (first) {
                mList.add(new MultipleItem(1, 1, shopDetailHeadData.getNorm_name()));
            }
        }
        if (haveSon) {
            mTvSizeDialogSelect.setText("已选择" + currentColor);
            mTvSizeDialogSelect.setTextColor(Color.parseColor("#FF5777"));
        } else {
            mTvSizeDialogSelect.setText("请选择" + stringBuilder.toString());
            mTvSizeDialogSelect.setTextColor(mContext.getResources().getColor(R.color.grayTextColor));
        }
    }

    /**
     * Both branches post to the same endpoint and differ only in the bean type the reply is parsed
     * into.
     */
    private void getInfo() {
        if (flagSize == 1) {
            OkGo.post("http://app.shop.example:89/Home/Car/car").tag(this)
                    .params("goods_id", mGood_id)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .execute(new JsonCallback<ShopDetailSizeSingleBean>() {
                        @Override
                        public void onSuccess(ShopDetailSizeSingleBean body, Call call, Response response) {
                            if (body != null && body.getCode() == 200 && body.getData() != null) {
                                MultipleItem multipleItem = new MultipleItem(2, 1, body);
                                multipleItem.setIntActivityType(intActivityType);
                                multipleItem.setIsNewPeople(isNewPeople);
                                // Index 1 places the option row directly after the single header
                                // row.
                                mList.add(1, multipleItem);
                                mAdapter.notifyItemInserted(1);
                            }
                        }
                    });
        } else if (flagSize == 2) {
            OkGo.post("http://app.shop.example:89/Home/Car/car").tag(this)
                    .params("goods_id", mGood_id)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .execute(new JsonCallback<ShopDetailSizeBean>() {
                        @Override
                        public void onSuccess(ShopDetailSizeBean body, Call call, Response response) {
                            if (body != null && body.getCode() == 200 && body.getData() != null) {
                                MultipleItem multipleItem = new MultipleItem(2, 1, body);
                                multipleItem.setIntActivityType(intActivityType);
                                multipleItem.setIsNewPeople(isNewPeople);
                                // The same item is inserted twice. After the first insert the list
                                // is [H1, O, H2], so index 3 puts the second copy after H2, giving
                                // [H1, O, H2, O]. Each insert is announced separately so the
                                // adapter positions stay in step.
                                mList.add(1, multipleItem);
                                mList.add(3, multipleItem);
                                mAdapter.notifyItemInserted(1);
                                mAdapter.notifyItemInserted(3);
                            }
                        }
                    });
        }

    }

    /**
     * Position last passed to getColor; change() uses it as the key into mColor.
     */
    private int indexOfValue;
    /**
     * Option bean per first-group position, filled by change and read by getColor. A missing entry
     * makes getColor fall back to the header values.
     */
    private SparseArray<ShopDetailSizeBean.DataBean.SonBean> mColor = new SparseArray<>();

    /**
     * Both adapters share mList and this dialog as listener, and receive intActivityType and
     * isNewPeople as they are at call time. The footer is inflated against the RecyclerView's
     * parent only for layout params (attach is false), then attached as the adapter footer. The
     * quantity box and the minus and plus buttons are looked up inside it.
     */
    public void initAdapter(boolean isSingle) {
        if (isSingle)
            mAdapter = new ShopDetailSizeSingleAdapter(mContext, mList, this, intActivityType, isNewPeople);
        else
            mAdapter = new ShopDetailSizeAdapter(mContext, mList, this, intActivityType, isNewPeople);
        rvDialog.setLayoutManager(new LinearLayoutManager(mContext));
        rvDialog.setAdapter(mAdapter);
        View footerView = getLayoutInflater().inflate(R.layout.dialog_size_footer, (ViewGroup) rvDialog.getParent(), false);
        mView_bottom = footerView.findViewById(R.id.view_bottom);
        mAdapter.setFooterView(footerView);
        TextView tvSizeDialogReduce = footerView.findViewById(R.id.tv_size_dialog_reduce);
        TextView tvSizeDialogAdd = footerView.findViewById(R.id.tv_size_dialog_add);
        mEtDialogSizeCount = footerView.findViewById(R.id.et_dialog_size_count);

        if (bEdit) {
            btnDetailChange.setVisibility(View.GONE);
            btnDetailBuy.setText("完成编辑");
            btnDetailBuy.setTextColor(mContext.getResources().getColor(R.color.white));
            btnDetailBuy.setBackgroundResource(R.color.colorPrimary);
        }
        // Ignores an empty box and requires a complete selection. A count of 0 or less only
        // toasts; otherwise it decrements, e.g. "3" becomes "2". At "1" it writes "0", which the
        // text watcher then resets to "1" with a toast.
        tvSizeDialogReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mEtDialogSizeCount.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    if (!selectColorAndSize()) {
                        count = Integer.valueOf(s);
                        if (count <= 0) {
                            ToastUtil.showToasts("商品数不能小于0");
                        } else {
                            mEtDialogSizeCount.setText(String.valueOf(count - 1));
                        }
                    }

                }
            }
        });
        tvSizeDialogAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mEtDialogSizeCount.getText().toString();
                if (!TextUtils.isEmpty(s)) {

                    if (!selectColorAndSize()) {
                        count = Integer.valueOf(s);
                        // count > repertory - 1 means count + 1 would exceed stock. Example with
                        // repertory 5: count 5 is blocked, while count 4 becomes 5.
                        if (count > repertory - 1) {
                            ToastUtil.showToasts("该商品的库存不足");
                        } else {
                            mEtDialogSizeCount.setText(String.valueOf(count + 1));
                        }
                    }
                }
            }
        });
        mEtDialogSizeCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText here fires this watcher again with the corrected value, which is
                // in range, so the second pass only moves the cursor. With repertory 0 the upper
                // clamp is skipped entirely.
                if (!TextUtils.isEmpty(s)) {
                    Integer integer = Integer.valueOf(s.toString());
                    if (integer <= 0) {
                        ToastUtil.showToasts("商品数不能小于0");
                        mEtDialogSizeCount.setText("1");
                    } else if (repertory != 0) {
                        if (integer > repertory) {
                            ToastUtil.showToasts("该商品的库存不足");
                            mEtDialogSizeCount.setText(repertory + "");
                        } else {
                            mEtDialogSizeCount.setSelection(s.length());
                        }
                    }
                }
            }
        });
    }

    /**
     * buy receives the group names and chosen values as separate arguments. addCar also receives
     * them, preceded by the combined "name:value" string built in order.
     */
    public interface ShopDetailSizeListener {
        void buy(String str, String key, String mSizeName, String sizeText, String editTextContent, String price, String oldPrice, String pic, String goods_detail_id);

        void addCar(String s, String colorName, String currentColor, String sizeName, String currentSize, String editTextContent, String price, String goods_detail_id, String oldPrice);
    }

    /**
     * Both purchase buttons act only when Utils.isLogin() returns true. The buy button calls
     * order(false), which ends in addCar, and the change button calls order(true), which ends in
     * buy.
     */
    @OnClick({R.id.iv_size_dialog_close, R.id.btn_detail_buy, R.id.btn_detail_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_size_dialog_close:
                dismiss();
                break;
            case R.id.btn_detail_buy:
                if (Utils.isLogin()) {
                    order(false);
                }
                break;
            case R.id.btn_detail_change:
                if (Utils.isLogin()) {
                    order(true);
                }
                break;
        }
    }

    /**
     * Runs only when selectColorAndSize passes. The price is read back from the price label with
     * "¥" stripped, so it is whatever getColor, getPic or initShop last displayed. Example of
     * colorSize: Color/Red and Size/L give "Color:Red Size:L"; with only a size group it is
     * "Size:L". dismiss runs after a passing check even when no listener is set, but not when the
     * new-customer limit returns early.
     */
    private void order(boolean isBuy) {
        if (!selectColorAndSize()) {
            if (mShopDetailSizeListener != null) {
                String price = tvSizeDialogPrice.getText().toString().replace("¥", "");
                String count = mEtDialogSizeCount.getText().toString();
                if (newPeople && !TextUtils.isEmpty(count) && Integer.parseInt(count) > 1) {
                    ToastUtil.showToasts("新人商品只能购买一件");
                    return;
                }
                String colorSize = "";
                if (TextUtils.isEmpty(colorName) && TextUtils.isEmpty(sizeName)) {
                    colorSize = "";
                } else if (TextUtils.isEmpty(colorName) && !TextUtils.isEmpty(sizeName)) {
                    colorSize = (sizeName + ":" + currentSize);
                } else if (!TextUtils.isEmpty(colorName) && TextUtils.isEmpty(sizeName)) {
                    colorSize = (colorName + ":" + currentColor);
                } else if (!TextUtils.isEmpty(colorName) && !TextUtils.isEmpty(sizeName)) {
                    colorSize = (colorName + ":" + currentColor + " " + sizeName + ":" + currentSize);
                }
                if (isBuy) {
                    mShopDetailSizeListener.buy(colorName, currentColor, sizeName, currentSize, count, price, oldPrice, pic, goods_detail_id);
                } else {
                    mShopDetailSizeListener.addCar(colorSize, colorName, currentColor, sizeName, currentSize, count, price, goods_detail_id, oldPrice);
                }
            }
            dismiss();
        }
    }

    /**
     * Called with the chosen first-group value and its position. With no stored option bean, it
     * restores the header image, price and total stock and shows the highlighted label. Otherwise
     * the activity type picks the fields: 0 uses detail price and count. 1 uses the new price when
     * isNewPeople is 0, else the detail price, with the new count. 2 uses seckill price and count.
     */
    @Override
    public void getColor(String color, int postion) {
        currentColor = color;
        this.indexOfValue = postion;
        ShopDetailSizeBean.DataBean.SonBean sonBean = mColor.get(postion);
        if (sonBean == null) {
            Utils.GlideLoad("http://app.shop.example:89/" + mBody.getData().get(0).getImgs_url(), ivSizeDialogPic);
            tvSizeDialogPrice.setText("¥" + mBody.getData().get(0).getGoods_price());
            mTvSizeDialogCount.setText("总库存 " + mBody.getData().get(0).getSumnum());
            repertory = Integer.valueOf(mBody.getData().get(0).getSumnum());
            mTvSizeDialogSelect.setText(Html.fromHtml("<font color=#FF5777>已选择" + currentColor + "</font>"));
        } else {
            int number = 0;
            String nowPrice = "";
            if (intActivityType == 0) {
                nowPrice = sonBean.getGoods_detail_price();
                number = sonBean.getGoods_detail_num();
            } else if (intActivityType == 1) {
                if (isNewPeople == 0) {
                    nowPrice = sonBean.getGoods_detail_new_price();
                } else {
                    nowPrice = sonBean.getGoods_detail_price();
                }
                number = sonBean.getGoods_detail_new_num();
            } else if (intActivityType == 2) {
                nowPrice = sonBean.getGoods_detail_seckill_price();
                number = sonBean.getGoods_detail_seckill_num();
            }
            String oldPrice = sonBean.getGoods_price();
            this.oldPrice = oldPrice;
            this.goods_detail_id = sonBean.getGoods_detail_id() + "";

            repertory = Integer.valueOf(number);
            currentSize = sonBean.getNorm_size_name();
            pic = sonBean.getGoods_detail_img();
            if (!TextUtils.isEmpty(currentColor))
                mTvSizeDialogSelect.postDelayed(new TimerTask() {
                    @Override
                    public void run() {
                        if (flagSize == 1) {
                            currentSize = ("");
                            mTvSizeDialogSelect.setText(Html.fromHtml("<font color=#FF5777>已选择" + currentColor + "</font>"));
                        } else if (flagSize == 2) {
                            mTvSizeDialogSelect.setText(Html.fromHtml("<font color=#FF5777>已选择" + currentColor + " " + currentSize + "</font>"));
                        } else {
                            currentSize = ("");
                            currentColor = ("");
                            colorName = ("");
                            currentSize = ("");
                        }
                    }
                }, 100);


            // Resetting to 1 fires the text watcher, which checks against the repertory value set
            // just above.
            mEtDialogSizeCount.setText("1");

            Utils.GlideLoad("http://app.shop.example:89/" + pic, ivSizeDialogPic);
            tvSizeDialogPrice.setText("¥" + nowPrice);
            mTvSizeDialogCount.setText("库存 " + number);
        }
    }

    /**
     * Called for a second-group choice; the adapter supplies price, stock and detail id directly
     * as strings. count becomes the new stock bound and must parse as an integer. The delayed
     * label for flagSize 2 uses the size argument captured now, while the flagSize 1 branch clears
     * currentSize after the delay.
     */
    @Override
    public void getPic(String size, String pic, String price, String oldPrice, String count, String goods_detail_id) {
        this.oldPrice = oldPrice;
        this.goods_detail_id = goods_detail_id;
        repertory = Integer.valueOf(count);
        currentSize = size;
        this.pic = pic;
        if (!TextUtils.isEmpty(currentColor))
            mTvSizeDialogSelect.postDelayed(new TimerTask() {
                @Override
                public void run() {
                    if (flagSize == 1) {
                        mTvSizeDialogSelect.setText(Html.fromHtml("<font color=#FF5777>已选择" + currentColor + "</font>"));
                        currentSize = ("");
                    } else if (flagSize == 2) {
                        mTvSizeDialogSelect.setText(Html.fromHtml("<font color=#FF5777>已选择" + currentColor + " " + size + "</font>"));
                    } else {
                        currentSize = ("");
                        currentColor = ("");
                        colorName = ("");
                        currentSize = ("");
                    }
                }
            }, 100);


        mEtDialogSizeCount.setText("1");
        Utils.GlideLoad("http://app.shop.example:89/" + pic, ivSizeDialogPic);
        tvSizeDialogPrice.setText("¥" + price);
        mTvSizeDialogCount.setText("库存 " + count);
    }

    /**
     * Restores the header image, price, total stock and prompt label. It does not touch mList,
     * currentColor or currentSize. Because the label again starts with "请选择", selectColorAndSize
     * will demand a fresh choice.
     */
    @Override
    public void resert() {
        Utils.GlideLoad("http://app.shop.example:89/" + mBody.getData().get(0).getImgs_url(), ivSizeDialogPic);
        tvSizeDialogPrice.setText("¥" + mBody.getData().get(0).getGoods_price());
        mTvSizeDialogCount.setText("总库存 " + mBody.getData().get(0).getSumnum());
        repertory = Integer.valueOf(mBody.getData().get(0).getSumnum());
        StringBuilder stringBuilder = new StringBuilder();
        for (ShopDetailHeadBean.DataBean shopDetailHeadData : mBody.getData()) {
            stringBuilder.append(" " + shopDetailHeadData.getNorm_name());
        }
        mTvSizeDialogSelect.setText("请选择" + stringBuilder.toString());
        mTvSizeDialogSelect.setTextColor(mContext.getResources().getColor(R.color.grayTextColor));
    }

    /**
     * Keyed by indexOfValue, the position last given to getColor, so the pairing depends on
     * getColor having been called for that position first.
     */
    @Override
    public void change(ShopDetailSizeBean.DataBean.SonBean bean) {
        mColor.put(indexOfValue, bean);
    }

    /**
     * Passes first=false so initShop adds no header rows. isSon chooses between the highlighted
     * "已选择" label and the prompt.
     */
    @Override
    public void reset(boolean isSon) {
        initShop(false, mBody, isSon);
    }

    @Override
    public void newPeople(boolean newPeople) {
        this.newPeople = newPeople;
    }
}
