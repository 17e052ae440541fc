/*
 * Shows the user's cart as shops with their goods in an expandable list, where the user can
 * select, change counts, delete, collect and check out goods, and shows a paged two-column "you
 * may like" grid when the cart is empty. getBuyCar fetches the cart and rebuilds listData, and
 * then rebuilds the adapters. Each selection or count change comes back through the adapter
 * callbacks and ends in calculate, which refreshes the total and the button labels. Pay sets
 * bDataSuccess and fetches the cart again, so fresh prices are copied onto the local goods before
 * Settlement builds the order. EventBus string events reload or clear the cart when the login
 * state changes.
 */
package com.ralnevio.meidada.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.OrderYouLikeAdapter;
import com.ralnevio.meidada.adapter.shop.ShopCartAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.ShopCarListBean;
import com.ralnevio.meidada.bean.buy.BuyYouLikeBean;
import com.ralnevio.meidada.bean.shop.Good;
import com.ralnevio.meidada.bean.shop.ShopGoods;
import com.ralnevio.meidada.eventbus.BuyRecommendBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.ConfirmOrderActivity;
import com.ralnevio.meidada.ui.activity.buy.GuessYouLikeGoodsActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.ShopDetailSizeDialog;
import com.lzy.okgo.OkGo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the cart adapter's selection and count callback, the size dialog's listener and the
 * recommendation grid's load-more listener, so all user actions on the list come back into this
 * fragment.
 */
