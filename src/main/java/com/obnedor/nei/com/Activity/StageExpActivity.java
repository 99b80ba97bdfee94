/*
 * Shows one program's stages as an expandable list of groups loaded from the server, and opens a
 * paged grid popup with the items of a tapped group. onCreate reads the saved user, typeId and
 * stageBean, wires the listeners and calls getType, which fills group. A group tap clears lists
 * and listviews, then getTypeItem appends the fetched items and calls openPopupWindow, which
 * builds one grid page per twelve items. A child row opens StageListActivity. A grid cell opens
 * PartDetailActivity and dismisses the popup, and onDismiss restores the window alpha that opening
 * the popup dimmed to 0.3.
 */
package com.obnedor.nei.com.Activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedor.nei.com.Adapter.ExpandAdapter;
import com.obnedor.nei.com.Adapter.MyPageAdapter;
import com.obnedor.nei.com.Adapter.MygridViewAdapter;
import com.obnedor.nei.com.Adapter.OnItemAddListener;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Moldle.LinkBean;
import com.obnedor.nei.com.Moldle.ProgramBean;
import com.obnedor.nei.com.Moldle.StageTypeItem;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.Provider.OnGridViewItemClicker;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.MyGridView;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;
import com.vondear.rxtools.view.RxToast;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StageExpActivity extends HoleBaseActivity implements PopupWindow.OnDismissListener, OnGridViewItemClicker {
    @BindView(R.id.expand)
    ExpandableListView expand;
    private ProgramBean.DataBean stageBean;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.pro_name)
    TextView proName;
    private ExpandAdapter expandAdapter;
    /**
     * Group rows shared with expandAdapter; getType appends to this same list, so the adapter must
     * be notified after each change.
     */
    private List<LinkBean.DataBean> group;
    private PopupWindow popupWindow;
    private ViewPager viewpager;
    /**
     * Twelve matches the grid layout: each page is four columns (width / 4) by three rows of
     * height hei.
     */
    private int mPageSize = 12;// 每页显示的最大数量
    /**
     * Set by openPopupWindow; it also sizes ivPoints, one dot per page.
     */
    private int totalPage;// 总页数
    private int totalPage1;
    private ImageView[] ivPoints;
    private int width; // 屏幕宽度
    private int height; // 屏幕高度
    private View view;
    /**
     * Items of the group last tapped; recreated on each group tap, filled by getTypeItem and
     * indexed directly by onItemClick.
     */
    private ArrayList<StageTypeItem.DataBean> lists;
    private UserBean user;
    private int typeId;
    /**
     * One GridView per popup page, handed to the page adapter; recreated on each group tap so
     * pages from an earlier group are not kept.
     */
    List<GridView> listviews;
    private View rootview;
    public static String s;
    private int sign=-1;
    private MyPageAdapter pageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.stage_exp_activity);
        ButterKnife.bind(this);
        group = new ArrayList<LinkBean.DataBean>();
        s = "123";
        // Its token goes with every request here, so getType and getTypeItem both depend on this
        // object.
        user = (UserBean) FileUtils.getObject(this, "User");
        // Falls back to 0 when the extra is absent; it is sent as a string in both requests.
        typeId = getIntent().getIntExtra("typeId", 0);
        stageBean = (ProgramBean.DataBean) getIntent().getSerializableExtra("stageBean");
        // The name is shown only when non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(stageBean.getName())) {
            proName.setText(stageBean.getName());
        }

        RxView.clicks(arrowBack)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {
                        finish();
                    }
                });

        expandAdapter = new ExpandAdapter(group, this);
        expand.setAdapter(expandAdapter);
        expandAdapter.notifyDataSetChanged();
        // The callback gives the group position; both collections are replaced before the request,
        // so the popup shows only this group's items.
        expandAdapter.setOnItemClickListener(new OnItemAddListener() {
            @Override
            public void onItemClick(View view, int position) {
                listviews = new ArrayList<GridView>();
                lists = new ArrayList<>();

                int id = group.get(position).getId();
                getTypeItem(id);
            }
        });

        getType();

        // i is the group position and i2 the child position within that group's link list;
        // returning true marks the click as handled.
        expand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long l) {
                Intent intent = new Intent(StageExpActivity.this, StageListActivity.class);
                intent.putExtra("bean", (Serializable) group.get(i).getLinkList().get(i2));
                intent.putExtra("title", group.get(i).getLinkList().get(i2).getLinkName());
                intent.putExtra("process", stageBean.getName());
                startActivity(intent);
                return true;
            }
        });
        super.onCreate(savedInstanceState);

    }



    /**
     * Title: openPopupWindow
     * Description: 打开button 弹出框页面
     *
     */
    private void openPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Rounds up so a partial page still gets a grid, e.g. 25 items give 25 / 12 = 2.08, so 3
        // pages, while 12 items give exactly 1; getTypeItem opens the popup only with at least one
        // item, so this is never 0 here.
        totalPage = (int) Math.ceil(lists.size() * 1.0 / mPageSize);

        final LayoutInflater inflat = LayoutInflater.from(this);
        view = inflat.inflate(R.layout.view_window, null);
        WindowManager windowManager = getWindowManager();
        // The popup takes half the screen height.
        int height = windowManager.getDefaultDisplay().getHeight() / 2;
        // Row height hei is the half-screen height minus the dp_50 strip, split over three rows;
        // e.g. a 1920 px screen with dp_50 at 150 px gives (960 - 150) / 3 = 270 px.
        float items = getResources().getDimension(R.dimen.dp_50);
        //单项高度
        int hei = (int) ((getWindowManager().getDefaultDisplay().getHeight() / 2 - items) / 3);
        //总宽度
        int width = getWindowManager().getDefaultDisplay().getWidth() - getResources().getDimensionPixelSize(R.dimen.dp_10);
        popupWindow = new PopupWindow(view, width, height);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        LinearLayout point = view.findViewById(R.id.points);

        // The adapter wraps listviews before the loop fills it, which is why it is notified again
        // after each page is added.
        MyPageAdapter pageAdapter = new MyPageAdapter(listviews);
        viewPager.setAdapter(pageAdapter);
        pageAdapter.notifyDataSetChanged();

        // Dots from an earlier opening are removed before the new set is built.
        point.removeAllViews();
        ivPoints = new ImageView[totalPage];

        // Each page's adapter gets the whole item list plus its page index i and mPageSize, with
        // cells width / 4 wide and hei tall; registering this activity as listener routes cell
        // taps to onItemClick.
        for (int i = 0; i < totalPage; i++) {
            MyGridView gridView = (MyGridView) LayoutInflater.from(this).inflate(
                    R.layout.grid_views, viewPager, false);
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) gridView.getLayoutParams();
            MygridViewAdapter mygridViewAdapter = new MygridViewAdapter(this, lists, i, mPageSize, width / 4, hei);
            gridView.setAdapter(mygridViewAdapter);
            mygridViewAdapter.notifyDataSetChanged();

            listviews.add(gridView);
            pageAdapter.notifyDataSetChanged();
            mygridViewAdapter.setListener(this);

        }
        // One indicator dot per page, the first one drawn as selected to match the initial page.
        for (int i = 0; i < ivPoints.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_10), getResources().getDimensionPixelSize(R.dimen.dp_10)));

            if (i == 0) {
                //默认选中第一页
                imageView.setBackgroundResource(R.drawable.page__selected_indicator);
            } else {
                imageView.setBackgroundResource(R.drawable.page__normal_indicator);
            }
            ivPoints[i] = imageView;
            LinearLayout.LayoutParams mPar = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            mPar.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_1);
            mPar.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_1);
            //将圆点添加进去
            point.addView(imageView, mPar);

        }


        // Keeps the highlighted dot in step with the page the user swipes to.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                setImageBackground(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // 设置背景，点击其他区域才可以退出
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 获得焦点
        popupWindow.setFocusable(true);
        // 只能在弹出框内部点击，如果点击弹出框以外的区域，弹出框自动消失
        popupWindow.setOutsideTouchable(false);
        // 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        rootview = LayoutInflater.from(this).inflate(R.layout.stage_exp_activity, null);
        // The popup is centred on screen; the dismiss listener and the 0.3 dim set next are undone
        // together in onDismiss.
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        // 监听关闭事件
        popupWindow.setOnDismissListener(this);
        // 设置屏幕透明度
        setBackgroundAlpha(0.3f);

    }

    /**
     * 设置点的背景色 Title: setImageBackground Description:
     *
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        // Exactly one dot is drawn selected for an index within range; an index outside it leaves
        // all dots normal.
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectItems) {
                ivPoints[i].setBackgroundResource(R.drawable.page__selected_indicator);
            } else {
                ivPoints[i].setBackgroundResource(R.drawable.page__normal_indicator);
            }
        }
    }

    private void getType() {
        // The request runs on the io scheduler and its callbacks on the main thread, which success
        // needs because it touches the adapter.
        NetBaseUtil.getInstance().getStageLink(user.getToken(), typeId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<LinkBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any stream error shows a generic toast; the server message is shown only
                        // through failed.
                        RxToast.normal("数据错误");
                    }

                    @Override
                    protected void success(LinkBean linkBean) {
                        if (linkBean != null) {
                            if (linkBean.getData() != null) {
                                // Rows are appended, not replaced, so each successful call adds to
                                // what group already holds.
                                group.addAll(linkBean.getData());
                                expandAdapter.notifyDataSetChanged();
                            } else {
                                RxToast.showToast("没有项目类型");
                            }
                        } else {
                            RxToast.showToast("没有项目类型");
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.showToast(message);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void getTypeItem(Integer linkId) {
        // Sends the token, the activity's typeId and the tapped group's id, with the same thread
        // split as getType.
        NetBaseUtil.getInstance().getStageType(user.getToken(), typeId + "", linkId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<StageTypeItem>() {
                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("数据错误");
                    }

                    @Override
                    protected void success(StageTypeItem stageTypeItem) {
                        if (stageTypeItem != null) {
                            // An empty item list is handled like a missing one: a toast and no
                            // popup.
                            if (stageTypeItem.getData() != null && stageTypeItem.getData().size()>0) {
                                lists.addAll(stageTypeItem.getData());
                                // The popup is built only after the items are in lists, since it
                                // sizes its pages from lists.size().
                                openPopupWindow();
                            }else {
                                RxToast.showToast("没有项目类型");
                            }
                        } else {
                            RxToast.showToast("没有项目类型");
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.normal(message);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Sets the activity window's alpha; 0.3 dims it behind the popup and 1 restores full opacity.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Runs on every popup dismissal, whether from a cell tap or other dismissal, so the dim
        // never outlasts the popup.
        setBackgroundAlpha(1f);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes lists directly; the extras carry the tapped item's ids together with
        // the stage name.
        Intent intent=new Intent(this,PartDetailActivity.class);
        intent.putExtra("process",stageBean.getName());
        intent.putExtra("Id",lists.get(position).getId());
        intent.putExtra("ProcessId",lists.get(position).getProcessId());
        intent.putExtra("typeId",lists.get(position).getTypeId());
        intent.putExtra("stageId",lists.get(position).getStageId());
        intent.putExtra("Linkid",lists.get(position).getLinkId());
        System.out.println(lists.get(position).toString());
        startActivity(intent);
        // Dismissing after starting the next screen also fires onDismiss, which restores the
        // window alpha.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
