/*
 * Drives a three-step project form. Page 0 collects basic project data, page 1 the participating
 * units and page 2 the stage tasks, all shown as prebuilt views in a ViewPager. onCreate inflates
 * the three page layouts, caches their child views in fields, wires the listeners and loads the
 * project through getDetial, whose reply fills the form via EditView. Step one validates and calls
 * InsertPro or UpdatePro, step two sends the unit ids through UpdateTwo, then getThree loads the
 * task groups and complite submits the checked ids, posts a MessageEvent and finishes. Picker
 * results, clear buttons and popup choices write the shared string fields that the requests read,
 * and every successful reply replaces stageBean, whose id the later steps send.
 */
package com.obnedor.nei.com.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.JavaBean;
import com.obnedor.nei.com.Moldle.LinkBean;
import com.obnedor.nei.com.Moldle.ProgramBean;
import com.obnedor.nei.com.Moldle.StageType;
import com.obnedor.nei.com.Moldle.TabBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.Utils.KeyboardUtils;
import com.obnedor.nei.com.Utils.Utils;
import com.obnedor.nei.com.View.LeftRadioButton;
import com.obnedor.nei.com.View.MyExpandListView;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.vondear.rxtools.view.RxToast;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity hosting the form. It is its own PopupWindow dismiss listener, so closing the stage
 * popup always runs onDismiss. It is also the click listener for the stage row, the parent-project
 * row and the five unit rows, which onClick tells apart by view id.
 */
public class UpdateProActiviry extends HoleBaseActivity implements PopupWindow.OnDismissListener, View.OnClickListener {