public class CarFragment extends BaseFragment implements ShopCartAdapter.CheckInterface, ShopCartAdapter.ModifyCountInterface, ShopDetailSizeDialog.ShopDetailSizeListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.exListView)
    ExpandableListView exListView;
    @BindView(R.id.tv_all_sel)
    TextView tvAllSel;
    @BindView(R.id.iv_shop_check_all)
    ImageView ivShopCheckAll;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.ll_settlement)
    LinearLayout llSettlement;
    @BindView(R.id.ll_no_edit)
    LinearLayout llNoEdit;
    @BindView(R.id.brn_collection)
    Button brnCollection;
    @BindView(R.id.brn_delete)
    Button brnDelete;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.tv_shop_edit)
    TextView tvShopEdit;
    @BindView(R.id.tv_shop_compile)
    TextView tvShopCompile;
    @BindView(R.id.rl_no_goods)
    RelativeLayout rl_no_goods;
    @BindView(R.id.rl_have_goods)
    RelativeLayout rl_have_goods;
    @BindView(R.id.rv_you_like)
    RecyclerView rvYouLike;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    /**
     * Set to the host activity in onActivityCreated; initView passes it to the cart adapter, so
     * initView must run after that assignment.
     */
    private Context context;
    private ShopCartAdapter adapter;
    Unbinder unbinder;
    /**
     * Holds the last response used to rebuild the cart.
     */
    ShopCarListBean shopCarListBean;
    private OrderYouLikeAdapter recommendYouLikeAdapter;
    /**
     * Backs the recommendation grid; the first page replaces it with the response list, and both
     * click handling and update index into it.
     */
    private List<BuyYouLikeBean.DataBean> recommendYouLikeList = new ArrayList<>();
    /**
     * Position of the recommendation last opened; update uses it to patch that item when the
     * detail screen reports a collect change.
     */
    private int index;
    /**
     * This class's simple name, set in initView, sent with the detail bundle and compared in
     * update so that only events tagged for this fragment are applied.
     */
    private String mClass_name;
    /**
     * Rounded to two decimals by add and mul on every step of calculate.
     */
    private double totalPrice = 0.00;// 购买的商品总价
    /**
     * Counts selected cart lines, not units: two selected lines with counts 3 and 1 give 2.
     */
    private int totalCount = 0;// 购买的商品总数量
    /**
     * One ShopGoods per shop, each holding its Good children; the cart adapter renders this same
     * list object, so it is cleared and refilled in place, never replaced.
     */
    private List<ShopGoods> listData = new ArrayList<>();
    /**
     * Zero-based page index for the recommendation request; it is increased only after a full
     * page, so a short final page leaves it unchanged.
     */
    int limit = 0;
    int postioCar = 0;
    /**
     * When true, the next cart response refreshes prices on the existing goods and settles instead
     * of rebuilding the list; every success and every error reset it to false.
     */
    Boolean bDataSuccess = false;
    /**
     * Together with childPosition, remembers which good opened the size dialog in chanceSize,
     * because addCar gets no position of its own.
     */
    int groupPosition = 0;
    int childPosition = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From API 23 on, the content is padded down by the status bar height so it starts below
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int barH = DensityUtils.getStatusBarHeight(getActivity());
            mLlContent.setPadding(0, barH, 0, 0);
        }
        context = getActivity();

        // onCreateView may already have registered; EventBus throws if the same subscriber
        // registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView runs before getBuyCar so the list and grid have adapters before the first
        // response arrives; the response handler calls initView again.
        initView();
        getBuyCar();

    }

    @Override
    public void onStart() {
        super.onStart();
        // A null or "0" user id counts as logged out, so the cart is emptied each time the
        // fragment starts without a user.
        if (MeiDaDaApp.sUser_id == null || MeiDaDaApp.sUser_id.equals("0")) {
            listData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            showCartOrEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BuyRecommendBean buyRecommendBean) {
        // 立刻在主线程中响应事件
        if (buyRecommendBean.getClassName().equals(mClass_name)) {
            // Likes become 1 or 0 from the event, and goods_coll is parsed as an int and moved by
            // one: "5" becomes "6" when collected and "4" when not.
            recommendYouLikeList.get(index).setLikes(buyRecommendBean.isCollect() ? 1 : 0);
            int count = Integer.valueOf(recommendYouLikeList.get(index).getGoods_coll());
            recommendYouLikeList.get(index).setGoods_coll(buyRecommendBean.isCollect() ? String.valueOf(count + 1) : String.valueOf(count - 1));
            recommendYouLikeAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {
        // 立刻在主线程中响应事件
        if (change.equals("login")) {
            getBuyCar();
        } else if (change.equals("no_login")) {
            listData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            showCartOrEmpty();
        } else if (change.equals("car")) {
            getBuyCar();
        }
    }


    private void initView() {

        // Runs on every cart response, so both adapters, their listeners and the grid header are
        // created afresh each time over the same backing lists.
        mClass_name = this.getClass().getSimpleName();

        adapter = new ShopCartAdapter(listData, context);
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);
        exListView.setAdapter(adapter);
        //设置全部展开
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }
        //取消掉点击系统默认带的点击效果
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so groups can never be collapsed and
                // stay fully expanded.
                return true;
            }
        });

        rvYouLike.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvYouLike.setHasFixedSize(true);
        recommendYouLikeAdapter = new OrderYouLikeAdapter(getActivity(), recommendYouLikeList);
        rvYouLike.setAdapter(recommendYouLikeAdapter);
        // Load-more is attached to the grid, and disableLoadMoreIfNotFullPage keeps it from firing
        // when the items do not fill the screen.
        recommendYouLikeAdapter.setOnLoadMoreListener(this, rvYouLike);
        recommendYouLikeAdapter.disableLoadMoreIfNotFullPage();
        recommendYouLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is saved so that a later collect event from the detail screen can
                // patch this same item.
                index = position;
                Bundle bundle = new Bundle();
                bundle.putString("good_id", recommendYouLikeList.get(position).getGoods_id());
                bundle.putString("class_name", mClass_name);
                startActivity(ShopDetailTwoActivity.class, false, bundle);
            }
        });
        // The header carries the link to the full recommendation screen and is added above the
        // grid items.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.layouy_car_header, (ViewGroup) rvYouLike.getParent(), false);
        TextView tv_go_see = headerView.findViewById(R.id.tv_go_see);
        tv_go_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GuessYouLikeGoodsActivity.class, false);
            }
        });
        recommendYouLikeAdapter.addHeaderView(headerView);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings and the EventBus subscription together with the
        // view, so no event handler touches the released views.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car, container, false);
        // Views are bound here so that every @BindView field is set before onActivityCreated uses
        // them.
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @OnClick({R.id.tv_shop_edit, R.id.tv_shop_compile, R.id.iv_shop_check_all, R.id.btn_pay, R.id.brn_collection, R.id.brn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shop_edit:
                // Edit mode is refused while the cart is empty.
                if (listData == null || listData.size() <= 0) {
                    return;
                }
                tvShopEdit.setVisibility(View.GONE);
                tvShopCompile.setVisibility(View.VISIBLE);
                llNoEdit.setVisibility(View.GONE);
                llEdit.setVisibility(View.VISIBLE);
                // Type 1 puts the adapter in edit mode while the collect and delete bar replaces
                // the pay bar; shopEdit reverses this.
                adapter.setType(1);
                break;
            case R.id.tv_shop_compile:
                shopEdit();
                break;
            case R.id.iv_shop_check_all:
                // The check-all image's selected state is the single source for doCheckAll, so it
                // is toggled first and then pushed to every shop and good.
                if (ivShopCheckAll.isSelected()) {
                    ivShopCheckAll.setSelected(false);

                } else {
                    ivShopCheckAll.setSelected(true);
                }
                doCheckAll();
                break;
            case R.id.btn_pay:
                // Pay does not settle at once: it fetches the cart with this flag set, and the
                // response handler refreshes prices and calls Settlement.
                bDataSuccess = true;
                getBuyCar();
                break;
            case R.id.brn_collection:
                setShopCarAddFolder();
                break;
            case R.id.brn_delete:
                setShopCarDelcart();
                break;
        }
    }

    /**
     * Leaves edit mode: restores the pay bar and the edit label and puts the adapter back to type
     * 0.
     */
    void shopEdit() {
        tvShopEdit.setVisibility(View.VISIBLE);
        tvShopCompile.setVisibility(View.GONE);
        llNoEdit.setVisibility(View.VISIBLE);
        llEdit.setVisibility(View.GONE);
        adapter.setType(0);
    }

    void Settlement() {
        // Builds a new ShopGoods per shop holding only the chosen goods, with a subtotal of price
        // times count: chosen goods at "12.5" x2 and "3" x1 give 28.0.
        List<ShopGoods> isChooseList = new ArrayList<>();
        Double price = 0.0;
        for (int i = 0; i < listData.size(); i++) {
            List<Good> goodList = new ArrayList<>();
            ShopGoods shopGoods = new ShopGoods();
            for (int j = 0; j < listData.get(i).getGoods().size(); j++) {
                if (listData.get(i).getGoods().get(j).isChoosed()) {
                    Good good = listData.get(i).getGoods().get(j);
                    goodList.add(good);
                    // Goods with an empty price are still added to the order but add nothing to
                    // the subtotal.
                    if (!TextUtils.isEmpty(listData.get(i).getGoods().get(j).getPrice())) {
                        price += (Double.valueOf(listData.get(i).getGoods().get(j).getPrice()) * listData.get(i).getGoods().get(j).getCount());
                    }
                }

            }
            shopGoods.setPrice(price);
            shopGoods.setGoods(goodList);
            shopGoods.setShopName(listData.get(i).getShopName());
            isChooseList.add(shopGoods);
            // The subtotal is reset so that each shop's price covers only its own goods.
            price = 0.0;
        }
        // Shops with no chosen goods are dropped, so the list size is the number of shops being
        // ordered.
        List<ShopGoods> list = new ArrayList<>();
        for (int i = 0; i < isChooseList.size(); i++) {
            if (isChooseList.get(i).getGoods() != null && isChooseList.get(i).getGoods().size() > 0) {
                list.add(isChooseList.get(i));
            }
        }
        // The flag is cleared before branching, so the pay flow ends here whether or not an order
        // screen opens.
        bDataSuccess = false;
        // Goods from more than one shop raise a toast saying this is not yet supported; with
        // nothing chosen nothing happens.
        if (list.size() > 1) {
            ToastUtil.showToasts("暂不支持多店铺同时下单");
        } else if (list.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) list);
            // Drops the first character of the total label, the "￥" that calculate writes, so
            // "￥28.0" becomes "28.0".
            bundle.putString("money", tvTotalMoney.getText().toString().substring(1, tvTotalMoney.getText().toString().length()));
            startActivity(ConfirmOrderActivity.class, false, bundle);

        }
    }


    /**
     * @param groupPosition 组元素的位置
     * @param isChecked     组元素的选中与否
     * @return void
     * @Title: checkGroup
     * @Description: 切换组元素的选中状态
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Every child of the group takes the new state; check-all is then recomputed from the
        // group flags only.
        ShopGoods shop = listData.get(groupPosition);
        List<Good> childs = shop.getGoods();
        for (int i = 0; i < childs.size(); i++) {

            childs.get(i).setChoosed(isChecked);

        }
        if (isAllCheck()) {
            ivShopCheckAll.setSelected(true);

        } else {
            ivShopCheckAll.setSelected(false);

        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        calculate();
    }

    /**
     * @param groupPosition 组元素的位置
     * @param childPosition 子 元素的位置
     * @param isChecked     子元素的选中与否
     * @return void
     * @Title: checChild
     * @Description: 切换子元素的选中状态
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        // Starts as true and turns false at the first child whose state differs from isChecked.
        boolean allChildSameState = true;// 判断改组下面的所有子元素是否是同一种状态
        ShopGoods shop = listData.get(groupPosition);
        List<Good> childs = shop.getGoods();
        for (int i = 0; i < childs.size(); i++) {
            // 不选全中
            if (childs.get(i).isChoosed() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        // With three children, unchecking one of them makes the states differ, so the group
        // becomes unchecked; checking the last unchecked one makes all three match and checks the
        // group.
        if (allChildSameState) {
            shop.setChoosed(isChecked);// 如果所有子元素状态相同，那么对应的组元素被设为这种统一状态
        } else {
            shop.setChoosed(false);// 否则，组元素一律设置为未选中状态
        }
        if (isAllCheck()) {
            ivShopCheckAll.setSelected(true);
        } else {
            ivShopCheckAll.setSelected(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        calculate();
    }

    /**
     * @param groupPosition   组元素的位置
     * @param childPosition   子元素的位置
     * @param showCountView   用于展示变化后数量的view
     * @return void
     * @Title: doIncrease
     * @Description: 增加子元素的数量
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView) {
        // Only the local count changes, with no upper bound and no server call; the new count is
        // written straight into the given view and the totals are recalculated.
        Good good = (Good) adapter.getChild(groupPosition, childPosition);
        int currentCount = good.getCount();
        currentCount++;
        good.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount+"");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        calculate();
    }

    /**
     * @param groupPosition   组元素的位置
     * @param childPosition   子 元素的位置
     * @param showCountView   用于展示变化后数量的view
     * @return void
     * @Title: doDecrease
     * @Description: 减少子元素的数量
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView) {
        Good good = (Good) adapter.getChild(groupPosition, childPosition);
        int currentCount = good.getCount();
        // The count never drops below 1; at 1 the call returns without recalculating.
        if (currentCount == 1) {
            return;
        }
        currentCount--;
        good.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount+"");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        calculate();
    }

    @Override
    public void sizeDialog(int groupPosition, int childPosition) {

    }

    /**
     * True only when every shop flag is set, and vacuously true for an empty cart.
     */
    private boolean isAllCheck() {
        for (ShopGoods shop : listData) {
            if (!shop.isChoosed())
                return false;
        }
        return true;
    }

    /**
     * 全选或全反选
     */
    private void doCheckAll() {
        // Shop and good flags all take the check-all image's state, so calling this after a
        // rebuild reselects everything if that image is still selected.
        for (int i = 0; i < listData.size(); i++) {
            listData.get(i).setChoosed(ivShopCheckAll.isSelected());
            ShopGoods shop = listData.get(i);
            List<Good> childs = shop.getGoods();
            for (int j = 0; j < childs.size(); j++) {
                childs.get(j).setChoosed(ivShopCheckAll.isSelected());

            }

        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        calculate();
    }

    /**
     * 统计操作
     * <p>
     * 1.先清空全局计数器<br>
     * 2.遍历所有的子元素，只要是被选中状态的，就进行相关的计算操作<br>
     * 3.给底部的textView进行数据填充
     */
    private void calculate() {
        // Both counters are reset on every call, so the totals always come from the current flags
        // rather than from increments.
        totalCount = 0;
        totalPrice = 0;
        for (int i = 0; i < listData.size(); i++) {
            ShopGoods shop = listData.get(i);
            List<Good> childs = shop.getGoods();
            for (int j = 0; j < childs.size(); j++) {
                Good good = childs.get(j);
                // Only chosen goods with a non-empty price count: price "9.90" with count 3 gives
                // mul 29.7, and add(0, 29.7) gives 29.7.
                if (good.isChoosed()&&!TextUtils.isEmpty(good.getPrice())) {
                    totalCount++;
                    int count=good.getCount();
                    totalPrice= add(totalPrice,mul(good.getPrice(),count));
                }
            }
        }
        // The double is printed by string concatenation, so 29.70 shows as "￥29.7"; Settlement
        // depends on the one-character prefix.
        tvTotalMoney.setText("￥" + totalPrice);
        btnPay.setText("结算(" + totalCount + ")");
        tvAllSel.setText("全选" + "(" + totalCount + ")");
        brnDelete.setText("删除(" + totalCount + ")");
    }

    public double add(double v1, double v2) {
        // Going through Double.toString makes BigDecimal use the short decimal form instead of the
        // exact binary value; the sum is rounded half-up to 2 places.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public double mul(String StrBd, double d1) {
        // The count is exact as a double integer; the price string is parsed directly, and a
        // non-numeric price makes BigDecimal throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(StrBd);
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 删除操作<br>
     * 1.不要边遍历边删除，容易出现数组越界的情况<br>
     * 2.现将要删除的对象放进相应的列表容器中，待遍历完，以removeAll的方式进行删除
     */


    protected void doDelete() {
        // Groups and children are gathered first and removed afterwards with removeAll, so no list
        // is changed while it is being walked.
        List<ShopGoods> toBeDeleteGroups = new ArrayList<>();// 待删除的组元素列表
        for (int i = 0; i < listData.size(); i++) {
            ShopGoods shop = listData.get(i);
            // A group is removed only when its own flag is set; a group whose children were all
            // chosen one by one but whose flag is clear stays, left empty.
            if (shop.isChoosed()) {
                toBeDeleteGroups.add(shop);

            }
            List<Good> toBeDeleteProducts = new ArrayList<>();// 待删除的子元素列表
            List<Good> childs = shop.getGoods();
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChoosed()) {
                    toBeDeleteProducts.add(childs.get(j));
                }
            }
            childs.removeAll(toBeDeleteProducts);// 移除将要删除的子元素
        }
        listData.removeAll(toBeDeleteGroups);// 移除将要删除的组元素
        // 重新设置购物车
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        calculate();
    }


    //获取购物车
    void getBuyCar() {
        // The request is tagged with this fragment, so OkGo can cancel it by tag; the current user
        // id selects the cart.
        OkGo.post("http://app.shop-host.example:89/Home/Shopcart/ShopCartList")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<ShopCarListBean>() {
                    @Override
                    public void onSuccess(ShopCarListBean body, Call call, Response response) {
                        // Only a 200 code with at least one shop keeps data; an empty list or any
                        // other code clears the cart.
                        if (body != null && body.getCode() == 200) {
                            if (body.getData() != null && body.getData().size() > 0) {
                                if (bDataSuccess) {
                                    for (int i = 0; i < body.getData().size(); i++) {
                                        if (body.getData().get(i).getSon() != null && body.getData().get(i).getSon().size() > 0) {
                                            for (int j = 0; j < body.getData().get(i).getSon().size(); j++) {
                                                // Server goods are matched to local goods by rec_id
                                                // as a string; goods that are not in the local list
                                                // are skipped.
                                                Good localGood = findGoodByRecId(body.getData().get(i).getSon().get(j).getRec_id() + "");
                                                if (localGood == null) {
                                                    continue;
                                                }
                                                // A non-zero goods_price is the sale price and the
                                                // detail price becomes the old price; otherwise the
                                                // detail price is the price and the old price is
                                                // "0", so goods_price "0" with detail "59" gives
                                                // price "59".
                                                if (!TextUtils.isEmpty(body.getData().get(i).getSon().get(j).getGoods_price()) && new BigDecimal(body.getData().get(i).getSon().get(j).getGoods_price()).compareTo(BigDecimal.ZERO) != 0) {
                                                    localGood.setOldPrice(body.getData().get(i).getSon().get(j).getGoods_detail_price());
                                                    localGood.setPrice(body.getData().get(i).getSon().get(j).getGoods_price());
                                                } else {
                                                    localGood.setPrice(body.getData().get(i).getSon().get(j).getGoods_detail_price());
                                                    localGood.setOldPrice("0");
                                                }
                                            }
                                        }
                                    }
                                    // The local list is not rebuilt on this path, so the user's
                                    // selections and counts survive and Settlement sees them with
                                    // refreshed prices.
                                    Settlement();
                                } else {
                                    // A normal load rebuilds every shop and good unselected; shops
                                    // whose son list is null or empty are left out entirely.
                                    shopCarListBean = body;
                                    listData.clear();
                                    for (int i = 0; i < body.getData().size(); i++) {
                                        ShopGoods shop = new ShopGoods();
                                        shop.setShopName(body.getData().get(i).getShop_name());
                                        shop.setChoosed(false);
                                        List<Good> listGoods = new ArrayList<>();
                                        if (body.getData().get(i).getSon() != null && body.getData().get(i).getSon().size() > 0) {
                                            for (int j = 0; j < body.getData().get(i).getSon().size(); j++) {
                                                Good good = new Good();
                                                good.setChoosed(false);
                                                good.setShop_id(body.getData().get(i).getSon().get(j).getShop_id());
                                                good.setRec_id(body.getData().get(i).getSon().get(j).getRec_id());
                                                good.setImg(body.getData().get(i).getSon().get(j).getGoods_detail_img());
                                                good.setColorSize(body.getData().get(i).getSon().get(j).getCart_nature());
                                                good.setCount(body.getData().get(i).getSon().get(j).getGoods_number());
                                                good.setDesc(body.getData().get(i).getSon().get(j).getGoods_name());
                                                good.setGoods_id(body.getData().get(i).getSon().get(j).getGoods_id());
                                                // These two values are overwritten by the price rule
                                                // below, which decides which server price is
                                                // current.
                                                good.setOldPrice(body.getData().get(i).getSon().get(j).getGoods_detail_price());
                                                good.setPrice(body.getData().get(i).getSon().get(j).getGoods_price());
                                                good.setGoods_detail_id(body.getData().get(i).getSon().get(j).getGoods_detail_id() + "");
                                                if (!TextUtils.isEmpty(body.getData().get(i).getSon().get(j).getGoods_price()) && new BigDecimal(body.getData().get(i).getSon().get(j).getGoods_price()).compareTo(BigDecimal.ZERO) != 0) {
                                                    good.setOldPrice(body.getData().get(i).getSon().get(j).getGoods_detail_price());
                                                    good.setPrice(body.getData().get(i).getSon().get(j).getGoods_price());
                                                } else {
                                                    good.setPrice(body.getData().get(i).getSon().get(j).getGoods_detail_price());
                                                    good.setOldPrice("0");
                                                }
                                                listGoods.add(good);
                                            }
                                            shop.setGoods(listGoods);
                                            listData.add(shop);
                                        }
                                    }
                                }
                            } else {
                                listData.clear();
                            }
                        } else {
                            listData.clear();
                        }
                        // Reset, list rebuild and view switch run on every success, including the
                        // pay path after Settlement has run.
                        bDataSuccess = false;
                        // A new adapter is needed so the rebuilt groups are expanded again and the
                        // grid is set up afresh.
                        initView();
                        showCartOrEmpty();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request only clears the pay flag; the cart and the views stay
                        // as they were.
                        bDataSuccess = false;
                    }
                });
    }

    /**
     * Returns the first good whose rec_id, as a string, equals recId, or null when no local good
     * matches.
     */
    private Good findGoodByRecId(String recId) {
        for (ShopGoods shop : listData) {
            for (Good good : shop.getGoods()) {
                if ((good.getRec_id() + "").equals(recId)) {
                    return good;
                }
            }
        }
        return null;
    }


    private void showCartOrEmpty() {
        // Reapplies the check-all state to every item and recalculates, so the totals and labels
        // always match the list just shown.
        doCheckAll();
        if (listData != null && listData.size() > 0) {
            rl_no_goods.setVisibility(View.GONE);
            rl_have_goods.setVisibility(View.VISIBLE);
            llSettlement.setVisibility(View.VISIBLE);
        } else {
            rl_no_goods.setVisibility(View.VISIBLE);
            rl_have_goods.setVisibility(View.GONE);
            llSettlement.setVisibility(View.GONE);
            // Recommendations are loaded only when the cart is empty; limit is not reset here, so
            // a later call continues from the current page.
            getYouLikeInfo();
        }
    }

    //删除购物车
    void setShopCarDelcart() {
        // Sends one delete request per chosen good, and each success reloads the whole cart, so
        // deleting three goods triggers three reloads.
        for (int i = 0; i < listData.size(); i++) {
            ShopGoods shop = listData.get(i);
            List<Good> childs = shop.getGoods();
            for (int j = 0; j < childs.size(); j++) {
                Good good = childs.get(j);
                if (good.isChoosed()) {
                    getShopCarDelcart(i, j, good.getRec_id() + "");

                }
            }
        }

    }

    void getShopCarDelcart(int parent, int chile, String rec_id) {
        OkGo.post("http://app.shop-host.example:89/Home/Shopcart/DelCart")
                .tag(this)
                .params("rec_id", rec_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        // A null body is ignored; otherwise the data text is shown as a toast, and
                        // only a 200 code reloads the cart.
                        if (body != null) {
                            if (body.getCode() == 200) {
                                ToastUtil.showToasts(body.getData());
                                getBuyCar();
                            } else {
                                ToastUtil.showToasts(body.getData());
                            }
                        }
                    }
                });

    }


    //加入收藏
    void setShopCarAddFolder() {

        // Sends one collect request per chosen good, with its goods id; the cart is not reloaded
        // afterwards.
        for (int i = 0; i < listData.size(); i++) {
            ShopGoods shop = listData.get(i);
            List<Good> childs = shop.getGoods();
            for (int j = 0; j < childs.size(); j++) {
                Good good = childs.get(j);
                if (good.isChoosed()) {
                    addShopCarAddFolder(good.getGoods_id() + "");
                }
            }
        }
    }

    void addShopCarAddFolder(String goods_id) {
        OkGo.post("http://app.shop-host.example:89/Home/Shopcart/shop_collect")
                .tag(this)
                .params("collect_uid", MeiDaDaApp.sUser_id)
                .params("goods_id", goods_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        // The server's data text is shown whatever the code; a null body shows a
                        // generic failure toast.
                        if (body != null) {
                            if (body.getCode() == 200) {
                                ToastUtil.showToasts(body.getData());

                            } else {
                                ToastUtil.showToasts(body.getData());
                            }
                        } else {
                            ToastUtil.showToasts("添加失败");
                        }
                    }
                });

    }

    //加入购物车
    void shopcarSaveCart(String goods_detail_id_name, String goods_id, String num, String goodsname, String goods_price, String shop_shop_id, String goods_detail_id, String rec_id) {
        // Saves the chosen spec against the existing cart line by its rec_id; a 200 code reloads
        // the cart to show the change.
        OkGo.post("http://app.shop-host.example:89/Home/Shopcart/SaveCart")
                .tag(this)
                .params("goods_detail_id_name", goods_detail_id_name)
                .params("goods_id", goods_id)
                .params("num", num)
                .params("uid", MeiDaDaApp.sUser_id)
                .params("goodsname", goodsname)
                .params("goods_price", goods_price)
                .params("shop_shop_id", shop_shop_id)
                .params("goods_detail_id", goods_detail_id)
                .params("rec_id", rec_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200) {
                                getBuyCar();
                            } else {
                                ToastUtil.showToasts(body.getData());

                            }

                        }
                    }
                });
    }


    @Override
    public void buy(String colorName, String color, String sizeName, String size, String count, String price, String oldPrice, String pic, String goods_detail_id) {

    }

    @Override
    public void addCar(String colorSize, String colorName, String color, String sizeName, String size, String count, String price, String goods_detail_id, String oldPrice) {
        // Relies on chanceSize having stored the positions before the dialog opened; the dialog's
        // colorSize is sent as goods_detail_id_name.
        Good good = listData.get(groupPosition).getGoods().get(childPosition);
        shopcarSaveCart(colorSize, good.getGoods_id() + "", count, good.getDesc(), price, good.getShop_id() + "", goods_detail_id, good.getRec_id() + "");
    }

    @Override
    public void chanceSize(int groupPosition, int childPosition) {
        // The positions are stored right after show; the dialog reports back later through addCar,
        // which reads them.
        new ShopDetailSizeDialog(true, getActivity(), listData.get(groupPosition).getGoods().get(childPosition).getGoods_id() + "", this).show();
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
    }

    @Override
    public void goShopDetail(int groupPosition, int childPosition) {

        // Opens the good's detail screen with its goods id; unlike the grid click, no class name
        // is sent.
        Bundle bundle = new Bundle();
        bundle.putString("good_id", listData.get(groupPosition).getGoods().get(childPosition).getGoods_id() + "");
        startActivity(ShopDetailTwoActivity.class, false, bundle);
    }


    private void getYouLikeInfo() {
        // Sends limit as the page index; the first page also fixes PAGE_SIZE for all later
        // short-page checks.
        OkGo.post("http://app.shop-host.example:89/Home/Buy/like")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .execute(new JsonCallback<BuyYouLikeBean>() {
                    @Override
                    public void onSuccess(BuyYouLikeBean body, Call call, Response response) {

                        if (body != null && body.getCode() == 200) {
                            if (body.getData() != null && body.getData().size() > 0) {
                                // Page 0 replaces the grid data and sets PAGE_SIZE to its length;
                                // if the first page holds 10 items, PAGE_SIZE is 10.
                                if (limit == 0) {
                                    PAGE_SIZE = body.getData().size();
                                    recommendYouLikeAdapter.setNewData(body.getData());
                                    recommendYouLikeList = body.getData();
                                } else {
                                    // A page shorter than PAGE_SIZE is the last page: it is
                                    // appended, loading is ended and the method returns before
                                    // limit is increased.
                                    if (body.getData().size() < PAGE_SIZE) {
                                        recommendYouLikeAdapter.addData(body.getData());
                                        recommendYouLikeAdapter.loadMoreEnd();
                                        return;
                                    } else {
                                        recommendYouLikeAdapter.addData(body.getData());
                                    }
                                }
                                // limit is increased only after the first page or a full later
                                // page, so the next request asks for the following page.
                                limit++;
                                recommendYouLikeAdapter.loadMoreComplete();
                            } else {
                                // No data or a failed code clears the grid on the first page and
                                // ends loading on later ones.
                                if (limit == 0) {

                                    recommendYouLikeAdapter.setNewData(null);
                                } else {
                                    recommendYouLikeAdapter.loadMoreEnd();

                                }
                            }
                        } else {
                            if (limit == 0) {

                                recommendYouLikeAdapter.setNewData(null);
                            } else {
                                recommendYouLikeAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error marks this load as failed, so the adapter can let the
                        // user retry; limit is unchanged.
                        recommendYouLikeAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // The check is delayed by 1.5 seconds on the main thread before deciding whether to fetch
        // another page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fewer items than one page means only a short first page exists;
                // loadMoreEnd(true) ends loading without showing the no-more footer.
                if (recommendYouLikeAdapter.getData().size() < PAGE_SIZE) {
                    //第一页如果不够一页就不显示没有更多数据布局
                    recommendYouLikeAdapter.loadMoreEnd(true);
                } else {
                    // A count that is not a multiple of PAGE_SIZE means a short page already
                    // arrived: with PAGE_SIZE 10, 25 items end loading and 20 items fetch the next
                    // page.
                    if (recommendYouLikeAdapter.getData().size() % PAGE_SIZE != 0) {
                        recommendYouLikeAdapter.loadMoreEnd();
                    } else {
                        getYouLikeInfo();
                    }
                }
            }
        }, 1500);
    }
}
