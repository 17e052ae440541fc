/*
 * Lets the user rate and review each goods item of one order with stars, text and photos, plus
 * order-wide service and logistics stars in a footer. creatView reads order_id from the intent
 * bundle, sets up the list and footer, and loads the order's goods. The row adapter calls get,
 * mark and desc to hand over each row's photo grid, stars and text. These are stored in
 * SparseArrays keyed by row position. Tapping the right title button sends one evaluate request
 * per item from those arrays, and picker results are routed back to the row last touched through
 * index.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.change.PhotoIssueAdapter;
import com.ralnevio.meidada.adapter.mine.EvaluateIssueRecycleAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.EvaluateIssueBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.listener.RecyclerItemClickListener;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.photo.activity.PhotoPicker;
import com.ralnevio.meidada.photo.activity.PhotoPreview;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.StarBar;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EvaluateIssueActivity extends BaseActivity implements EvaluateIssueRecycleAdapter.EvaluateIssueAdapterListener{
    @BindView(R.id.rv_evaluate_issue)
    RecyclerView mRvEvaluateIssue;
    private StarBar mSb_evaluate_issue_service;
    private StarBar mSb_evaluate_issue_goods;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    private ArrayList<EvaluateIssueBean.EvaluateIssueData> mListData = new ArrayList<>();

    private String mOrder_id;
    /**
     * Maps row position to that row's ArrayList of photo paths. The same list instance is given to
     * the row's PhotoIssueAdapter and to the picker, so it is edited in place rather than
     * replaced.
     */
    private SparseArray pic = new SparseArray();
    private EvaluateIssueRecycleAdapter mAdapter;
    /**
     * Maps row position to that row's PhotoIssueAdapter, used to redraw the grid after a picker
     * result.
     */
    private SparseArray picAdapter = new SparseArray();
    /**
     * Maps row position to the item's star mark as reported by mark(). It is read back with a
     * float cast when submitting.
     */
    private SparseArray markArray = new SparseArray();
    /**
     * Both start at 5 to match the footer bars, which are also set to 5. An untouched bar
     * therefore still submits 5.
     */
    private float serviceMark = 5;
    private float goodsMark = 5;
    /**
     * Maps row position to the description text reported by desc().
     */
    private SparseArray descArray = new SparseArray();

    /**
     * Reused across the submit loop: it is cleared and refilled from the current row's paths
     * before each request is built.
     */
    private List<File> file = new ArrayList<>();

    /**
     * Row whose photo grid was touched last. onActivityResult writes the returned photos into this
     * row.
     */
    private int index;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_evaluate_issue);
        ButterKnife.bind(this);
        mTvRight.setTextColor(getResources().getColor(R.color.redTextColor));
        mTvRight.setText("发布");

        mTvTitle.setText("发布评价");

        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            // If the intent carries no bundle, mOrder_id stays null and is sent as the order_id
            // parameter both here and on submit.
            mOrder_id = getIntent().getBundleExtra(CommNames.BUNDLE).getString("order_id", null);
        }
        mRvEvaluateIssue.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EvaluateIssueRecycleAdapter(mListData, this);
        mRvEvaluateIssue.setAdapter(mAdapter);

        // The footer holds the two order-level star bars. Adding it to the adapter places it below
        // the goods rows.
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_evaluate_issue_foot, (ViewGroup) mRvEvaluateIssue.getParent(), false);
        mSb_evaluate_issue_service = footView.findViewById(R.id.sb_evaluate_issue_service);
        mSb_evaluate_issue_goods = footView.findViewById(R.id.sb_evaluate_issue_goods);
        mSb_evaluate_issue_service.setStarMark(5);
        mSb_evaluate_issue_goods.setStarMark(5);
        mAdapter.addFooterView(footView);

        // Rows appear only after this response. mListData is appended to without clearing.
        OkGo.post("http://app.mall.example:89/Home/Order/evaluationList").tag(this).params("order_id", mOrder_id).execute(new JsonCallback<EvaluateIssueBean>() {
            @Override
            public void onSuccess(EvaluateIssueBean body, Call call, Response response) {
                if (body != null && body.getCode() == 200 && body.getData() != null) {
                    mListData.addAll(body.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });


        // Each listener keeps only the latest mark, which is read when the user submits.
        mSb_evaluate_issue_service.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                serviceMark = mark;
            }
        });
        mSb_evaluate_issue_goods.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                goodsMark = mark;
            }
        });
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // One request per goods item. Example: with three items, three requests go out, each
        // carrying that row's photos, stars and text. Only the request for i == 2 carries
        // serviceMark and goodsMark.
        for (int i = 0; i < mListData.size(); i++) {
            file.clear();
            ArrayList<String> arrayList = (ArrayList<String>) pic.get(i);
            for (String s : arrayList) {
                file.add(new File(s));
            }
            // Order-level stars are sent only with the last goods item, -1 otherwise
            OkGo.post("http://app.mall.example:89/Home/Order/evaluate")
                    .tag(this)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("order_id", mOrder_id)
                    .params("buygoods_id", mListData.get(i).getBuygoods_id())
                    .params("buygoods_star", (float)markArray.get(i))
                    .addFileParams("imgs[]", file)
                    .params("order_service_star", i == mListData.size() - 1 ? serviceMark : -1)
                    .params("order_logistics_star", i == mListData.size() - 1 ? goodsMark : -1)
                    .params("buygoods_desc", (String)descArray.get(i))
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody body, Call call, Response response) {
                            if (body != null) {
                                ToastUtil.showToasts(body.getMsg());
                            }
                            // Each response is handled on its own. With several items, every
                            // response that has a body shows a toast, and every 200 response with
                            // data starts EvaluateCompleteActivity.
                            if (body != null && body.getCode() == 200 && body.getData() !=null){
                                startActivity(EvaluateCompleteActivity.class,true);
                            }
                        }
                    });
        }
    }

    @Override
    public void get(RecyclerView recyclerView, final int postion) {
        final ArrayList<String> picList = new ArrayList<>();
        // Four photo cells per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        final PhotoIssueAdapter mPhotoIssueAdapter = new PhotoIssueAdapter(this, picList, R.layout.item_issue_comment_add);
        recyclerView.setAdapter(mPhotoIssueAdapter);
        pic.put(postion, picList);
        picAdapter.put(postion, mPhotoIssueAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // view type 1 is the "add photo" cell
                        if (mPhotoIssueAdapter.getItemViewType(position) == 1) {
                            // Starts the picker with the current selection, so the row's choices
                            // can be changed up to PhotoIssueAdapter.MAX. The result comes back in
                            // onActivityResult.
                            PhotoPicker.builder()
                                    .setPhotoCount(PhotoIssueAdapter.MAX)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(picList)
                                    .start(EvaluateIssueActivity.this);
                        } else {
                            // Tapping an existing photo previews the row's list, opened at the
                            // tapped cell.
                            PhotoPreview.builder()
                                    .setPhotos(picList)
                                    .setCurrentItem(position)
                                    .start(EvaluateIssueActivity.this);
                        }
                    }
                }));
        // Returns false so the touch is not consumed and item clicks still fire. Its only job is
        // to record which row the next picker or preview result belongs to.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                index = postion;
                return false;
            }
        });
    }

    @Override
    public void mark(float mark, int postion) {
        // Overwrites any earlier mark for the same row, so the last star change is the one
        // submitted.
        markArray.put(postion, mark);
    }

    @Override
    public void desc(String desc, int postion) {
        // Overwrites any earlier text for the same row, so the last edit is the one submitted.
        descArray.put(postion, desc);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233: photo picker result, 666: photo preview result
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            // The row's list is cleared before new paths are added. A null intent or a missing
            // extra therefore leaves the row with no photos, and choosing 2 photos where 3 were
            // selected leaves exactly 2.
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            ((ArrayList<String>) pic.get(index)).clear();
            if (photos != null) {
                ((ArrayList<String>) pic.get(index)).addAll(photos);
            }

            ((PhotoIssueAdapter) picAdapter.get(index)).notifyDataSetChanged();
        }
    }
}