    @BindView(R.id.arrowBack)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top)
    StatusBarHeightView top;
    /**
     * Progress markers. The step methods check one, two or all three of them as the form moves
     * between pages.
     */
    @BindView(R.id.view1)
    LeftRadioButton view1;
    @BindView(R.id.view2)
    LeftRadioButton view2;
    @BindView(R.id.view3)
    LeftRadioButton view3;
    /**
     * Bottom button bars for pages 0, 1 and 2. Each step method makes exactly one of them visible,
     * matching the page it selects.
     */
    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.layout3)
    LinearLayout layout3;
    @BindView(R.id.step_one)
    TextView stepOne;
    @BindView(R.id.step_up)
    TextView stepUp;
    @BindView(R.id.step_down)
    TextView stepDown;
    @BindView(R.id.step_up_tree)
    TextView stepUpTree;
    @BindView(R.id.step_finish)
    TextView stepFinish;
    /**
     * Not bound by ButterKnife because they live in the separately inflated page layouts rather
     * than in the activity layout. onCreate finds them, and the step methods show only the one
     * that belongs to the current page.
     */
    LinearLayout lin1;
    LinearLayout lin2;
    LinearLayout lin3;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rgp)
    RadioGroup rgp;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.card1)
    CardView card1;
    @BindView(R.id.card2)
    CardView card2;
    @BindView(R.id.card3)
    CardView card3;
    @BindView(R.id.layoutone)
    LinearLayout layoutone;
    @BindView(R.id.layouttwo)
    LinearLayout layouttwo;
    @BindView(R.id.layouthree)
    LinearLayout layouthree;

    /**
     * Fragment 集合
     */
    private List<Fragment> fragments;
    /**
     * Starts true and is set to false inside getThree's success handler once a non-null links
     * reply arrives.
     */
    boolean isThird = true;
    private boolean OneStep, TwoStep, ThreeStep;
    /**
     * Like lin1..lin3, these views come from the page layouts through findViewById in onCreate, so
     * they are null before that point. They belong either to page 0 (stage row, parent-project
     * row, form inputs) or to page 1 (unit rows and their labels).
     */
    RelativeLayout stageLayout, guishuLayout, containerLayout1, containerLayout2, constructId, designId, buildId, managerId, supervisorId;
    TextView stageText, guishuText, constuctContent, designContent, buildContent, supervisorContent, managerContent;
    EditText number, name, TotalBudget, leader, personcharge, phone, build, buildContents;
    TextView emial, guishu;
    private List<JavaBean> list;
    private View view, rootview;
    /**
     * Logged-in user read from local storage in onCreate. Its token is the first argument of every
     * request here, so each network method needs it to be non-null.
     */
    private UserBean user;
    MyExpandListView expand;
    private List<TabBean> tabList;
    private ExpandAdapter expandAdapter;

    /**
     * keyHeight is a third of screenHeight. It is the amount the layout must shrink or grow by to
     * count as the soft keyboard opening or closing.
     */
    private int keyHeight, screenHeight;
    @BindView(R.id.hole)
    RelativeLayout hole;
    @BindView(R.id.layout)
    RelativeLayout layout;
    private final int TYPE_LEVEL_0 = 0, TYPE_LEVEL_1 = 1;
    /**
     * Group list for the task page. ExpandAdapter holds this same list object, so the clear and
     * addAll calls in getThree change what it shows once notifyDataSetChanged runs. chilinklist is
     * kept parallel to it, with one entry per group holding that group's child list.
     */
    private List<LinkBean.DataBean> linklist;
    private List<List<LinkBean.DataBean.LinkListBean>> chilinklist;
    /**
     * Request parameters kept between steps. type holds the chosen stage-type id as text, and
     * processId and processName hold the chosen parent project. isEnd is "1" while a parent
     * project is set and "2" when none is; for example, clearing with Deletegui resets it to "2"
     * together with an empty id and name. The five unit ids pair with the names on the next line
     * and are sent by UpdateTwo.
     */
    private String type = "", processId = "", processName = "", isEnd = "2", constructid = "", designid = "", buildid = "", managerid = "", supervisorid = "";
    private String constructname = "", designname = "", buildname = "", managername = "", supervisorname = "";
    private StageAdapter stageAdapter;
    /**
     * Clear buttons beside the parent-project label and the five unit labels. Each one is visible
     * only while its label has text, through the textChanges subscriptions in onCreate.
     */
    ImageView Delete, DeleteDesign, Deletebuild;
    private ImageView Deletegui, Deletemanager, Deletejian;
    /**
     * Page views in index order 0, 1, 2. The list is created in the constructor so it exists
     * before onCreate adds the inflated pages, and ThreeAdapter serves these same objects.
     */
    private List<View> views;

    /**
     * Stage types for the popup list. getType fills it with addAll and onDismiss clears it, so
     * each opening shows one fresh copy instead of appending to the previous one.
     */
    private ArrayList<StageType.DataBean> listviews;
    /**
     * Project being edited, taken from the "bean" extra. A null value sends step one to InsertPro.
     * Every successful reply overwrites it, so UpdatePro, UpdateTwo, getThree and complite send
     * the id the server returned.
     */
    private ProgramBean.DataBean stageBean;
    private PopupWindow popupWindow;
    /**
     * List position from the "posi" extra, defaulting to 0. complite passes it back as text in the
     * MessageEvent it posts.
     */
    private int posi;

    public UpdateProActiviry() {
        views = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView because the @BindView ids are looked up in
        // the layout that was just set.
        setContentView(R.layout.update_pro_activity);
        ButterKnife.bind(this);
        WindowManager wm = getWindowManager();
        // With a 1920-pixel display, keyHeight becomes 640, so the layout must shrink or grow by
        // more than 640 pixels to count as a keyboard change.
        screenHeight = wm.getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        stageBean = (ProgramBean.DataBean) getIntent().getSerializableExtra("bean");
        posi = getIntent().getIntExtra("posi", 0);
        // Inflated with no parent; ThreeAdapter adds them to the ViewPager when their pages are
        // instantiated. Their children can be found right away because inflation has already built
        // the view trees.
        View v1 = View.inflate(this, R.layout.dj_one, null);
        View v2 = View.inflate(this, R.layout.dj_two, null);
        View v3 = View.inflate(this, R.layout.dj_three, null);


        number = v1.findViewById(R.id.number);
        name = v1.findViewById(R.id.name);
        stageLayout = v1.findViewById(R.id.stage_layout);
        stageText = v1.findViewById(R.id.stage_text);
        TotalBudget = v1.findViewById(R.id.TotalBudget);
        leader = v1.findViewById(R.id.leader);
        personcharge = v1.findViewById(R.id.personcharge);
        // 电话
        phone = v1.findViewById(R.id.phone);
        emial = v1.findViewById(R.id.emial);

        build = v1.findViewById(R.id.build);
        buildContents = v1.findViewById(R.id.buildContents);
        Deletegui = v1.findViewById(R.id.Deletegui);
        guishu = v1.findViewById(R.id.guishu);
        guishuLayout = v1.findViewById(R.id.guishu_layout);
        guishuText = v1.findViewById(R.id.guishuText);
        lin1 = v1.findViewById(R.id.lin1);


        // 第二个布局
        containerLayout1 = v2.findViewById(R.id.container_layout);
        constuctContent = v2.findViewById(R.id.constuct_content);
        Delete = v2.findViewById(R.id.Delete);
        constructId = v2.findViewById(R.id.construct_id);
        designId = v2.findViewById(R.id.design_id);
        designContent = v2.findViewById(R.id.design_content);
        DeleteDesign = v2.findViewById(R.id.DeleteDesign);
        buildId = v2.findViewById(R.id.build_id);
        buildContent = v2.findViewById(R.id.build_content);
        Deletebuild = v2.findViewById(R.id.Deletebuild);
        supervisorId = v2.findViewById(R.id.supervisor_id);
        supervisorContent = v2.findViewById(R.id.supervisor_content);
        Deletejian = v2.findViewById(R.id.Deletejian);
        Deletemanager = v2.findViewById(R.id.Deletemanager);
        managerId = v2.findViewById(R.id.manager_id);
        managerContent = v2.findViewById(R.id.manager_content);
        lin2 = v2.findViewById(R.id.lin2);


        // 第三个布局
        expand = v3.findViewById(R.id.expand);
        lin3 = v3.findViewById(R.id.lin3);


        // Only the budget input gets copy, paste and selection handles blocked.
        disableCopyAndPaste(TotalBudget);
        // 获取本地的user数据
        user = (UserBean) FileUtils.getObject(this, "User");


        fragments = new ArrayList<>();
        listviews = new ArrayList<>();
        stageAdapter = new StageAdapter();
        tabList = new ArrayList<>();
        linklist = new ArrayList<>();
        chilinklist = new ArrayList<>();
        // Three tab entries, each with a selector drawable. Only the first starts checked.
        tabList.add(new TabBean("基本信息", R.drawable.jiben_selector, true));
        tabList.add(new TabBean("单位信息", R.drawable.company_selector, false));
        tabList.add(new TabBean("阶段与任务", R.drawable.icon_jieshao_selector, false));
        list = new ArrayList<>();
        // Order matters: position 0 is the basic page, 1 the unit page and 2 the task page,
        // matching the setCurrentItem indexes used by the step methods.
        views.add(v1);
        views.add(v2);
        views.add(v3);

        arrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getDetial reads stageBean's id, so this call works with the project passed in the
        // intent. Its reply arrives later on the main thread and fills the page views found above.
        getDetial();
        ThreeAdapter threeAdapter = new ThreeAdapter();
        // Calling notifyDataSetChanged right after setAdapter only reports the fixed count of
        // three pages again.
        viewpager.setAdapter(threeAdapter);
        threeAdapter.notifyDataSetChanged();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Each of these rows goes to the onClick switch, which opens either the stage popup or a
        // picker screen for result.
        stageLayout.setOnClickListener(this);
        guishuLayout.setOnClickListener(this);

        constructId.setOnClickListener(this);
        designId.setOnClickListener(this);
        buildId.setOnClickListener(this);
        managerId.setOnClickListener(this);
        supervisorId.setOnClickListener(this);
        stepOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(stageBean + "值");
                // vertifyParms shows a toast for the first empty or invalid field and returns
                // false, so nothing is sent. When it passes, a null stageBean means the project
                // does not exist yet and it is inserted; otherwise it is updated by id. Both
                // success handlers store the reply in stageBean and move to page 1.
                if (vertifyParms()) {
                    if (stageBean == null)
                        InsertPro();
                    else
                        UpdatePro();
                }
            }
        });
        stepFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complite();
            }
        });
        stepUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to page 0 without saving. It hides the keyboard, shows page 0's
                // container and button bar, and leaves only the first progress button checked.
                viewpager.setCurrentItem(0);
                KeyboardUtils.hideKeyboard(stepOne);
                lin1.setVisibility(View.VISIBLE);
                lin2.setVisibility(View.GONE);
                lin3.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                view3.setChecked(false);
                view2.setChecked(false);
                view1.setChecked(true);
            }
        });
        stepDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, then sends the units only when the construct, build and
                // supervisor labels are filled. UpdateTwo moves to page 2 only after the server
                // replies with a project.
                KeyboardUtils.hideKeyboard(stepOne);
                if (vertifyId())
                    UpdateTwo();
            }
        });
        stepUpTree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes back to page 1 without saving. The first two progress buttons stay checked
                // and the third is cleared.
                viewpager.setCurrentItem(1);
                KeyboardUtils.hideKeyboard(stepOne);
                lin1.setVisibility(View.GONE);
                lin2.setVisibility(View.VISIBLE);
                lin3.setVisibility(View.GONE);
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                view3.setChecked(false);
                view2.setChecked(true);
                view1.setChecked(true);
            }
        });
        RxView.clicks(Deletegui).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // Clearing the parent project resets all three values it controls, so the next
                // insert or update sends isEnd "2" with an empty id and name.
                isEnd = "2";
                guishuText.setText("");
                processName = "";
                processId = "";
            }
        });

        RxTextView.textChanges(guishuText).subscribe(new Observer<CharSequence>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull CharSequence charSequence) {
                // RxBinding's textChanges emits the current text as soon as it is subscribed, so
                // the clear icon matches the label before any edit. It updates again after each
                // change, including setText calls from EditView and onActivityResult.
                if (charSequence.length() > 0) {
                    Deletegui.setVisibility(View.VISIBLE);
                } else {
                    Deletegui.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });


        RxView.clicks(Delete).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // Each unit clear button empties the label and both its name and id fields, so
                // UpdateTwo sends empty strings for that unit. The textChanges subscription that
                // follows then hides the button.
                constuctContent.setText("");
                constructname = "";
                constructid = "";
            }
        });

        // 软键盘弹出时隐藏底部按钮栏，收起时再显示
        hole.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Zero bottoms are skipped so that the first layout pass, where oldBottom is 0, is
                // not taken for a keyboard change. Example with keyHeight 640: a bottom dropping
                // from 1800 to 1000 shrinks by 800, so the bar hides after 50 ms. Going back from
                // 1000 to 1800 grows by 800 and shows it after 100 ms, while a 200-pixel change
                // does neither.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout.setVisibility(View.GONE);
                        }
                    }, 50);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            }
        });

        RxTextView.textChanges(constuctContent).subscribe(new Observer<CharSequence>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull CharSequence charSequence) {
                if (charSequence.length() > 0) {
                    Delete.setVisibility(View.VISIBLE);
                } else {
                    Delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(Deletemanager).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                managerContent.setText("");
                managername = "";
                managerid = "";
            }
        });

        RxTextView.textChanges(managerContent).subscribe(new Observer<CharSequence>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull CharSequence charSequence) {
                if (charSequence.length() > 0) {
                    Deletemanager.setVisibility(View.VISIBLE);
                } else {
                    Deletemanager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(DeleteDesign).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                designContent.setText("");
                designname = "";
                designid = "";
            }
        });
        // Same show-or-hide rule as the other labels, written with a Consumer instead of a full
        // Observer.
        RxTextView.textChanges(designContent).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Throwable {
                if (charSequence.length() > 0) {
                    DeleteDesign.setVisibility(View.VISIBLE);
                } else {
                    DeleteDesign.setVisibility(View.GONE);
                }
            }
        });
        RxView.clicks(Deletebuild).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                buildContent.setText("");
                buildid = "";
                buildname = "";
            }
        });
        RxTextView.textChanges(buildContent).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Throwable {
                if (charSequence.length() > 0) {
                    Deletebuild.setVisibility(View.VISIBLE);
                } else {
                    Deletebuild.setVisibility(View.GONE);
                }
            }
        });
        RxView.clicks(Deletejian).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                supervisorContent.setText("");
                supervisorname = "";
                supervisorid = "";
            }
        });
        RxTextView.textChanges(supervisorContent).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Throwable {
                if (charSequence.length() > 0) {
                    Deletejian.setVisibility(View.VISIBLE);
                } else {
                    Deletejian.setVisibility(View.GONE);
                }
            }
        });

        // The adapter receives linklist and chilinklist themselves, not copies. That is why
        // getThree can refill them and then only call notifyDataSetChanged.
        expandAdapter = new ExpandAdapter(linklist, chilinklist, this);
        expand.setAdapter(expandAdapter);
        expandAdapter.notifyDataSetChanged();
        // Installs the child-click toggle whose check flags getStringBuffer later reads.
        expandclick(expandAdapter);


        super.onCreate(savedInstanceState);
    }


    /**
     * Adapter for the stage-type popup list. It reads listviews directly, so getCount follows
     * whatever getType and onDismiss have put there.
     */
    class StageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listviews.size();
        }

        @Override
        public Object getItem(int i) {
            return listviews.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        // ListView布局
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call instead of using the passed-in view. An item
            // with an empty name keeps the row layout's own text.
            View ve = View.inflate(UpdateProActiviry.this, R.layout.stage_item, null);
            TextView name = ve.findViewById(R.id.stage_name);
            if (!TextUtils.isEmpty(listviews.get(i).getName())) {
                name.setText(listviews.get(i).getName());
            }
            return ve;
        }
    }

    private void EditView(ProgramBean.DataBean model) {
        // Copies a server project into the form. Each field is written only when its value is
        // non-empty (or, for the budget, non-null), so blank values leave what the view already
        // shows. The type, parent-project and unit fields also refill the request fields, so
        // saving without reopening any picker sends the stored ids.
        if (!TextUtils.isEmpty(model.getNumber())) {
            number.setText(model.getNumber());
        }
        if (!TextUtils.isEmpty(model.getName())) {
            name.setText(model.getName());
        }
        if (!TextUtils.isEmpty(model.getTypeName())) {
            stageText.setText(model.getTypeName());
            // type is taken only when a type name is present. A project with a type id but no name
            // keeps type as it was, which is "" on first load.
            type = model.getTypeId() + "";
        }
        if (model.getTotalBudget() != null) {
            // The budget is compared with null rather than tested as text, and + "" turns it into
            // its string form for the input.
            TotalBudget.setText(model.getTotalBudget() + "");
        }
        if (!TextUtils.isEmpty(model.getLeader())) {
            leader.setText(model.getLeader());
        }
        if (!TextUtils.isEmpty(model.getPersonCharge())) {
            personcharge.setText(model.getPersonCharge());
        }
        if (!TextUtils.isEmpty(model.getPhone())) {
            phone.setText(model.getPhone());
        }
        if (!TextUtils.isEmpty(model.getEmail())) {
            emial.setText(model.getEmail());
        }
        if (!TextUtils.isEmpty(model.getBuildContent())) {
            buildContents.setText(model.getBuildContent());
        }
        if (!TextUtils.isEmpty(model.getBuildTarget())) {
            build.setText(model.getBuildTarget());
        }
        if (!TextUtils.isEmpty(model.getProcessName())) {
            // isEnd follows the parent project. It is "1" when processName and processId are
            // copied, and "2" when the project has none, the same value the Deletegui clear sets.
            isEnd = "1";
            guishuText.setText(model.getProcessName());
            processName = model.getProcessName();
            processId = model.getProcessId() + "";
        } else {
            isEnd = "2";
        }

        // A unit's id is copied only together with a non-empty name, so a unit with an id but no
        // name stays empty here and UpdateTwo sends it that way.
        if (!TextUtils.isEmpty(model.getConstruct())) {
            constuctContent.setText(model.getConstruct());
            constructname = model.getConstruct();
            constructid = model.getConstructId();
        }
        if (!TextUtils.isEmpty(model.getDesign())) {
            designContent.setText(model.getDesign());
            designname = model.getDesign();
            designid = model.getDesignId();
        }
        if (!TextUtils.isEmpty(model.getBuild())) {
            buildContent.setText(model.getBuild());
            buildname = model.getBuild();
            buildid = model.getBuildId();
        }
        if (!TextUtils.isEmpty(model.getSupervisor())) {
            supervisorContent.setText(model.getSupervisor());
            supervisorname = model.getSupervisor();
            supervisorid = model.getSupervisorId();
        }
        if (!TextUtils.isEmpty(model.getManager())) {
            managerContent.setText(model.getManager());
            managername = model.getManager();
            managerid = model.getManagerId();
        }


    }


    private void StepDownAct() {
        // Reached from UpdateTwo's success handler. It moves to page 2 and starts getThree, which
        // clears the task groups before reloading them, and marks all three progress buttons
        // checked.
        viewpager.setCurrentItem(2);
        getThree();
        lin1.setVisibility(View.GONE);
        lin2.setVisibility(View.GONE);
        lin3.setVisibility(View.VISIBLE);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.VISIBLE);
        view3.setChecked(true);
        view2.setChecked(true);
        view1.setChecked(true);
    }

    private void expandclick(ExpandAdapter expandAdapter) {
        // The child click toggles the check flag on the model item itself, not on the row view,
        // and then refreshes. getChildView draws the icon's selected state from that flag, so the
        // state survives view recycling and is what getStringBuffer collects. Returning true marks
        // the click as handled.
        expand.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = expand.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {

                }
            }
        });

        expand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // For example, tapping child 1 of group 0 flips
                // linklist.get(0).getLinkList().get(1) from false to true, and a second tap flips
                // it back.
                linklist.get(groupPosition).getLinkList().get(childPosition).setCheck(!linklist.get(groupPosition).getLinkList().get(childPosition).isCheck());
                expandAdapter.notifyDataSetChanged();
                return true;
            }
        });


    }

    private void OneStepAct() {
        // Called from the success handlers of InsertPro and UpdatePro. It shows page 1 with its
        // container and button bar, hides the keyboard and checks the first two progress buttons.
        viewpager.setCurrentItem(1);
        lin1.setVisibility(View.GONE);
        lin2.setVisibility(View.VISIBLE);
        lin3.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(stepOne);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.GONE);
        view1.setChecked(true);
        view2.setChecked(true);
        view3.setChecked(false);
    }


    @Override
    public void onDismiss() {
        // Runs on every popup dismissal, including the one after an item is picked. Restoring
        // alpha to 1.0 undoes the 0.2 dimming from showWindow, and clearing listviews lets the
        // next getType append to an empty list.
        setBackgroundAlpha(1.0f);

        listviews.clear();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * 禁止复制，粘贴
     */
    public void disableCopyAndPaste(final EditText editText) {
        // Blocks copy and paste on one input in four ways. It consumes long clicks, marks the view
        // not long-clickable, returns false from onCreateActionMode so no selection menu starts,
        // and switches off the editor's insertion and selection handles on each touch down. A null
        // input returns at once, and any exception while installing the listeners is printed and
        // the remaining steps are skipped.
        if (editText == null) {
            return;
        }
        try {
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            editText.setLongClickable(false);
            editText.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        setInsertionDisabled(editText);
                    }
                    // Returning false leaves the touch to the EditText's own handling, so tapping
                    // still places the cursor and opens the keyboard.
                    return false;
                }
            });
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁止EditText弹出粘贴的控件
     */
    public void setInsertionDisabled(EditText editText) {
        // Gets the editor object behind the TextView through reflection and sets its insertion and
        // selection controller flags to false. This stops the cursor handle and the paste popup
        // from appearing. The fields are private framework members, so if a lookup fails on a
        // device the exception is printed and the handles stay as they were.
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);
            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);
            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    private void openPopupWindow(TextView stageText) {

        // The popup is not shown here. getType fetches the stage types and shows it only on a
        // successful reply with data.
        getType(stageText);
    }

    private void showWindow(TextView stageText) {
        // Shows the stage-type list as a focusable popup at the bottom of the window, 20 pixels
        // up, and dims the window to 0.2. Any popup already showing is dismissed first, so only
        // one exists at a time. Picking an item writes its name into the label and its id into
        // type, then dismisses the popup, which runs onDismiss to restore brightness and clear the
        // list.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        //加载布局
        view = LayoutInflater.from(this).inflate(
                R.layout.view_dj, null);
        ListView list_view = (ListView) view.findViewById(R.id.list_view);
        list_view.setAdapter(stageAdapter);
        stageAdapter.notifyDataSetChanged();


        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);

        rootview = LayoutInflater.from(this).inflate(
                R.layout.dengji_activity, null);
        popupWindow.showAtLocation(hole,
                Gravity.BOTTOM, 0, 20);
        popupWindow.setOnDismissListener(this);

        setBackgroundAlpha(0.2f);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, picking an entry with id 3 sets type to "3", which InsertPro or
                // UpdatePro then sends along with the label text.
                stageText.setText(listviews.get(position).getName());
                type = listviews.get(position).getId() + "";
                popupWindow.dismiss();
            }
        });

    }

    //设置屏幕透明度0.0-1.0 1為完全不透明
    public void setBackgroundAlpha(float bgAlpha) {
        // alpha scales the opacity of the whole activity window. 0.2 fades the form behind the
        // popup and 1.0 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    class TypeAdapter extends BaseQuickAdapter<JavaBean, BaseViewHolder> {
        public TypeAdapter(int layoutResId, @Nullable List<JavaBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JavaBean item) {

        }
    }


    @Override
    public void onClick(View v) {
        // Each unit row starts SelectCompanyActivity with a "type" extra equal to its request
        // code: 0 construct, 1 design, 2 build, 3 manager, 4 supervisor. The parent-project row
        // starts SelectProActivity with request code 100.
        switch (v.getId()) {
            case R.id.stage_layout:
                KeyboardUtils.hideKeyboard(stageLayout);
                openPopupWindow(
                        stageText);
                break;
            case R.id.guishu_layout:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent intent = new Intent(this, SelectProActivity.class);
                intent.putExtra("code", 100);
                startActivityForResult(intent, 100);
                break;
            case R.id.construct_id:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent intent1 = new Intent(this, SelectCompanyActivity.class);
                intent1.putExtra("type", 0);
                startActivityForResult(intent1, 0);
                break;
            case R.id.design_id:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent intent2 = new Intent(this, SelectCompanyActivity.class);
                intent2.putExtra("type", 1);
                startActivityForResult(intent2, 1);
                break;

            case R.id.build_id:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent intent3 = new Intent(this, SelectCompanyActivity.class);
                intent3.putExtra("type", 2);
                startActivityForResult(intent3, 2);
                break;
            case R.id.manager_id:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent intent4 = new Intent(this, SelectCompanyActivity.class);
                intent4.putExtra("type", 3);
                startActivityForResult(intent4, 3);
                break;
            case R.id.supervisor_id:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent intent5 = new Intent(this, SelectCompanyActivity.class);
                intent5.putExtra("type", 4);
                startActivityForResult(intent5, 4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Dispatches on resultCode rather than requestCode, so each picker must finish with the
        // same code it was started with: 0–4 for units, 100 for the parent project. The name and
        // id are both overwritten from the extras, with getStringExtra giving null for a missing
        // extra. The label changes only when the name is non-empty.
        switch (resultCode) {
            case 0:
                if (data != null) {
                    // For example, a result with code 0 and companyName "A" sets constructname and
                    // constructid and shows "A" on the construct row, which then shows its clear
                    // button.
                    constructname = data.getStringExtra("companyName");
                    constructid = data.getStringExtra("companyId");
                    if (!TextUtils.isEmpty(constructname)) {
                        constuctContent.setText(constructname);
                    }
                }
                break;
            case 1:
                if (data != null) {
                    designname = data.getStringExtra("companyName");
                    designid = data.getStringExtra("companyId");
                    if (!TextUtils.isEmpty(designname)) {
                        designContent.setText(designname);
                    }
                }
                break;
            case 2:
                if (data != null) {
                    buildname = data.getStringExtra("companyName");
                    buildid = data.getStringExtra("companyId");
                    if (!TextUtils.isEmpty(buildname)) {
                        buildContent.setText(buildname);
                    }
                }
                break;
            case 3:
                if (data != null) {
                    managername = data.getStringExtra("companyName");
                    managerid = data.getStringExtra("companyId");
                    if (!TextUtils.isEmpty(managername)) {
                        managerContent.setText(managername);
                    }
                }
                break;
            case 4:
                if (data != null) {
                    supervisorname = data.getStringExtra("companyName");
                    supervisorid = data.getStringExtra("companyId");
                    if (!TextUtils.isEmpty(supervisorname)) {
                        supervisorContent.setText(supervisorname);
                    }
                }
                break;
            case 100:
                if (data != null) {
                    processName = data.getStringExtra("proname");
                    processId = data.getStringExtra("proid");
                    // isEnd becomes "1" whenever data is returned, even when proname is empty and
                    // the label keeps its old text.
                    isEnd = "1";
                    if (!TextUtils.isEmpty(processName)) {
                        guishuText.setText(processName);
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean vertifyParms() {
        // Checks the page 0 fields in screen order and stops at the first problem with a toast, so
        // at most one message appears per tap. The phone must also pass Utils.isPhone, while the
        // email is only checked for being non-empty.
        if (TextUtils.isEmpty(number.getText())) {
            RxToast.showToast("项目编号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(name.getText())) {
            RxToast.showToast("项目名称不能为空");
            return false;
        }

        if (TextUtils.isEmpty(stageText.getText())) {
            RxToast.showToast("项目类型不能为空");
            return false;
        }
        if (TextUtils.isEmpty(TotalBudget.getText())) {
            RxToast.showToast("项目总预算不能为空");
            return false;
        }
        if (TextUtils.isEmpty(leader.getText())) {
            RxToast.showToast("项目主管领导不能为空");
            return false;
        }
        if (TextUtils.isEmpty(personcharge.getText())) {
            RxToast.showToast("项目负责人不能为空");
            return false;
        }
        if (TextUtils.isEmpty(phone.getText())) {
            RxToast.showToast("电话不能为空");
            return false;

        }
        if (!Utils.isPhone(phone.getText().toString())) {
            RxToast.showToast("请输入正确的电话号码");
            return false;
        }
        if (TextUtils.isEmpty(emial.getText())) {
            RxToast.showToast("邮箱不能为空");
            return false;
        }

        if (TextUtils.isEmpty(build.getText())) {
            RxToast.showToast("项目建设目标不能为空");
            return false;
        }
        if (TextUtils.isEmpty(buildContents.getText())) {
            RxToast.showToast("项目建设内容不能为空");
            return false;
        }
        return true;
    }


    /**
     * 项目阶段列表
     */
    private void getType(TextView stageText) {
        // Runs the request on an io thread and delivers the result to the main thread, where
        // listviews and the popup are touched. A reply with data closes any open popup, appends
        // the types and shows a new popup. A null reply or null data shows a toast instead.
        NetBaseUtil.getInstance().getStage(user.getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new MyObserver<StageType>() {
                            @Override
                            public void onError(Throwable e) {
                                RxToast.normal("数据错误");
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            protected void success(StageType quoteEntity) {
                                if (quoteEntity != null) {
                                    if (quoteEntity.getData() != null) {
                                        if (popupWindow != null && popupWindow.isShowing()) {
                                            popupWindow.dismiss();
                                        }
                                        // Appends rather than replaces. onDismiss clearing
                                        // listviews is what stops repeated openings from showing
                                        // duplicates.
                                        listviews.addAll(quoteEntity.getData());
                                        stageAdapter.notifyDataSetChanged();
                                        showWindow(stageText);
                                    } else {
                                        RxToast.showToast("没有项目类型");
                                    }
                                } else {
                                    RxToast.showToast("没有项目类型");
                                }


                            }

                            @Override
                            protected void failed(String errMsg) {
                                RxToast.showToast(errMsg);
                            }
                        }
                );
    }

    private void InsertPro() {
        // Sends every page 0 field plus type, isEnd, processId and processName; isEnd + "" leaves
        // the string unchanged. The reply becomes stageBean, which gives the later steps the new
        // project's id.
        NetBaseUtil.getInstance().insertPro(user.getToken(), number.getText().toString(), name.getText().toString(),
                type, stageText.getText().toString(), TotalBudget.getText().toString(), leader.getText().toString(), personcharge.getText().toString(), phone.getText().toString(), emial.getText().toString(), build.getText().toString(), buildContents.getText().toString(), isEnd + "", processId, processName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new MyObserver<ProgramBean.DataBean>() {
                            @Override
                            public void onError(Throwable e) {
                                RxToast.normal("数据错误");
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            protected void success(ProgramBean.DataBean quoteEntity) {
                                if (quoteEntity != null) {
                                    stageBean = quoteEntity;
                                    OneStepAct();
                                }


                            }

                            @Override
                            protected void failed(String errMsg) {
                                RxToast.showToast(errMsg);
                            }
                        }
                );
    }

    private void UpdatePro() {
        // Sends the same fields as InsertPro with stageBean's id added, so it is only reached when
        // stageBean is set. The reply replaces stageBean and the form advances to page 1.
        NetBaseUtil.getInstance().UpdateOne(user.getToken(), stageBean.getId() + "", number.getText().toString(), name.getText().toString(),
                type, stageText.getText().toString(), TotalBudget.getText().toString(), leader.getText().toString(), personcharge.getText().toString(), phone.getText().toString(), emial.getText().toString(), build.getText().toString(), buildContents.getText().toString(), isEnd, processId, processName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new MyObserver<ProgramBean.DataBean>() {
                            @Override
                            public void onError(Throwable e) {
                                RxToast.normal("数据错误");
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            protected void success(ProgramBean.DataBean quoteEntity) {
                                if (quoteEntity != null) {
                                    stageBean = quoteEntity;
                                    OneStepAct();
                                }


                            }

                            @Override
                            protected void failed(String errMsg) {
                                RxToast.showToast(errMsg);
                            }
                        }
                );
    }


    private void UpdateTwo() {
        // Sends the five unit ids and names with the project id. Concatenating with "" turns a
        // null id, which happens when a picker result carried no companyId, into the text "null".
        // A cleared unit is sent as an empty string.
        NetBaseUtil.getInstance().UpdateTwo(user.getToken(), stageBean.getId() + "", constructid + "", constructname, designid + "",
                designname, buildid + "", buildname, managerid + "", managername, supervisorid + "", supervisorname)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new MyObserver<ProgramBean.DataBean>() {
                            @Override
                            public void onError(Throwable e) {
                                RxToast.normal("数据错误");
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            protected void success(ProgramBean.DataBean quoteEntity) {
                                if (quoteEntity != null) {
                                    stageBean = quoteEntity;
                                    StepDownAct();
                                }


                            }

                            @Override
                            protected void failed(String errMsg) {
                                RxToast.showToast(errMsg);
                            }
                        }
                );
    }

    /**
     * Final step: turns the checked tasks into an id string and submits it. An empty buffer means
     * no task was checked, so the request is skipped with a toast.
     */
    private void complite() {
        StringBuffer buffer = getStringBuffer();
        if (TextUtils.isEmpty(buffer)) {
            RxToast.normal("请至少选一个阶段任务");
            return;
        }
        System.out.println(buffer.toString());
        // Sends the comma-separated checked task ids with the project id. Only a non-null reply
        // leads to the event and finish; errors leave the screen open with a toast.
        NetBaseUtil.getInstance().UpdateThree(user.getToken(), stageBean.getId() + "",
                buffer.toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new MyObserver<ProgramBean.DataBean>() {
                            @Override
                            public void onError(Throwable e) {
                                RxToast.normal("数据错误");
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            protected void success(ProgramBean.DataBean quoteEntity) {
                                if (quoteEntity != null) {
                                    // This is posted on the default EventBus with the saved
                                    // project before the screen finishes; type 2 replaces the
                                    // row at posi.
                                    MessageEvent messageEvent = new MessageEvent(2, "" + posi, quoteEntity);
                                    EventBus.getDefault().post(messageEvent);
                                    finish();
                                }


                            }

                            @Override
                            protected void failed(String errMsg) {
                                RxToast.showToast(errMsg);
                            }
                        }
                );
    }

    @NotNull
    private StringBuffer getStringBuffer() {
        // Walks the groups in list order and each group's children in order, collecting the ids of
        // checked children, then joins them with commas and no trailing comma. Example: checked
        // ids 5, 8 and 12 give "5,8,12", a single id 5 gives "5", and none gives an empty buffer,
        // which complite rejects.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < linklist.size(); i++) {
            if (linklist.get(i).getLinkList().size() > 0) {
                for (int j = 0; j < linklist.get(i).getLinkList().size(); j++) {
                    if (linklist.get(i).getLinkList().get(j).isCheck()) {
                        list.add(linklist.get(i).getLinkList().get(j).getId());
                    }
                }
            }
        }
        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < list.size(); i++) {
            // The size-one branch and the i == 0 branch both append the id without a comma. Every
            // later id gets a leading comma.
            if (list.size() == 1) {
                buffer.append(list.get(i));
            } else if (i == 0) {
                buffer.append(list.get(i));
            } else if (i > 0) {
                buffer.append("," + list.get(i));
            }
        }
        return buffer;
    }

    /**
     * Loads the task groups for stageBean's project and shows them expanded on page 2; called each
     * time UpdateTwo succeeds.
     */
    private void getThree() {
        // Clearing both lists and refreshing before the request removes the previous groups at
        // once. Revisiting page 2 therefore shows no stale or duplicated groups while the reply is
        // pending.
        chilinklist.clear();
        linklist.clear();
        expandAdapter.notifyDataSetChanged();
        NetBaseUtil.getInstance().getLinks(user.getToken(), stageBean.getId() + "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new MyObserver<LinkBean>() {
                            @Override
                            public void onError(Throwable e) {
                                RxToast.normal("数据错误");
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            protected void success(LinkBean model) {
                                if (model != null) {
                                    isThird = false;
                                    linklist.addAll(model.getData());
                                    // chilinklist receives each group's own child list object, so
                                    // toggles made through linklist are seen through both lists.
                                    for (LinkBean.DataBean dataBean : linklist) {
                                        chilinklist.add(dataBean.getLinkList());
                                    }
                                    System.out.println(linklist + "数据源");

                                    expandAdapter.notifyDataSetChanged();
                                    // Expands every group after loading, so all tasks are visible
                                    // without tapping the headers.
                                    if (expandAdapter != null && expandAdapter.getGroupCount() != 0) {
                                        for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                                            expand.expandGroup(i); //将ExpandableListView以展开的方式呈现
                                        }
                                    }
                                }


                            }

                            @Override
                            protected void failed(String errMsg) {
                                RxToast.normal(errMsg);
                            }
                        }
                );
    }

    private boolean vertifyId() {
        // Only the construct, build and supervisor units are required; design and manager may stay
        // empty. The check reads the labels, not the id fields.
        if (TextUtils.isEmpty(constuctContent.getText())) {
            RxToast.normal("建设单位不能为空");
            return false;
        }
        if (TextUtils.isEmpty(buildContent.getText())) {
            RxToast.normal("承建单位不能为空");
            return false;
        }
        if (TextUtils.isEmpty(supervisorContent.getText())) {
            RxToast.normal("监理单位不能为空");
            return false;
        }
        return true;
    }

    /**
     * Loads the full project for stageBean's id and fills page 0 and the unit page through
     * EditView; called once from onCreate.
     */
    void getDetial() {
        // subscribeOn applies to the source wherever it sits in the chain, so despite the order
        // shown the request still runs on io and the reply arrives on the main thread.
        NetBaseUtil.getInstance().queryDetail(user.getToken(), stageBean.getId() + "")
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(
                        new MyObserver<ProgramBean.DataBean>() {
                            // onNext is overridden to read the wrapper directly. resp_code 0 with
                            // data fills the form and replaces stageBean, and any other code shows
                            // resp_msg. The success override below does the same filling for a
                            // non-null model.
                            @Override
                            public void onNext(HoleMolde<ProgramBean.DataBean> molde) {
                                if (molde.getResp_code() == 0) {
                                    if (molde.getDatas() != null) {
                                        EditView(molde.getDatas());
                                        stageBean = molde.getDatas();
                                    }
                                } else {
                                    RxToast.normal(molde.getResp_msg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                RxToast.normal("数据错误");
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            protected void success(ProgramBean.DataBean model) {
                                if (model != null) {
                                    EditView(model);
                                    stageBean = model;
                                }
                            }

                            @Override
                            protected void failed(String errMsg) {
                                RxToast.normal(errMsg);
                            }
                        }
                );
    }


    /**
     * Two-level list for the task page. Groups are LinkBean.DataBean entries labelled by stage
     * name, and children are their LinkListBean tasks with a check icon. The adapter keeps the
     * list references given by the activity, so its counts follow linklist after each
     * notifyDataSetChanged. Group and child rows are recycled through holder objects stored in the
     * view tag.
     */
    public class ExpandAdapter extends BaseExpandableListAdapter {
        private List<LinkBean.DataBean> list;
        private Context context;
        private List<List<LinkBean.DataBean.LinkListBean>> childlist;


        public ExpandAdapter(List<LinkBean.DataBean> list, List<List<LinkBean.DataBean.LinkListBean>> childlist, Context context) {
            this.list = list;
            System.out.println(list.toString() + "数据源2");
            this.context = context;
            this.childlist = childlist;
        }


        @Override
        public int getGroupCount() {
            System.out.println(list.size() + "数据源2长度");
            return list.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // Both branches return the group's child count, so an empty task list gives zero
            // children.
            return list.get(i).getLinkList().size() == 0 ? 0 : list.get(i).getLinkList().size();
        }

        @Override
        public Object getGroup(int i) {
            return list.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return list.get(i).getLinkList().get(i1);
        }

        @Override
        public long getGroupId(int i) {
            return 0;
        }

        @Override
        public long getChildId(int i, int i1) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            GroupHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.three_parent_item, null);
                holder = new GroupHolder();
                holder.name = view.findViewById(R.id.name);
                holder.arrow = view.findViewById(R.id.icon_parent_arrow);
                view.setTag(holder);
            } else {
                holder = (GroupHolder) view.getTag();
            }
            // b is the expanded flag. The down-arrow image is shown for an expanded group and the
            // other arrow image for a collapsed one.
            if (b) {
                holder.arrow.setImageResource(R.drawable.icon_down_img);
            } else {
                holder.arrow.setImageResource(R.drawable.icon_arrow_img);
            }

            if (TextUtils.isEmpty(list.get(i).getStageName())) {
                holder.name.setText("");
            } else {
                holder.name.setText(list.get(i).getStageName());
            }

            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            ChildHolder holder;
            // Inflated with attachToRoot false. A recycled row reuses the holder from its tag, so
            // the name and selected state are set again on every call.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.three_child_item, null, false);
                holder = new ChildHolder();
                holder.itemname = view.findViewById(R.id.name);
                holder.icon = view.findViewById(R.id.icon);
                holder.childlayout = view.findViewById(R.id.child_layout);
                view.setTag(holder);
            } else {
                holder = (ChildHolder) view.getTag();
            }
            if (TextUtils.isEmpty(linklist.get(i).getLinkList().get(i1).getName())) {
                holder.itemname.setText("");
            } else {
                holder.itemname.setText(list.get(i).getLinkList().get(i1).getName());
            }
            // The selected state mirrors the model's check flag, which the child click toggles.
            if (list.get(i).getLinkList().get(i1).isCheck()) {
                holder.icon.setSelected(true);
            } else {
                holder.icon.setSelected(false);
            }
            return view;

        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        class GroupHolder {
            TextView name;
            ImageView arrow;
        }

        class ChildHolder {
            RelativeLayout childlayout;
            TextView itemname;
            ImageView icon;
        }
    }


    /**
     * Binds one tab entry. The CheckBox takes the item's checked state, its id as the drawable
     * resource for the button image, its name as text and the bottomtext_selector color.
     */
    public class TabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> implements Serializable {


        public TabAdapter(int layoutResId, @Nullable List<TabBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TabBean item) {
            CheckBox ima = helper.getView(R.id.tab_ima);
            ima.setChecked(item.isIscheck());
            // item.getId() is a drawable id here, because the tab entries in onCreate are built
            // with R.drawable values.
            ima.setButtonDrawable(getResources().getDrawable(item.getId()));
            CheckBox tab_text = helper.getView(R.id.tab_text);
            ima.setChecked(item.isIscheck());
            ima.setText(item.getName());
            ima.setTextColor(getResources().getColor(R.color.bottomtext_selector));
        }
    }

    /**
     * ViewPager的Fragment数据适配器
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Serves pages from the activity's fragments list. destroyItem is overridden without
         * calling super, so pages moved off screen are not detached.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void setFragments(ArrayList<Fragment> fragments) {

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Adapter for the three prebuilt page views. instantiateItem attaches the view at that
     * position and returns the view itself as the page key, which is why isViewFromObject compares
     * by identity; destroyItem detaches it. The same view objects come back each time, so text
     * typed into a page survives swipes between pages.
     */
    class ThreeAdapter extends PagerAdapter {

        @android.support.annotation.NonNull
        @Override
        public Object instantiateItem(@android.support.annotation.NonNull ViewGroup container, int position) {
            views.get(position);
            container.addView(views.get(position));

            return views.get(position);
        }

        @Override
        public void destroyItem(@android.support.annotation.NonNull ViewGroup container, int position, @android.support.annotation.NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the three views added in onCreate.
            return 3;
        }

        @Override
        public boolean isViewFromObject(@android.support.annotation.NonNull View view, @android.support.annotation.NonNull Object object) {

            return view == object;
        }
    }


}
