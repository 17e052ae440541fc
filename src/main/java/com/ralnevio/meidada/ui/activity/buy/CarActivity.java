/*
 * Shopping-cart screen that loads the user's cart from the server, grouped by shop, into an
 * expandable list, then lets the user select, count, re-spec, collect, delete and settle items.
 * getBuyCar is the hub: its response either rebuilds listData or, when the pay flag bDataSuccess
 * is set, refreshes prices on the existing items and hands off to Settlement. After every
 * successful response it rebuilds the adapters in initView and picks the full or empty layout in
 * showCartOrEmpty. The adapter callbacks mutate the shared listData in place and call calculate to
 * redraw the totals. EventBus string messages trigger reloads, clearing or closing, and an empty
 * cart pulls a paged recommendation grid.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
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
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.ShopDetailSizeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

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
 * Implements the cart adapter's check and count callbacks, the size dialog listener and the
 * recommendation grid's load-more listener, so every user edit is routed back into this activity's
 * listData.
 */
public class CarActivity extends BaseActivity implements ShopCartAdapter.CheckInterface
        , ShopCartAdapter.ModifyCountInterface, ShopDetailSizeDialog.ShopDetailSizeListener
        , BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.tv_shop_edit)
    TextView tvShopEdit;
    @BindView(R.id.tv_shop_compile)
    TextView tvShopCompile;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.iv_shop_check_all)
    ImageView ivShopCheckAll;
    @BindView(R.id.exListView)
    ExpandableListView exListView;
    @BindView(R.id.rv_you_like)
    RecyclerView rvYouLike;
    @BindView(R.id.tv_all_sel)
    TextView tvAllSel;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.ll_no_edit)
    LinearLayout llNoEdit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.brn_collection)
    Button brnCollection;
    @BindView(R.id.brn_delete)
    Button brnDelete;
    @BindView(R.id.rl_no_goods)
    RelativeLayout rl_no_goods;
    @BindView(R.id.rl_have_goods)
    RelativeLayout rl_have_goods;
    @BindView(R.id.ll_settlement)
    LinearLayout llSettlement;

    /**
     * Created in initView, so it stays null until the first cart response arrives; onStart and
     * change check for null before notifying it.
     */
    private ShopCartAdapter adapter;
    private OrderYouLikeAdapter recommendYouLikeAdapter;
    /**
     * Backing list for the recommendation grid, indexed by position in the item click handler and
     * in update; it is replaced by the first page's list when that page arrives.
     */
    private List<BuyYouLikeBean.DataBean> recommendYouLikeList = new ArrayList<BuyYouLikeBean.DataBean>();

    Unbinder unbinder;
    /**
     * Both totals are reset to zero and rebuilt from scratch in calculate on every change, so they
     * never carry stale sums.
     */
    private double totalPrice = 0.00; // 购买的商品总价
    private int totalCount = 0;   // 购买的商品总数量
    /**
     * One ShopGoods per shop, each holding its Good children; the adapter reads this same list,
     * and selection flags and counts are stored directly on these objects.
     */
    private List<ShopGoods> listData = new ArrayList<>();   // 商品数据集

    /**
     * Page index sent with the recommendation request; it goes up by one after each full page.
     */
    int limit = 0;
    /**
     * Set only by the pay button so that the next cart response refreshes prices and runs
     * Settlement instead of rebuilding the list; it is cleared on success, on error and in
     * Settlement.
     */
    Boolean bDataSuccess = false;
    /**
     * Together with childPosition, records which cart item opened the size dialog, so that addCar
     * can find it when the dialog reports back.
     */
    int groupPosition = 0;
    int childPosition = 0;
    /**
     * Last full cart response, kept so that addCar can look up server fields (goods id, name, shop
     * id) by rec_id.
     */
    ShopCarListBean shopCarListBean;

    /**
     * Only binds views and starts the first cart request; the adapters are built later, once the
     * response arrives in getBuyCar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        unbinder = ButterKnife.bind(this);
        // On API 23 and above setStatusBar is called and the content is pushed down by the status
        // bar height.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setStatusBar();
            int barH = DensityUtils.getStatusBarHeight(this);
            mLlContent.setPadding(0, barH, 0, 0);
        }
        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // a repeated register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getBuyCar();
    }

    /**
     * Set to this class's simple name in initView; it is passed to the detail screen and compared
     * in update so that only events tagged with this screen's name change the recommendation list.
     */
    private String mClass_name;

    @Override
    public void onStart() {
        super.onStart();

        // A missing user id or the id "0" means no logged-in user, so the cart is emptied and the
        // empty layout is shown each time the screen becomes visible.
        if (MeiDaDaApp.sUser_id == null || MeiDaDaApp.sUser_id.equals("0")) {

            listData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            showCartOrEmpty();
        }

    }

    /**
     * Position of the recommendation item last opened, used by update to know which item the
     * detail screen's event refers to.
     */
    private int index;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BuyRecommendBean buyRecommendBean) {
        if (buyRecommendBean.getClassName().equals(mClass_name)) {
            recommendYouLikeList.get(index).setLikes(buyRecommendBean.isCollect() ? 1 : 0);
            // goods_coll must be a decimal integer string, or Integer.valueOf throws; a collect
            // adds one and an uncollect subtracts one, so "12" becomes "13" or "11", and likes
            // becomes 1 or 0.
            int count = Integer.valueOf(recommendYouLikeList.get(index).getGoods_coll());
            recommendYouLikeList.get(index).setGoods_coll(buyRecommendBean.isCollect() ? String.valueOf(count + 1) : String.valueOf(count - 1));
            recommendYouLikeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * String events: "login" and "car" reload the cart, "no_login" empties it and shows the empty
     * layout, and "car_finish" closes the screen; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {
        if (change.equals("login")) {
            getBuyCar();
        } else if (change.equals("no_login")) {
            listData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            showCartOrEmpty();
        } else if (change.equals("car_finish")) {
            finish();
        } else if (change.equals("car")) {
            getBuyCar();
        }
    }

    /**
     * Runs after every successful cart response, so the cart adapter is recreated over the current
     * listData and a new recommendation adapter and header are built each time.
     */
    private void initView() {
        mClass_name = getClass().getSimpleName();
        adapter = new ShopCartAdapter(listData, this);
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);
        exListView.setAdapter(adapter);
        // Groups must be expanded explicitly, one by one, for the adapter's current group count.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }
        // Returning true consumes the group click, so the user cannot collapse a shop and the
        // groups stay expanded.
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Recommendations are shown as a two-column vertical staggered grid.
        rvYouLike.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvYouLike.setHasFixedSize(true);

        recommendYouLikeAdapter = new OrderYouLikeAdapter(this, recommendYouLikeList);
        rvYouLike.setAdapter(recommendYouLikeAdapter);
        // Scrolling to the end of the grid calls onLoadMoreRequested; disableLoadMoreIfNotFullPage
        // turns loading off when the items do not fill the screen.
        recommendYouLikeAdapter.setOnLoadMoreListener(this, rvYouLike);
        recommendYouLikeAdapter.disableLoadMoreIfNotFullPage();
        recommendYouLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored before opening the detail screen, because update later
                // applies the collect result to recommendYouLikeList at this index.
                index = position;
                Bundle bundle = new Bundle();
                bundle.putString("good_id", recommendYouLikeList.get(position).getGoods_id());
                bundle.putString("class_name", mClass_name);
                startActivity(ShopDetailTwoActivity.class, false, bundle);
            }
        });

        // Inflated against the grid's parent for layout params but not attached (false), because
        // the adapter inserts it as the header itself.
        View headerView = getLayoutInflater().inflate(R.layout.layouy_car_header, (ViewGroup) rvYouLike.getParent(), false);
        TextView tv_go_see = headerView.findViewById(R.id.tv_go_see);
        tv_go_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GuessYouLikeGoodsActivity.class, false);
            }
        });
        recommendYouLikeAdapter.addHeaderView(headerView);
    }

    /**
     * Unbinds the views and removes the EventBus registration, so events are no longer delivered
     * to this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Leaves edit mode: it shows the normal bottom bar and the edit label, and switches the
     * adapter back to type 0.
     */
    void shopEdit() {
        tvShopEdit.setVisibility(View.VISIBLE);
        tvShopCompile.setVisibility(View.GONE);
        llNoEdit.setVisibility(View.VISIBLE);
        llEdit.setVisibility(View.GONE);
        adapter.setType(0);
    }

    /**
     * Edit mode (adapter type 1) is entered only when the cart has items. The check-all icon flips
     * its selected state before doCheckAll reads it. Collect and delete act on the currently
     * chosen goods.
     */
    @OnClick({R.id.tv_shop_edit, R.id.tv_shop_compile, R.id.iv_shop_check_all, R.id.btn_pay
            , R.id.brn_collection, R.id.brn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shop_edit:
                if (listData != null && listData.size() > 0) {
                    tvShopEdit.setVisibility(View.GONE);
                    tvShopCompile.setVisibility(View.VISIBLE);
                    llNoEdit.setVisibility(View.GONE);
                    llEdit.setVisibility(View.VISIBLE);
                    adapter.setType(1);
                }
                break;
            case R.id.tv_shop_compile:
                shopEdit();
                break;
            case R.id.iv_shop_check_all:
                if (ivShopCheckAll.isSelected()) {
                    ivShopCheckAll.setSelected(false);
                } else {
                    ivShopCheckAll.setSelected(true);
                }
                doCheckAll();
                break;
            case R.id.btn_pay:
                // Paying does not settle right away: it sets the flag and refetches the cart, so
                // Settlement runs on prices refreshed by the server response.
                bDataSuccess = true;
                getBuyCar();
                break;
            case R.id.brn_collection:
                setShopCarAddFolder();
                break;
            case R.id.brn_delete:
                setShopCarDelcart();
                break;
            default:
                break;
        }
    }

    /**
     * Builds one ShopGoods per shop holding only its chosen goods and their subtotal, then drops
     * shops with nothing chosen. More than one remaining shop shows a toast and stops, exactly one
     * opens ConfirmOrderActivity, and none does nothing.
     */
    void Settlement() {
        List<Good> goodList;
        List<ShopGoods> isChooseList = new ArrayList<>();
        Double price = 0D;

        for (int i = 0; i < listData.size(); i++) {
            goodList = new ArrayList<>();
            ShopGoods shopGoods = new ShopGoods();
            for (int j = 0; j < listData.get(i).getGoods().size(); j++) {
                if (listData.get(i).getGoods().get(j).isChoosed()) {
                    Good good = listData.get(i).getGoods().get(j);
                    goodList.add(good);
                    // Goods with an empty price are included in the list but add nothing to the
                    // subtotal. For example, 2 × "19.9" plus 1 × "5" gives about 44.8, in plain
                    // double arithmetic with no rounding, unlike calculate.
                    if (!TextUtils.isEmpty(listData.get(i).getGoods().get(j).getPrice()))
                        price = price + Double.valueOf(listData.get(i).getGoods().get(j).getPrice()) * listData.get(i).getGoods().get(j).getCount();
                }

            }
            shopGoods.setPrice(price);
            shopGoods.setGoods(goodList);
            shopGoods.setShopName(listData.get(i).getShopName());

            isChooseList.add(shopGoods);

            // Reset after each shop so that every ShopGoods carries only its own subtotal.
            price = 0D;

        }

        List<ShopGoods> list = new ArrayList<>();
        for (int j = 0; j < isChooseList.size(); j++) {
            // A shop whose chosen list is empty is dropped, so list.size() counts only the shops
            // that have selections.
            if (isChooseList.get(j).getGoods() != null && isChooseList.get(j).getGoods().size() > 0) {
                list.add(isChooseList.get(j));
            }

        }

        bDataSuccess = false;
        if (list.size() > 1) {
            ToastUtil.showToasts("暂不支持多店铺同时下单");
        } else {
            if (list.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) list);
                // Drops the first character of the total label, the currency sign that calculate
                // prepends, so "￥44.8" is sent as "44.8".
                bundle.putString("money", tvTotalMoney.getText().toString().substring(1, tvTotalMoney.getText().toString().length()));
                // Marks the order as coming from the cart, for the confirm screen to read.
                bundle.putSerializable("carActivity", "carActivity");
                startActivity(ConfirmOrderActivity.class, false, bundle);
            }
        }
    }

    /**
     * 全选和反选
     *
     * @param position 组元素位置
     * @param isChecked 组元素选中与否
     */
    @Override
    public void checkGroup(int position, boolean isChecked) {
        // Applies the group's checkbox to every child; the check-all icon then follows isAllCheck,
        // and the list and totals are redrawn.
        ShopGoods shop = listData.get(position);
        List<Good> childs = shop.getGoods();
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setChoosed(isChecked);
        }
        if (isAllCheck())
            ivShopCheckAll.setSelected(true);
        else
            ivShopCheckAll.setSelected(false);
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * A shop is marked chosen only if every child now matches isChecked and isChecked is true. For
     * example, checking the last unchecked item of three marks the shop, and unchecking any item
     * clears it.
     */
    @Override
    public void checkChild(int groudPosition, int childPosition, boolean isChecked) {
        boolean allChildSameState = true; // 判断改组下面的所有子元素是否是同一种状态
        ShopGoods shop = listData.get(groudPosition);
        List<Good> childs = shop.getGoods();
        for (int i = 0; i < childs.size(); i++) {
            // 不选全中
            if (childs.get(i).isChoosed() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        if (allChildSameState) {
            shop.setChoosed(isChecked); // 如果所有子元素状态相同，那么对应的组元素也设置成这种状态
        } else {
            shop.setChoosed(false);
        }
        if (isAllCheck())
            ivShopCheckAll.setSelected(true);
        else
            ivShopCheckAll.setSelected(false);
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * Changes only the local count, with no upper bound and no server request; it writes the new
     * number straight into the count view and recalculates the totals.
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView) {
        Good good = (Good) adapter.getChild(groupPosition, childPosition);
        int currentCount = good.getCount();
        currentCount++;
        good.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * The count has a floor of 1: at 1 the method returns without redrawing or recalculating.
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView) {
        Good good = (Good) adapter.getChild(groupPosition, childPosition);
        int currentCount = good.getCount();
        if (currentCount == 1)
            return;
        currentCount--;
        good.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        adapter.notifyDataSetChanged();
        calculate();
    }

    @Override
    public void sizeDialog(int groupPosition, int childPosition) {

    }

    // 判断购物车中元素是否全选
    private boolean isAllCheck() {

        // Looks only at the shop-level flags, not at the children, and returns true for an empty
        // cart.
        boolean isCheck = true;
        for (ShopGoods group : listData) {
            if (!group.isChoosed()) {
                isCheck = false;
                break;
            }
        }
        return isCheck;
    }

    // 全选和反选
    private void doCheckAll() {
        // Copies the check-all icon's state onto every shop and every item. The adapter may still
        // be null here, because showCartOrEmpty can run from onStart before the first response has
        // built it.
        for (int i = 0; i < listData.size(); i++) {
            listData.get(i).setChoosed(ivShopCheckAll.isSelected());
            ShopGoods shop = listData.get(i);
            List<Good> childs = shop.getGoods();
            for (int j = 0; j < childs.size(); j++) {
                childs.get(j).setChoosed(ivShopCheckAll.isSelected());
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
        calculate();
    }

    // 统计操作, 1.先清空全局计数器<br>
    // 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作<br>
    // 3.给底部的textView进行数据填充
    private void calculate() {
        // totalCount counts chosen lines with a non-empty price, not units: 3 units of one item
        // count as 1. Each line adds price × count, rounded to 2 places. For example, "19.90" × 3
        // gives 59.70, and the label then reads "￥59.7".
        totalCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < listData.size(); i++) {
            ShopGoods shop = listData.get(i);
            List<Good> childs = shop.getGoods();
            for (int j = 0; j < childs.size(); j++) {
                Good good = childs.get(j);
                if (good.isChoosed()) {
                    if (!TextUtils.isEmpty(good.getPrice())) {
                        totalCount++;
                        totalPrice = add(totalPrice, mul(good.getPrice(), good.getCount()));
                    }
                }
            }
        }
        tvTotalMoney.setText("￥" + totalPrice);
        btnPay.setText("结算" + "(" + totalCount + ")");
        tvAllSel.setText("全选" + "(" + totalCount + ")");
        brnDelete.setText("删除" + "(" + totalCount + ")");
    }

    //            参数精度计算
    public double add(double v1, double v2) {
        // Going through Double.toString builds each BigDecimal from the shortest decimal form of
        // the double, so 0.1 plus 0.2 gives 0.3, not 0.30000000000000004; the sum is rounded
        // half-up to 2 places.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //            参数精度计算
    public double mul(String StrBd, double d1) {
        // StrBd must parse as a decimal number, or the BigDecimal constructor throws
        // NumberFormatException. The product is rounded half-up to 2 places, so "19.995" × 1
        // becomes 20.00.
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal bd = new BigDecimal(StrBd);
        return b1.multiply(bd).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 删除操作<br>
    // 1.不要边遍历边删除，容易出现数组越界的情况<br>
    // 2.现将要删除的对象放进相应的列表容器中，待遍历完以后，一次性删除
    protected void doDelete() {
        // Collects the chosen shops and the chosen items first and removes them after the loops,
        // so no index shifts while iterating; a chosen shop is removed whole, even though its
        // chosen children were already removed from it.
        List<ShopGoods> toBeDeleteGroups = new ArrayList<ShopGoods>();// 待删除的组元素
        for (int i = 0; i < listData.size(); i++) {
            ShopGoods shop = listData.get(i);
            if (shop.isChoosed()) {
                toBeDeleteGroups.add(shop);
            }
            List<Good> toBeDeleteProducts = new ArrayList<Good>();// 带删除的子元素
            List<Good> childs = shop.getGoods();
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChoosed()) {
                    toBeDeleteProducts.add(childs.get(j));
                }
            }
            childs.removeAll(toBeDeleteProducts);
        }
        listData.removeAll(toBeDeleteGroups);
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * Posts the user id and, on code 200 with data, either refreshes prices in place (pay flow) or
     * rebuilds listData; any other response empties the cart. Every success ends with initView and
     * showCartOrEmpty.
     */
    void getBuyCar() {
        OkGo.<ShopCarListBean>post("http://app.shopdemo.example:89/Home/Shopcart/ShopCartList")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<ShopCarListBean>() {
                    @Override
                    public void onSuccess(ShopCarListBean body, Call call, Response response) {
                        // The flag is copied and cleared before the body is processed, so the next
                        // request starts without the pay-flow setting.
                        boolean payFlow = bDataSuccess;
                        bDataSuccess = false;
                        if (body != null && body.getCode() == 200) {
                            if (body.getData() != null && body.getData().size() > 0) {
                                if (body.getData() != null && body.getData().size() > 0) {
                                    // The pay flow keeps the existing Good objects, matched by
                                    // rec_id through findGood, so the user's selections and edited
                                    // counts survive; server items that are not in the local list
                                    // are skipped.
                                    if (payFlow) {
                                        for (int i = 0; i < body.getData().size(); i++) {
                                            if (body.getData().get(i).getSon() != null && body.getData().get(i).getSon().size() > 0) {
                                                for (int j = 0; j < body.getData().get(i).getSon().size(); j++) {
                                                    Good good = findGood("" + body.getData().get(i).getSon().get(j).getRec_id());
                                                    if (good == null) {
                                                        continue;
                                                    }
                                                    //商品现价与属性现价比较

                                                    if (!TextUtils.isEmpty(body.getData().get(i).getSon().get(j).getGoods_price())
                                                            && new BigDecimal(body.getData().get(i).getSon().get(j).getGoods_price()).compareTo(BigDecimal.ZERO) != 0) {
                                                        // If goods_price is non-empty and not zero, it
                                                        // becomes the price and goods_detail_price becomes
                                                        // the old price; otherwise goods_detail_price
                                                        // becomes the price and the old price is "0". For
                                                        // example, goods_price "0" with goods_detail_price
                                                        // "25" gives price 25 and old price 0.
                                                        good.setOldPrice(body.getData().get(i).getSon().get(j).getGoods_detail_price());
                                                        good.setPrice(body.getData().get(i).getSon().get(j).getGoods_price());
                                                    } else {
                                                        good.setPrice(body.getData().get(i).getSon().get(j).getGoods_detail_price());
                                                        good.setOldPrice("0");
                                                    }
                                                }
                                            }
                                        }

                                        Settlement();
                                    } else {
                                        // Rebuild path: the response is kept for addCar, and every
                                        // shop and item starts unchosen.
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
                                                    good.setOldPrice(body.getData().get(i).getSon().get(j).getGoods_detail_price());
                                                    good.setPrice(body.getData().get(i).getSon().get(j).getGoods_price());
                                                    good.setGoods_detail_id(body.getData().get(i).getSon().get(j).getGoods_detail_id() + "");
                                                    //商品现价与属性现价比较
                                                    if (!TextUtils.isEmpty(body.getData().get(i).getSon().get(j).getGoods_price())
                                                            && new BigDecimal(body.getData().get(i).getSon().get(j).getGoods_price()).compareTo(BigDecimal.ZERO) != 0) {
                                                        good.setOldPrice(body.getData().get(i).getSon().get(j).getGoods_detail_price());
                                                        good.setPrice(body.getData().get(i).getSon().get(j).getGoods_price());
                                                    } else {
                                                        good.setPrice(body.getData().get(i).getSon().get(j).getGoods_detail_price());
                                                        good.setOldPrice("0");
                                                    }
                                                    listGoods.add(good);
                                                }
                                                shop.setGoods(listGoods);
                                                // Only shops with at least one item are added, so a
                                                // shop with a null or empty item list does not
                                                // appear.
                                                listData.add(shop);
                                            }
                                        }
                                    }
                                }
                            } else {
                                listData.clear();
                            }
                        } else {
                            listData.clear();
                        }

                        // showCartOrEmpty then runs doCheckAll, so after a reload the check-all
                        // icon's state is pushed onto every rebuilt item.
                        initView();

                        showCartOrEmpty();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Clearing the flag on failure means a later normal reload rebuilds the
                        // list instead of running Settlement.
                        bDataSuccess = false;
                    }
                });
    }

    /**
     * Compares rec_ids as strings and returns the first match, or null when no item in listData
     * has that id.
     */
    private Good findGood(String recId) {
        for (ShopGoods shop : listData) {
            for (Good good : shop.getGoods()) {
                if (recId.equals("" + good.getRec_id())) {
                    return good;
                }
            }
        }
        return null;
    }

    private void showCartOrEmpty() {
        //判断是否为空，空则显示无商品界面，非空反之
        //按全选按钮状态同步选中状态
        doCheckAll();

        // A non-empty cart shows the list and the settlement bar. An empty one shows the no-goods
        // layout and loads recommendations, but only once the recommendation adapter exists.
        if (listData != null && listData.size() > 0) {
            rl_no_goods.setVisibility(View.GONE);
            rl_have_goods.setVisibility(View.VISIBLE);
            llSettlement.setVisibility(View.VISIBLE);
        } else {
            rl_no_goods.setVisibility(View.VISIBLE);
            rl_have_goods.setVisibility(View.GONE);
            llSettlement.setVisibility(View.GONE);

            if (recommendYouLikeAdapter != null) {
                getYouLikeInfo();
            }
        }
    }

    /**
     * Sends one DelCart request for each chosen item, so deleting three items fires three
     * requests, and each successful one triggers a full cart reload.
     */
    void setShopCarDelcart() {
        ShopGoods shop;
        List<Good> childs;
        Good good;
        //删除商品
        for (int i = 0; i < listData.size(); i++) {
            shop = listData.get(i);
            childs = shop.getGoods();
            for (int j = 0; j < childs.size(); j++) {
                good = childs.get(j);
                if (good.isChoosed()) {
                    getShopCarDelcart(i, j, "" + good.getRec_id());
                }
            }
        }
    }

    void getShopCarDelcart(int parent, int chile, String rec_id) {
        OkGo.<BaseResponseBody>post("http://app.shopdemo.example:89/Home/Shopcart/DelCart")
                .tag(this)
                .params("rec_id", rec_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        // The server's message is shown whether or not the delete succeeded; only
                        // code 200 reloads the cart.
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

    /**
     * Sends one collect request per chosen item, keyed by its goods id and the current user id.
     */
    void setShopCarAddFolder() {
        ShopGoods shop;
        List<Good> childs;
        Good good;
        //收藏选中的商品
        for (int i = 0; i < listData.size(); i++) {
            shop = listData.get(i);
            childs = shop.getGoods();
            for (int j = 0; j < childs.size(); j++) {
                good = childs.get(j);
                if (good.isChoosed()) {
                    addShopCarAddFolder("" + good.getGoods_id());
                }
            }
        }
    }

    void addShopCarAddFolder(String goods_id) {
        OkGo.<BaseResponseBody>post("http://app.shopdemo.example:89/Home/Shopcart/shop_collect")
                .tag(this)
                .params("collect_uid", MeiDaDaApp.sUser_id)
                .params("goods_id", goods_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        // A non-null body shows the server's message for either code; a null body
                        // shows a fixed failure toast.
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


    @Override
    public void buy(String colorName, String color, String sizeName, String size, String count, String price, String oldPrice, String pic, String goods_detail_id) {

    }

    /**
     * Size dialog result, opened by chanceSize. It takes the rec_id of the recorded item, finds
     * the matching server entry in shopCarListBean and sends SaveCart with the new spec, count,
     * price and detail id; it stops at the first match.
     */
    @Override
    public void addCar(String colorSize, String colorName, String color, String sizeName, String size, String count, String price, String goods_detail_id, String oldPrice) {

        String recId = "" + listData.get(groupPosition).getGoods().get(childPosition).getRec_id();
        for (int i = 0; i < shopCarListBean.getData().size(); i++) {
            if (shopCarListBean.getData().get(i).getSon() == null) {
                continue;
            }
            for (int j = 0; j < shopCarListBean.getData().get(i).getSon().size(); j++) {
                if (recId.equals("" + shopCarListBean.getData().get(i).getSon().get(j).getRec_id())) {
                    shopcarSaveCart(colorSize
                            , "" + shopCarListBean.getData().get(i).getSon().get(j).getGoods_id()
                            , count
                            , shopCarListBean.getData().get(i).getSon().get(j).getGoods_name()
                            , price
                            , "" + shopCarListBean.getData().get(i).getSon().get(j).getShop_id()
                            , goods_detail_id
                            , "" + shopCarListBean.getData().get(i).getSon().get(j).getRec_id()
                    );
                    return;
                }
            }
        }
    }


    /**
     * Records the item's group and child positions so that addCar, called later when the user
     * confirms, knows which cart line to update.
     */
    @Override
    public void chanceSize(int groupPosition, int childPosition) {
        ShopDetailSizeDialog buyCarDialog = new ShopDetailSizeDialog(true, this
                , "" + listData.get(groupPosition).getGoods().get(childPosition).getGoods_id(), this);
        buyCarDialog.show();
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
    }

    /**
     * Opens the product detail for a cart item by its goods id, without the class_name extra that
     * recommendation clicks send.
     */
    @Override
    public void goShopDetail(int groupPosition, int childPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("good_id", "" + listData.get(groupPosition).getGoods().get(childPosition).getGoods_id());
        startActivity(ShopDetailTwoActivity.class, false, bundle);
    }

    /**
     * 猜你喜欢
     */
    private void getYouLikeInfo() {
        //String user_id,int limit
        OkGo.<BuyYouLikeBean>post("http://app.shopdemo.example:89/Home/Buy/like")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .execute(new JsonCallback<BuyYouLikeBean>() {
                    // On page 0 the server's page size becomes PAGE_SIZE and the grid is replaced;
                    // later pages are appended. A page smaller than PAGE_SIZE ends loading and
                    // returns without advancing limit. For example, a first page of 10 sets
                    // PAGE_SIZE to 10, and a later page of 4 is appended and ends the list.
                    @Override
                    public void onSuccess(BuyYouLikeBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            if (body.getData() != null && body.getData().size() > 0) {
                                if (limit == 0) {
                                    PAGE_SIZE = body.getData().size();
                                    recommendYouLikeAdapter.setNewData(body.getData());
                                    // The field now refers to the list handed to the adapter, so
                                    // the click handler and update read items from this page's
                                    // data.
                                    recommendYouLikeList = body.getData();
                                } else {
                                    if (body.getData().size() < PAGE_SIZE) {
                                        recommendYouLikeAdapter.addData(body.getData());
                                        recommendYouLikeAdapter.loadMoreEnd();
                                        return;
                                    } else {
                                        recommendYouLikeAdapter.addData(body.getData());
                                    }
                                }
                                limit++;
                                recommendYouLikeAdapter.loadMoreComplete();
                            } else {
                                // An empty or failed response clears the grid on the first page,
                                // and otherwise marks the end of loading.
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
                        // Marks the load-more footer as failed.
                        recommendYouLikeAdapter.loadMoreFail();
                    }

                });
    }

    /**
     * After a 1.5 second delay it checks whether another page can exist.
     */
    @Override
    public void onLoadMoreRequested() {
        //延迟后判断是否还有下一页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With PAGE_SIZE 10: 7 items ends loading with the footer hidden, 15 items ends
                // loading because the last page was partial, and 20 items fetches the next page.
                if (recommendYouLikeAdapter.getData().size() < PAGE_SIZE) {
                    recommendYouLikeAdapter.loadMoreEnd(true);
                } else {
                    if (recommendYouLikeAdapter.getData().size() % PAGE_SIZE != 0) {
                        recommendYouLikeAdapter.loadMoreEnd();
                    } else {
                        getYouLikeInfo();
                    }
                }
            }
        }, 1500);
    }

    /**
     * Saves a spec and count change for an existing cart line identified by rec_id. The casts keep
     * the chained params calls typed as PostRequest.
     */
    void shopcarSaveCart(String goods_detail_id_name
            , String goods_id
            , String num
            , String goodsname
            , String goods_price
            , String shop_shop_id    //  店铺id
            , String goods_detail_id
            , String rec_id     // 购物车表id
    ) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post("http://app.shopdemo.example:89/Home/Shopcart/SaveCart")
                .tag(this)
                .params("goods_detail_id_name", goods_detail_id_name)
                .params("goods_id", goods_id)
                .params("num", num)
                .params("uid", MeiDaDaApp.sUser_id)) // 用户id
                .params("goodsname", goodsname))  // 商品名称
                .params("goods_price", goods_price))    // 商品价格
                .params("shop_shop_id", shop_shop_id))  // 店铺id
                .params("goods_detail_id", goods_detail_id))    // 商品详情id
                .params("rec_id", rec_id))  // 购物车表id
                .execute(new JsonCallback<BaseResponseBody>() {
                    // On code 200 the cart is reloaded so that the new spec and price appear;
                    // other codes show the server's message.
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

}
