/*
 * Runs a three-page wizard that registers a project: basic details first, then the organisations
 * involved, then the stage tasks to include. onCreate inflates the three page layouts, hands them
 * to the ViewPager through ThreeAdapter, and wires every button and picker row. Each forward step
 * checks the current page, sends it to the server through NetBaseUtil, and only on success moves
 * the pager and updates the step indicators, cards and button rows. The first successful save
 * stores the returned record in stageBean, and its id is then needed by the page-two update, the
 * task fetch and the final submit, so the pages must be completed in order. Finishing posts a
 * MessageEvent on EventBus and closes the activity.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.CallBack.MessageEvent;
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

public class DjActivity extends HoleBaseActivity implements PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * Set to false in getThree once the stage-task list has arrived.
     */
    boolean isThird = true;

    /**
     * Pager page indexes used by the back buttons: TYPE_LEVEL_0 is the basic-info page and
     * TYPE_LEVEL_1 the organisation page; StepDownAct uses the literal 2 for the task page.
     */
    private final int TYPE_LEVEL_0 = 0;
    private final int TYPE_LEVEL_1 = 1;
    /**
     * Set once in onCreate; keyHeight is a third of screenHeight and is the smallest jump in the
     * scroll view's bottom edge that the layout listener treats as the soft keyboard opening or
     * closing.
     */
    private int screenHeight;
    private int keyHeight;

    /**
     * Content of the stage-type popup, inflated again on every showWindow call, so popupWindow and
     * view always belong to the latest popup.
     */
    private View view;
    private PopupWindow popupWindow;

    /**
     * Decor view of this window, used only as the anchor for showAtLocation.
     */
    private View rootview;

    @BindView(R.id.arrow_back)
    ImageView arrowBack;

    @BindView(R.id.view1)
    LeftRadioButton view1;

    @BindView(R.id.view2)
    LeftRadioButton view2;

    @BindView(R.id.view3)
    LeftRadioButton view3;

    @BindView(R.id.rgp)
    RadioGroup rgp;

    @BindView(R.id.card1)
    CardView card1;

    @BindView(R.id.card2)
    CardView card2;

    @BindView(R.id.card3)
    CardView card3;

    @BindView(R.id.step_one)
    TextView stepOne;

    /**
     * Widgets on the pager pages are looked up by hand in onCreate rather than through
     * ButterKnife, because they live in separately inflated layouts, not in the activity's content
     * view.
     */
    EditText name;
    EditText number;
    RelativeLayout stageLayout;
    TextView stageText;

    @BindView(R.id.title)
    TextView title;
    private UserBean user;
    /**
     * The three page views in pager order (basic info, organisations, tasks); ThreeAdapter indexes
     * straight into this list, so its order sets the page order.
     */
    private List<View> views = new ArrayList<>();
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.hole)
    ScrollView hole;


    /**
     * Created empty in onCreate and read only by MyPagerAdapter; the pager itself is driven by
     * ThreeAdapter.
     */
    private List<Fragment> fragments;
    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.layout3)
    LinearLayout layout3;
    @BindView(R.id.layout)
    RelativeLayout layout;

    /**
     * Stage-type choices shown in the popup. getType appends the server's list here and onDismiss
     * clears it, so each popup starts from a fresh fetch; StageAdapter reads this list directly.
     */
    private ArrayList<StageType.DataBean> listviews;
    private StageAdapter stageAdapter;
    /**
     * Three tab entries (basic info, organisation info, stages and tasks), each with a selector
     * drawable id and a checked flag; only the first starts checked.
     */
    private List<TabBean> tabList;

    EditText TotalBudget;
    EditText leader;
    EditText personcharge;
    EditText phone;
    EditText emial;
    EditText build;
    EditText buildContents;
    TextView guishuText;
    RelativeLayout guishuLayout;
    TextView guishu;

    @BindView(R.id.step_down)
    TextView stepDown;

    @BindView(R.id.step_up)
    TextView stepUp;
    @BindView(R.id.step_finish)
    TextView stepFinish;
    @BindView(R.id.step_up_tree)
    TextView stepUpTree;

    /**
     * Page-two rows: each organisation row has a clickable container, a label that shows the
     * chosen name and a clear icon, and each pairs with the id/name string fields declared further
     * down.
     */
    TextView constuctContent;
    RelativeLayout designId;
    RelativeLayout buildId;

    TextView designContent;
    TextView buildContent;


    RelativeLayout constructId;
    RelativeLayout supervisorId;
    RelativeLayout managerId;
    TextView supervisorContent;
    TextView managerContent;
    @BindView(R.id.top)
    StatusBarHeightView top;

    /**
     * Page-three list of stages, each group holding selectable tasks.
     */
    MyExpandListView expand;


    /**
     * Clear icons; an RxTextView watcher in onCreate shows each one only while its label has text.
     */
    ImageView Delete;
    ImageView DeleteDesign;
    ImageView Deletebuild;
    private ImageView Deletemanager;
    ImageView Deletegui;
    private ImageView Deletejian;

    @BindView(R.id.layoutone)
    LinearLayout layoutone;
    @BindView(R.id.layouttwo)
    LinearLayout layouttwo;
    @BindView(R.id.layouthree)
    LinearLayout layouthree;
    /**
     * Per-page button rows inside the page layouts; the step methods keep exactly one of them
     * visible, matching the page on screen.
     */
    LinearLayout lin1;
    LinearLayout lin2;
    LinearLayout lin3;
    RelativeLayout containerLayout1;
    RelativeLayout containerLayout2;

    /**
     * Groups are stages returned by getThree; chilinklist holds each group's task list in the same
     * order. Both lists are passed by reference into ExpandAdapter, so refilling them here and
     * calling notifyDataSetChanged is enough to redraw.
     */
    private List<LinkBean.DataBean> linklist;
    private List<List<LinkBean.DataBean.LinkListBean>> chilinklist;
    private ExpandAdapter expandAdapter;


    private List<JavaBean> list;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set and ButterKnife bound before any @BindView field is touched; the
        // pager page layouts are inflated afterwards because their widgets are not in this layout.
        setContentView(R.layout.dengji_activity);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        ButterKnife.bind(this);

        // Inflated with no parent; ThreeAdapter.instantiateItem attaches them to the pager when it
        // needs each page.
        View inflate = View.inflate(this, R.layout.dj_one, null);
        View inflateTwo = View.inflate(this, R.layout.dj_two, null);

        View inflateThree = View.inflate(this, R.layout.dj_three, null);

        number = inflate.findViewById(R.id.number);
        name = inflate.findViewById(R.id.name);

        stageLayout = inflate.findViewById(R.id.stage_layout);
        stageText = inflate.findViewById(R.id.stage_text);

        TotalBudget = inflate.findViewById(R.id.TotalBudget);
        leader = inflate.findViewById(R.id.leader);
        personcharge = inflate.findViewById(R.id.personcharge);
        phone = inflate.findViewById(R.id.phone);
        emial = inflate.findViewById(R.id.emial);
        build = inflate.findViewById(R.id.build);
        buildContents = inflate.findViewById(R.id.buildContents);


        guishu = inflate.findViewById(R.id.guishu);
        guishuLayout = inflate.findViewById(R.id.guishu_layout);
        guishuText = inflate.findViewById(R.id.guishuText);
        Deletegui = inflate.findViewById(R.id.Deletegui);

        lin1 = inflate.findViewById(R.id.lin1);

        // Back arrow closes the wizard without saving the current page.
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });

        containerLayout1 = inflateTwo.findViewById(R.id.container_layout);

        constuctContent = inflateTwo.findViewById(R.id.constuct_content);
        Delete = inflateTwo.findViewById(R.id.Delete);
        constructId = inflateTwo.findViewById(R.id.construct_id);


        designId = inflateTwo.findViewById(R.id.design_id);
        designContent = inflateTwo.findViewById(R.id.design_content);
        DeleteDesign = inflateTwo.findViewById(R.id.DeleteDesign);

        buildId = inflateTwo.findViewById(R.id.build_id);
        buildContent = inflateTwo.findViewById(R.id.build_content);
        Deletebuild = inflateTwo.findViewById(R.id.Deletebuild);

        supervisorId = inflateTwo.findViewById(R.id.supervisor_id);
        supervisorContent = inflateTwo.findViewById(R.id.supervisor_content);
        Deletejian = inflateTwo.findViewById(R.id.Deletejian);

        Deletemanager = inflateTwo.findViewById(R.id.Deletemanager);
        managerId = inflateTwo.findViewById(R.id.manager_id);
        managerContent = inflateTwo.findViewById(R.id.manager_content);

        lin2 = inflateTwo.findViewById(R.id.lin2);

        expand = inflateThree.findViewById(R.id.expand);

        lin3 = inflateThree.findViewById(R.id.lin3);

        // Only the total-budget field gets copy, paste and selection handles switched off.
        disableCopyAndPaste(TotalBudget);


        // The stored login object read under the key "User"; its token is passed to every network
        // call in this class.
        user = (UserBean) FileUtils.getObject(this, "User");

        fragments = new ArrayList<>();
        listviews = new ArrayList<>();
        stageAdapter = new StageAdapter();
        tabList = new ArrayList<>();
        linklist = new ArrayList<>();
        chilinklist = new ArrayList<>();
        tabList.add(new TabBean("基本信息", R.drawable.jiben_selector, true));
        tabList.add(new TabBean("单位信息", R.drawable.company_selector, false));
        tabList.add(new TabBean("阶段与任务", R.drawable.icon_jieshao_selector, false));

        list = new ArrayList<>();
        views.add(inflate);
        views.add(inflateTwo);
        views.add(inflateThree);
        // ThreeAdapter serves the three views added just above, so views must be filled before the
        // adapter is set.
        ThreeAdapter threeAdapter = new ThreeAdapter();
        viewpager.setAdapter(threeAdapter);
        threeAdapter.notifyDataSetChanged();


        // These rows share this activity as their listener; onClick tells them apart by view id.
        stageLayout.setOnClickListener(this);
        guishuLayout.setOnClickListener(this);
        constructId.setOnClickListener(this);
        designId.setOnClickListener(this);
        buildId.setOnClickListener(this);
        managerId.setOnClickListener(this);
        supervisorId.setOnClickListener(this);
        // Checks page one, then creates the project on the first pass (stageBean still null) or
        // updates the saved record when the user has come back from page two, so repeating this
        // step does not create a second project. Either call moves to page two only on success.
        stepOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(stageBean + "值");
                if (vertifyParms()) {
                    if (stageBean == null) {
                        InsertPro();
                    } else {
                        UpdatePro();
                    }
                }
            }
        });

        // Final step: submits the checked tasks through complite.
        stepFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complite();
            }
        });

        // Goes back from page two to page one with no network call; entered organisation values
        // stay in their fields and are re-sent on the next forward step.
        stepUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(TYPE_LEVEL_0);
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
                card1.setElevation(getResources().getDimension(R.dimen.dp_5));
                card2.setElevation(0);
                card3.setElevation(0);
            }
        });

        // Requires the construction, contractor and supervisor units, then sends page two;
        // UpdateTwo's success handler is what moves on to page three.
        stepDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(stepOne);
                if (vertifyId()) {
                    UpdateTwo();
                }
            }
        });

        // Goes back from page three to page two without saving the task choices; going forward
        // again reloads them in getThree.
        stepUpTree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(TYPE_LEVEL_1);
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
                card1.setElevation(getResources().getDimension(R.dimen.dp_5));
                card2.setElevation(getResources().getDimension(R.dimen.dp_5));
                card3.setElevation(0);
            }
        });

        // Clearing resets both the label and the id/name fields, so UpdateTwo never sends a
        // company the user has removed from the screen.
        RxView.clicks(Delete).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                constuctContent.setText("");
                constructname = "";
                constructid = "";
            }
        });

        // Fires for every text change, including text set in onActivityResult, so the clear icon
        // appears as soon as a company is picked.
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

        // Besides clearing the parent project, this puts isEnd back to "2", the value it holds
        // before any project is picked; onActivityResult sets "1" when one is chosen.
        RxView.clicks(Deletegui).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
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

        // The same show-when-not-empty rule as the other clear icons, here using a plain Consumer
        // instead of a full Observer.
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
                System.out.println("zitibianhua");
                if (charSequence.length() > 0) {
                    Deletejian.setVisibility(View.VISIBLE);
                } else {
                    Deletejian.setVisibility(View.GONE);
                }
            }
        });


        // The adapter starts on the still-empty shared lists; getThree fills them when page three
        // opens.
        expandAdapter = new ExpandAdapter(linklist, chilinklist, this);
        expand.setAdapter(expandAdapter);
        expandAdapter.notifyDataSetChanged();
        expandclick(expandAdapter);

        // Detects the soft keyboard from jumps in the scroll view's bottom edge and hides the
        // bottom layout while it is open; zero bottoms are skipped so the first layout pass is
        // ignored.
        hole.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //键盘弹起
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
                    // For example, with a 1920 px screen keyHeight is 640; a bottom edge moving
                    // from 1800 to 1000 drops by 800, more than 640, so the layout is hidden 50 ms
                    // later.
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout.setVisibility(View.GONE);
                        }
                    }, 50);

                }

                //键盘收回
                else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
                    // The reverse jump restores the layout, with a slightly longer delay of 100
                    // ms.
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            }
        });

        super.onCreate(savedInstanceState);
    }

    /**
     * Shown after page two is saved: switches to the task page, starts loading its tasks, and
     * marks all three steps done with all three cards raised.
     */
    private void StepDownAct() {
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
        card1.setElevation(getResources().getDimension(R.dimen.dp_5));
        card2.setElevation(getResources().getDimension(R.dimen.dp_5));
        card3.setElevation(getResources().getDimension(R.dimen.dp_5));
    }

    private boolean ThreeStep;
    private boolean TwoStep;
    private boolean OneStep;

    /**
     * Tapping a task flips its check flag on the model object itself and redraws; returning true
     * marks the click as handled. getLinks later reads these flags to build the submit list.
     */
    private void expandclick(ExpandAdapter adapter) {
        expand.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int count = expand.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                }
            }
        });

        expand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The flag lives in linklist's own child objects, so the choice survives scrolling
                // and view reuse until getThree clears the list.
                linklist.get(groupPosition).getLinkList().get(childPosition).setCheck(!linklist.get(groupPosition).getLinkList().get(childPosition).isCheck());
                expandAdapter.notifyDataSetChanged();
                return true;
            }
        });

    }

    /**
     * Shown after page one is saved: switches to the organisation page, hides the keyboard, and
     * marks steps one and two as reached while leaving step three unchecked and flat.
     */
    private void OneStepAct() {
        viewpager.setCurrentItem(1);
        lin1.setVisibility(View.GONE);
        lin2.setVisibility(View.VISIBLE);
        lin3.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(stepOne);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.GONE);
        card1.setElevation(getResources().getDimension(R.dimen.dp_5));
        card2.setElevation(getResources().getDimension(R.dimen.dp_5));
        card3.setElevation(0);
        view1.setChecked(true);
        view2.setChecked(true);
        view3.setChecked(false);
    }


    /**
     * Runs on every dismissal, including the one triggered by a list pick: restores full window
     * brightness and empties listviews so the next getType result is not appended to old entries.
     */
    @Override
    public void onDismiss() {
        setBackgroundAlpha(1.0f);
        listviews.clear();
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Opening the stage picker is a network fetch first; the popup itself appears only when
     * getType's response arrives.
     */
    private void openPopupWindow(TextView textView) {
        getType(textView);

    }


    /**
     * EditText不可复制粘贴
     */
    public void disableCopyAndPaste(final EditText editText) {
        if (editText == null) {
            return;
        }
        try {
            // Three layers block clipboard use: long presses are consumed and turned off, each
            // touch-down switches off the insertion and selection handles through reflection, and
            // the action-mode callback refuses to start the copy/paste menu.
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            editText.setLongClickable(false);
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false keeps normal touch handling, so the field still takes focus
                    // and accepts typing.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        setInsertionDisabled(editText);
                    }
                    return false;
                }
            });
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false here stops the action mode from being created, so no
                    // cut/copy/paste bar appears.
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
     * Reaches the platform's private text editor object through reflection and turns off its
     * insertion and selection controllers. These are non-public members, so any lookup failure is
     * printed and swallowed, leaving the field's normal behaviour in place.
     */
    public void setInsertionDisabled(EditText editText) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Class editorClass = Class.forName("android.widget.Editor");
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

    /**
     * Replaces any showing popup with a new one listing listviews, anchored at the bottom of the
     * window 20 px up, and dims the activity to alpha 0.2; onDismiss undoes the dimming.
     */
    private void showWindow(TextView textView) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        view = LayoutInflater.from(this).inflate(R.layout.view_dj, null);
        ListView listView = view.findViewById(R.id.list_view);
        listView.setAdapter(stageAdapter);
        stageAdapter.notifyDataSetChanged();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        rootview = getWindow().getDecorView();
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 20);
        popupWindow.setOnDismissListener(this);
        setBackgroundAlpha(0.2f);

        // A pick writes the stage name into the given label and its id, as a string, into type;
        // dismissing then runs onDismiss, which clears listviews. Example: choosing an entry with
        // id 7 sets type to "7".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(listviews.get(position).getName());
                type = listviews.get(position).getId() + "";
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Dims or restores the whole activity window; 1.0f is fully opaque and 0.2f is the dimmed
     * state used while the popup is open.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // Company rows open SelectCompanyActivity with a type extra 0 to 4 and the same number as
        // request code, and the parent-project row uses 100. onActivityResult routes on
        // resultCode, not requestCode, so each pick reaches the right field only if the picker
        // returns one of these numbers as its result code.
        switch (view.getId()) {
            case R.id.stage_layout:
                KeyboardUtils.hideKeyboard(stageLayout);
                openPopupWindow(stageText);
                break;
            case R.id.guishu_layout:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent intent = new Intent(this, SelectProActivity.class);
                intent.putExtra("code", 100);
                startActivityForResult(intent, 100);
                break;
            case R.id.construct_id:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent constuct = new Intent(this, SelectCompanyActivity.class);
                constuct.putExtra("type", 0);
                startActivityForResult(constuct, 0);
                break;
            case R.id.design_id:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent design = new Intent(this, SelectCompanyActivity.class);
                design.putExtra("type", 1);
                startActivityForResult(design, 1);
                break;
            case R.id.build_id:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent build = new Intent(this, SelectCompanyActivity.class);
                build.putExtra("type", 2);
                startActivityForResult(build, 2);
                break;
            case R.id.manager_id:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent manager = new Intent(this, SelectCompanyActivity.class);
                manager.putExtra("type", 3);
                startActivityForResult(manager, 3);
                break;
            case R.id.supervisor_id:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent supervisor = new Intent(this, SelectCompanyActivity.class);
                supervisor.putExtra("type", 4);
                startActivityForResult(supervisor, 4);
                break;
        }
    }

    /**
     * Stage type id chosen in the popup; it is sent next to the stage name in InsertPro and
     * UpdatePro.
     */
    private String type = "";

    /**
     * Parent project chosen in SelectProActivity; isEnd is "1" while one is chosen and "2"
     * otherwise, and all three go out with page one.
     */
    private String processId = "";

    private String processName = "";
    private String isEnd = "2";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Each branch stores the returned name and id even when they are empty, but changes the
        // label only for a non-empty name. Example: result code 2 with companyName "X" fills
        // buildname and buildid and shows "X" in buildContent, which in turn makes its clear icon
        // visible.
        switch (resultCode) {
            case 0:
                if (data != null) {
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
                    isEnd = "1";
                    if (!TextUtils.isEmpty(processName)) {
                        guishuText.setText(processName);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks page-one fields from top to bottom and stops at the first problem with a toast. The
     * phone must be both present and pass Utils.isPhone; the email is only checked for presence.
     */
    private boolean vertifyParms() {

        if (TextUtils.isEmpty(number.getText())) {
            RxToast.showToast("项目编号不能为空");
            return false;
        } else if (TextUtils.isEmpty(name.getText())) {
            RxToast.showToast("项目名称不能为空");
            return false;
        } else if (TextUtils.isEmpty(stageText.getText())) {
            RxToast.showToast("项目类型不能为空");
            return false;
        } else if (TextUtils.isEmpty(TotalBudget.getText())) {
            RxToast.showToast("项目总预算不能为空");
            return false;
        } else if (TextUtils.isEmpty(leader.getText())) {
            RxToast.showToast("项目主管领导不能为空");
            return false;
        } else if (TextUtils.isEmpty(personcharge.getText())) {
            RxToast.showToast("项目负责人不能为空");
            return false;
        } else if (TextUtils.isEmpty(phone.getText())) {
            RxToast.showToast("电话不能为空");
            return false;
        } else if (!Utils.isPhone(phone.getText().toString())) {
            RxToast.showToast("请输入正确的电话号码");
            return false;
        } else if (TextUtils.isEmpty(emial.getText())) {
            RxToast.showToast("邮箱不能为空");
            return false;
        } else if (TextUtils.isEmpty(build.getText())) {
            RxToast.showToast("项目建设目标不能为空");
            return false;
        } else if (TextUtils.isEmpty(buildContents.getText())) {
            RxToast.showToast("项目建设内容不能为空");
            return false;
        }
        return true;
    }

    /**
     * Fetches stage types with the user's token on an IO thread and handles the answer on the main
     * thread, so the popup can be shown directly from success. A null body or null data list shows
     * a "no project types" toast and no popup.
     */
    private void getType(TextView textView) {
        NetBaseUtil.getInstance().getStage(user.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<StageType>() {
                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("数据错误");
                    }

                    @Override
                    protected void success(StageType projectList) {
                        if (projectList != null) {
                            if (projectList.getData() != null) {
                                if (popupWindow != null && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                }
                                // Appends rather than replaces; listviews is expected to be empty
                                // here because onDismiss clears it each time the popup closes.
                                listviews.addAll(projectList.getData());
                                stageAdapter.notifyDataSetChanged();
                                showWindow(textView);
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


                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * Null until page one is first saved; afterwards it holds the server's copy of the project.
     * Its id keys UpdatePro, UpdateTwo, getThree and complite, and each successful save replaces
     * it with the fresh response.
     */
    private ProgramBean.DataBean stageBean;

    /**
     * Creates the project from page-one fields plus the chosen stage type and parent project.
     * Success stores the returned record in stageBean and opens page two; a server failure shows
     * its message and keeps the user on page one.
     */
    private void InsertPro() {

        NetBaseUtil.getInstance().insertPro(user.getToken(), number.getText().toString(), name.getText()+"",
                type, stageText.getText()+"", TotalBudget.getText()+"", leader.getText().toString(), personcharge.getText().toString(), phone.getText().toString(),
                emial.getText()+"", build.getText()+"", buildContents.getText()+"",
                isEnd + "", processId, processName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ProgramBean.DataBean>() {
                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("数据错误");
                    }

                    @Override
                    protected void success(ProgramBean.DataBean projectList) {
                        if (projectList != null) {
                            stageBean = projectList;
                            OneStepAct();
                        }

                    }

                    @Override
                    protected void failed(String errMsg) {
                        RxToast.showToast(errMsg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }


    /**
     * Sends the same page-one fields as InsertPro, keyed by stageBean's id, so the existing record
     * is changed rather than a new one created.
     */
    private void UpdatePro() {

        NetBaseUtil.getInstance().UpdateOne(user.getToken(), stageBean.getId() + "", number.getText().toString(), name.getText().toString(),
                type, stageText.getText().toString(), TotalBudget.getText().toString(), leader.getText().toString(), personcharge.getText().toString(), phone.getText().toString(),
                emial.getText().toString(), build.getText().toString(), buildContents.getText().toString(),
                isEnd, processId, processName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ProgramBean.DataBean>() {
                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("数据错误");
                    }

                    @Override
                    protected void success(ProgramBean.DataBean projectList) {
                        if (projectList != null) {
                            stageBean = projectList;
                            OneStepAct();
                        }

                    }

                    @Override
                    protected void failed(String errMsg) {
                        RxToast.showToast(errMsg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * Company id/name pairs filled by onActivityResult and reset by the clear icons. constructid
     * has no initial value, unlike the rest, so it stays null until a construction unit is picked.
     */
    private String constructid;
    private String designid = "";
    private String buildid = "";
    private String managerid = "";
    private String supervisorid = "";

    private String constructname = "";
    private String designname = "";
    private String buildname = "";
    private String managername = "";
    private String supervisorname = "";


    /**
     * Sends all five organisation pairs for the saved project. Design and manager may be empty
     * because vertifyId does not require them; on success the returned record replaces stageBean
     * and page three opens.
     */
    private void UpdateTwo() {

        // Each id is concatenated with "", so a null id would go out as the text "null".
        NetBaseUtil.getInstance().UpdateTwo(user.getToken(), stageBean.getId() + "", constructid + "", constructname, designid + "", designname, buildid + "", buildname, managerid + "", managername, supervisorid + "", supervisorname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ProgramBean.DataBean>() {
                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("数据错误");
                    }

                    @Override
                    protected void success(ProgramBean.DataBean projectList) {
                        if (projectList != null) {
                            stageBean = projectList;
                            StepDownAct();
                        }

                    }

                    @Override
                    protected void failed(String errMsg) {
                        RxToast.showToast(errMsg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });


    }

    /**
     * Builds the comma list of checked task ids and refuses to submit when it is empty. On success
     * it posts a MessageEvent with code 3, "0" and the returned record, then closes the wizard; a
     * null record leaves the screen open.
     */
    private void complite() {

        StringBuffer sb = getLinks();
        System.out.println(sb.toString() + "links");
        if (TextUtils.isEmpty(sb)) {
            RxToast.normal("请至少选一个阶段任务");
            return;
        }

        NetBaseUtil.getInstance().UpdateThree(user.getToken(), stageBean.getId() + "", sb.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ProgramBean.DataBean>() {
                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("数据错误");
                    }

                    @Override
                    protected void success(ProgramBean.DataBean projectList) {
                        if (projectList != null) {
                            MessageEvent messageEvent = new MessageEvent(3, "0", projectList);
                            EventBus.getDefault().post(messageEvent);
                            finish();
                        }

                    }

                    @Override
                    protected void failed(String errMsg) {
                        RxToast.showToast(errMsg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * Collects the ids of checked tasks in group order, then child order, and joins them with
     * commas. Example: checked ids 4, 9 and 12 give "4,9,12"; a single checked id 4 gives "4";
     * nothing checked gives an empty buffer, which complite rejects.
     */
    @NotNull
    private StringBuffer getLinks() {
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

        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < list.size(); i++) {
            if (list.size() == 1) {
                sb.append(list.get(i));
            } else {
                if (i == 0) {
                    sb.append(list.get(i));
                } else if (i > 0) {
                    sb.append("," + list.get(i));
                }
            }
        }
        return sb;
    }


    /**
     * Clears both task lists and redraws before the request, so tasks from an earlier visit never
     * show next to a new response. On success it refills linklist, rebuilds chilinklist from each
     * group's task list, and opens every group.
     */
    private void getThree() {
        chilinklist.clear();
        linklist.clear();
        expandAdapter.notifyDataSetChanged();
        NetBaseUtil.getInstance().getLinks(user.getToken(), stageBean.getId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<LinkBean>() {
                               @Override
                               public void onError(Throwable e) {
                                   RxToast.normal("数据错误");
                               }

                               @Override
                               protected void success(LinkBean projectList) {
                                   if (projectList != null) {
                                       isThird = false;
                                       linklist.addAll(projectList.getData());
                                       for (LinkBean.DataBean bean : linklist
                                       ) {
                                           chilinklist.add(bean.getLinkList());
                                       }
                                       System.out.println(linklist + "数据源");
                                       expandAdapter.notifyDataSetChanged();
                                       // Opening every group shows all tasks at once without the
                                       // user tapping each stage.
                                       if (expandAdapter != null && expandAdapter.getGroupCount() != 0) {
                                           for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                                               expand.expandGroup(i);
                                           }
                                       }
                                   }

                               }

                               @Override
                               protected void failed(String errMsg) {
                                   RxToast.normal(errMsg);
                               }

                               @Override

                               public void onCompleted() {

                               }
                           }

                );
    }

    /**
     * Only the construction, contractor and supervisor units are required, checked by name in that
     * order; the first empty one shows a toast and returns false.
     */
    private boolean vertifyId() {
        if (TextUtils.isEmpty(constructname)) {
            RxToast.normal("建设单位不能为空");
            return false;
        }
        if (TextUtils.isEmpty(buildname)) {
            RxToast.normal("承建单位不能为空");
            return false;
        }
        if (TextUtils.isEmpty(supervisorname)) {
            RxToast.normal("监理单位不能为空");
            return false;
        }
        return true;
    }


    /**
     * Adapts the stage groups for the expandable task list. Children are read through each group's
     * own getLinkList; the childlist argument is stored but not read by these methods. As built in
     * onCreate, list is the activity's linklist object itself.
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
        public int getChildrenCount(int groupPosition) {
            // Both branches give the group's task count, so an empty task list yields 0 and the
            // group has no rows.
            return list.get(groupPosition).getLinkList().size() == 0 ? 0 : list.get(groupPosition).getLinkList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).getLinkList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Reuses convertView through a tag holder to skip findViewById on recycled rows; the arrow
         * image follows the expanded state, and an empty stage name is shown as blank text.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.three_parent_item, null);
                holder = new GroupHolder();
                holder.name = convertView.findViewById(R.id.name);
                holder.arrow = convertView.findViewById(R.id.icon_parent_arrow);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            if (isExpanded) {
                holder.arrow.setImageResource(R.drawable.icon_down_img);
            } else {
                holder.arrow.setImageResource(R.drawable.icon_arrow_img);
            }
            if (TextUtils.isEmpty(list.get(groupPosition).getStageName())) {
                holder.name.setText("");
            } else {
                holder.name.setText(list.get(groupPosition).getStageName());
            }
            return convertView;
        }

        /**
         * Child rows use the same holder reuse; the icon's selected state mirrors the task's check
         * flag, which the child click listener toggles.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.three_child_item, null, false);
                holder = new ChildHolder();
                holder.itemname = convertView.findViewById(R.id.name);
                holder.icon = convertView.findViewById(R.id.icon);
                holder.childlayout = convertView.findViewById(R.id.child_layout);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            // linklist and list are the same object here, so the emptiness check and the text read
            // look at the same task.
            if (TextUtils.isEmpty(linklist.get(groupPosition).getLinkList().get(childPosition).getName())) {
                holder.itemname.setText("");
            } else {
                holder.itemname.setText(list.get(groupPosition).getLinkList().get(childPosition).getName());
            }
            if (list.get(groupPosition).getLinkList().get(childPosition).isCheck() == true) {//选中项
                holder.icon.setSelected(true);
            } else {
                holder.icon.setSelected(false);
            }
            return convertView;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class GroupHolder {

            TextView name;
            ImageView arrow;
        }

        class ChildHolder {
            TextView itemname;
            ImageView icon;
            RelativeLayout childlayout;

        }

    }

    /**
     * Lists stage types from listviews for the popup. Each row is inflated anew with no reuse, and
     * an empty name leaves the layout's default text in place.
     */
    class StageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listviews.size();
        }

        @Override
        public Object getItem(int position) {
            return listviews.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(DjActivity.this, R.layout.stage_items, null);
            TextView name = inflate.findViewById(R.id.stage_name);
            if (!TextUtils.isEmpty(listviews.get(position).getName())) {
                name.setText(listviews.get(position).getName());
            }
            return inflate;
        }
    }

    class TypeAdapter extends BaseQuickAdapter<JavaBean, BaseViewHolder> {


        public TypeAdapter(int layoutId, @Nullable List<JavaBean> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JavaBean item) {


        }
    }

    /**
     * Pages through the activity's fragments list; destroyItem does not call super, so pages
     * scrolled away are not removed.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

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
            // 不销毁页面
        }
    }

    /**
     * Serves the three pre-inflated page views. instantiateItem attaches the stored view and
     * returns that same view as the page key, which isViewFromObject matches by identity;
     * destroyItem detaches it again so it can be added back later, since a view cannot be added
     * while it still has a parent.
     */
    class ThreeAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(@android.support.annotation.NonNull View view, @android.support.annotation.NonNull Object object) {
            return view == object;
        }

        @android.support.annotation.NonNull
        @Override
        public Object instantiateItem(@android.support.annotation.NonNull ViewGroup container, int position) {
            View v = views.get(position);
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(@android.support.annotation.NonNull ViewGroup container, int position, @android.support.annotation.NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Binds a tab entry to two check boxes: one uses the entry's id as a drawable resource for its
     * button image, and the other shows the label with a colour selector. Both take the entry's
     * checked flag, so the icon and text change state together.
     */
    public class TabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> implements Serializable {

        public TabAdapter(int layoutId, @Nullable List<TabBean> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TabBean item) {
            CheckBox checkBox = helper.getView(R.id.tab_ima);
            checkBox.setChecked(item.isIscheck());
            checkBox.setButtonDrawable(getResources().getDrawable(item.getId()));

            CheckBox checkBox1 = helper.getView(R.id.tab_text);
            checkBox1.setChecked(item.isIscheck());
            checkBox1.setText(item.getName());
            checkBox1.setTextColor(getResources().getColor(R.color.bottomtext_selector));
        }
    }
}
