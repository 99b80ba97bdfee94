/*
 * Drives a three-step project registration form in which each step is a container whose visibility
 * is switched while radio buttons and step layouts mark progress. Step one validates the basic
 * fields and inserts or updates the project, storing the server's record in stageBean. Step two
 * sends the five unit ids and names chosen through SelectCompanyActivity, and step three loads
 * stage groups with child tasks into an expandable list. Finishing sends the checked task ids,
 * posts a MessageEvent through EventBus and closes the activity. Steps two and three and the
 * finish read stageBean's id, so they are reachable only after step one's save has succeeded.
 */
package com.obnedor.nei.com.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleActivity;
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
import com.obnedor.nei.com.View.LeftRadioButton;
import com.obnedor.nei.com.View.MyExpandListView;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;
import com.vondear.rxtools.view.RxToast;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DjActivitys extends HoleActivity implements PopupWindow.OnDismissListener, View.OnClickListener {
    @BindView(R.id.layouthree)
    LinearLayout layouthree;


    @BindView(R.id.rgp)
    RadioGroup rgp;
    @BindView(R.id.view1)
    LeftRadioButton view1;
    @BindView(R.id.view2)
    LeftRadioButton view2;
    @BindView(R.id.view3)
    LeftRadioButton view3;

    /**
     * Set to false when getThree's request succeeds.
     */
    boolean isThird = true;

    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.layout3)
    LinearLayout layout3;


    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.arrow_back)
    ImageView arrowBack;

    EditText number;
    EditText name;
    EditText TotalBudget;
    EditText leader;

    EditText personcharge;
    EditText phone;
    EditText emial;
    EditText build;


    TextView buildContent;
    EditText buildContents;

    TextView guishu;
    TextView guishuText;

    LinearLayout lin1;
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;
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
    @BindView(R.id.top)
    StatusBarHeightView top;

    @BindView(R.id.rel)
    RelativeLayout rel;
    RelativeLayout stageLayout;
    TextView stageText;
    /**
     * Options shown in the stage-type popup. getType appends the server list here and onDismiss
     * clears it, so each opening of the popup starts from a fresh fetch instead of growing the
     * list.
     */
    private ArrayList<StageType.DataBean> listviews;
    private StageAdapter stageAdapter;
    private List<TabBean> tabList;
    private List<JavaBean> list;

    @BindView(R.id.step_one)
    TextView stepOne;
    @BindView(R.id.step_down)
    TextView stepDown;
    @BindView(R.id.step_finish)
    TextView stepFinish;
    @BindView(R.id.step_up)
    TextView stepUp;
    @BindView(R.id.step_up_tree)
    TextView stepUpTree;

    private UserBean user;

    /**
     * Null until step one's save succeeds. Its presence makes the step-one button update rather
     * than insert, and its id keys the step-two, task-list and finish requests.
     */
    private ProgramBean.DataBean stageBean;

    private List<Fragment> fragments;

    //第二步
    RelativeLayout constructId;
    TextView constuctContent;
    ImageView Delete;
    RelativeLayout designId;
    TextView designContent;
    ImageView DeleteDesign;
    RelativeLayout buildId;
    ImageView Deletebuild;
    TextView supervisorContent;
    RelativeLayout managerId;
    TextView managerContent;
    RelativeLayout supervisorId;
    /**
     * Company ids returned by SelectCompanyActivity. They stay 0 when nothing was picked, because
     * getIntExtra falls back to 0, and they are sent as strings such as "0".
     */
    private int constructid;
    private int designid;
    private int buildid;
    private int managerid;
    private int supervisorid;

    //第三步
    LinearLayout lin2;
    MyExpandListView expand;
    LinearLayout lin3;
    //解析动态数据
    private List<LinkBean.DataBean> linklist ;
    /**
     * Holds, for each group in linklist and in the same order, that group's own child link list.
     * getThree rebuilds it alongside linklist.
     */
    private List<List<LinkBean.DataBean.LinkListBean>> chilinklist;
    private ExpandAdapter expandAdapter;
    private final int TYPE_LEVEL_0 = 0;
    private final int TYPE_LEVEL_1 = 1;

    RelativeLayout containerLayout1;
    RelativeLayout containerLayout2;
    private RelativeLayout contairone;
    private RelativeLayout contairtwo;
    private RelativeLayout contairthree;
    /**
     * Id of the stage type picked in the popup, stored as a string. It stays "" until an item is
     * tapped and is sent with the insert and update requests.
     */
    private String type = "";
    RelativeLayout guishuLayout;

    //判断程序是否结束  处理点击事件 传值
    private String processId = "";
    private String processName = "";
    /**
     * Stays "2" until a parent project is picked from SelectProActivity, which sets it to "1". The
     * value is sent as-is with step one.
     */
    private String isEnd = "2";

    private boolean OneStep;
    private boolean TwoStep;
    private boolean ThreeStep;
    /**
     * Unit names returned by the company picker, "" until picked. vertifyId requires the
     * construct, build and supervisor names, so the design and manager names may be sent empty.
     */
    private String constructname="";
    private String designname="";
    private String buildname ="";
    private String managername ="";
    private String supervisorname ="";
    private List<View> views = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind and the findViewById calls below, since
        // both look views up in the inflated hierarchy.
        setContentView(R.layout.dengjis_activity);
        ButterKnife.bind(this);
        contairone = findViewById(R.id.container_layoutone);
        contairtwo = findViewById(R.id.container_layouttwo);
        contairthree = findViewById(R.id.container_layoutthree);
        number = findViewById(R.id.number);
        name = findViewById(R.id.name);
        stageLayout = findViewById(R.id.stage_layout);
        stageText = findViewById(R.id.stage_text);
        TotalBudget = findViewById(R.id.TotalBudget);
        leader = findViewById(R.id.leader);
        personcharge = findViewById(R.id.personcharge);
        phone = findViewById(R.id.phone);
        emial = findViewById(R.id.emial);
        build = findViewById(R.id.build);
        buildContents = findViewById(R.id.buildContents);


        guishu = findViewById(R.id.guishu);
        guishuLayout = findViewById(R.id.guishu_layout);


        guishuText =findViewById(R.id.guishuText);


        lin1 = findViewById(R.id.lin1);

        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });


        containerLayout1 = findViewById(R.id.container_layout);

        constuctContent = findViewById(R.id.constuct_content);
        Delete = findViewById(R.id.Delete);
        constructId = findViewById(R.id.construct_id);
        designId = findViewById(R.id.design_id);
        designContent = findViewById(R.id.design_content);
        DeleteDesign = findViewById(R.id.DeleteDesign);
        buildId = findViewById(R.id.build_id);
        buildContent = findViewById(R.id.build_content);
        Deletebuild = findViewById(R.id.Deletebuild);
        supervisorId = findViewById(R.id.supervisor_id);
        supervisorContent = findViewById(R.id.supervisor_content);
        managerId = findViewById(R.id.manager_id);
        managerContent = findViewById(R.id.manager_content);
        lin2 = findViewById(R.id.lin2);
        expand = findViewById(R.id.expand);
        lin3 = findViewById(R.id.lin3);

        // Only the total-budget field is blocked from long-press, selection and paste.
        disableCopyAndPaste(TotalBudget);

        // The stored user supplies the token passed to every network request in this activity.
        user = (UserBean) FileUtils.getObject(DjActivitys.this, "User");
        fragments = new ArrayList<>();
        listviews = new ArrayList<>();
        stageAdapter = new StageAdapter();
        tabList = new ArrayList<>();

        linklist= new ArrayList<>();
        chilinklist = new ArrayList<>();

        // Three tab entries, one per step, with only the first marked as checked.
        tabList.add(new TabBean("基本信息", R.drawable.jiben_selector, true));
        tabList.add(new TabBean("单位信息", R.drawable.company_selector, false));
        tabList.add(new TabBean("阶段与任务", R.drawable.icon_jieshao_selector, false));

        //快速构建
        list = new ArrayList<>();



        //设置点击事件
        stageLayout.setOnClickListener(this);
        guishuLayout.setOnClickListener(this);
        constructId.setOnClickListener(this);
        designId.setOnClickListener(this);
        buildId.setOnClickListener(this);
        managerId.setOnClickListener(this);
        supervisorId.setOnClickListener(this);
        //接值判断 是否是添加还是更新



        stepOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(stageBean+"值");

                if (vertifyParms()) {
                    if (stageBean == null) {
                        InsertPro();

                    } else {
                      UpdatePro();

                    }
                }

            }


        });

        stepFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                complite();

            }
        });
        // Returns to step one, showing its container and layout and leaving only the first radio
        // button checked.
        stepUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contairone.setVisibility(View.VISIBLE);
                contairtwo.setVisibility(View.GONE);
                contairthree.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(stepOne);

                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);

               view3.setChecked(false);
               view2.setChecked(false);
               view1.setChecked(true);
            }
        });

        // Moves on from step two only if the required units are present. The move happens in
        // UpdateTwo's success callback, not here.
        stepDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(stepOne);


                if (vertifyId()){
                    UpdateTwo();

                }

            }
        });

        // Returns from step three to step two, hiding the task list without clearing it. getThree
        // clears it again on the next forward move.
        stepUpTree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                contairone.setVisibility(View.GONE);
                contairtwo.setVisibility(View.VISIBLE);
                contairthree.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(stepOne);
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                view3.setChecked(false);
                view2.setChecked(true);
                view1.setChecked(true);


            }
        });

        //设置展示数据
        expandAdapter = new ExpandAdapter(linklist, chilinklist, this);
        // The adapter wraps the activity's linklist and chilinklist objects themselves, so later
        // clear/addAll calls on those fields drive what it shows.
        expand.setAdapter(expandAdapter);
        expandAdapter.notifyDataSetChanged();

        expandclick(expandAdapter);




        // The superclass onCreate runs only after all views, listeners and adapters above are set
        // up.
        super.onCreate(savedInstanceState);

    }

    /**
     * Shows step three, marks all three radio buttons and starts the task-list fetch. stageBean
     * must already be set, because getThree reads its id.
     */
    private void StepDownAct() {
        contairone.setVisibility(View.GONE);
        contairtwo.setVisibility(View.GONE);
        contairthree.setVisibility(View.VISIBLE);
        getThree();

        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.VISIBLE);
        view3.setChecked(true);
        view2.setChecked(true);
        view1.setChecked(true);
    }

    /**
     * Wires the expandable list. The group-expand listener only reads the group count, and child
     * clicks toggle selection.
     */
    private void expandclick(ExpandAdapter expandAdapter) {
        expand.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                int count = expand.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                }
            }
        });
        //设置点击事件 区分选择按钮和背景显示
        expand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Flips the tapped child's check flag in the model, then redraws so getChildView shows
            // the new icon state. Returning true marks the click as handled.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            //切换当前子项的选中状态
                linklist.get(groupPosition).getLinkList().get(childPosition).setCheck(!linklist.get(groupPosition).getLinkList().get(childPosition).isCheck());
                    expandAdapter.notifyDataSetChanged();


                return true;
            }
        });

    }

    /**
     * Switches from step one to step two after a successful save, checking the first two radio
     * buttons and clearing the third.
     */
    private void OneStepAct() {
        contairone.setVisibility(View.GONE);
        contairtwo.setVisibility(View.VISIBLE);
        contairthree.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(stepOne);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.GONE);
        view1.setChecked(true);

        view2.setChecked(true);

        view3.setChecked(false);

    }

    /**
     * Restores full window opacity after the dim applied in showWindow and empties the option list
     * that getType will fill again.
     */
    @Override
    public void onDismiss() {
        setBackgroundAlpha((float) 1);
        listviews.clear();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Popup content view, current popup and the decor view it is anchored to. showWindow replaces
     * all three on each opening.
     */
    private View view;
    private PopupWindow popupWindow;
    private View rootview;

    /**
     * The popup is not shown directly: getType fetches the stage types first and opens the popup
     * once they arrive.
     */
    private void openPopupWindow(TextView view) {
        getType(view);

    }

    /**
     * Blocks clipboard use on the given field in layers. Long press is consumed and disabled, the
     * selection action mode refuses to start, and each touch-down clears the editor's insertion
     * and selection handle flags. Returning false from onTouch lets normal focus and cursor
     * placement go on.
     */
    public void disableCopyAndPaste(EditText editText) {
        if (editText == null)
            return;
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
                public boolean onTouch(View v, MotionEvent event) {

                    // The flags are cleared on every touch-down, so the handles stay off even if
                    // the editor turns them back on between touches.
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        setInsertionDisabled(editText);

                    }
                    return false;
                }
            });

            // onCreateActionMode returning false stops the cut/copy/paste toolbar from appearing
            // at all.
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
                public void onDestroyActionMode(ActionMode mode) {}
            });


        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Reaches into TextView's private editor through reflection and sets its insertion and
     * selection controller flags to false, which removes the cursor-drag and selection handles. If
     * any field is missing on the running platform, the exception is caught and printed and the
     * field keeps working normally.
     */
    public void setInsertionDisabled(EditText editText) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);


            // The editor class is looked up by name because it is not public API, so
            // getDeclaredField has to run against it directly.
            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass
                    .getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mSelectionControllerEnabledField = editorClass
                    .getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);


        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Builds a fresh popup each time, dismissing any earlier one first so two popups never stack.
     * It lists listviews through stageAdapter, anchors to the bottom of the decor view 20 pixels
     * up and dims the window to 0.2 until dismissal.
     */
    private void showWindow(TextView text) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

        }
        view = LayoutInflater.from(this).inflate(R.layout.view_dj, null);
        ListView listView = (ListView) view.findViewById(R.id.list_view);

        listView.setAdapter(stageAdapter);

        stageAdapter.notifyDataSetChanged();
        //分别设置弹出窗体的高和宽
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置支持软键盘输入
        popupWindow.setFocusable(true);

        // Focusable but not outside-touchable, so the popup keeps key input while it is open.
        popupWindow.setOutsideTouchable(false);
        rootview = getWindow().getDecorView();
        //在底部显示
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 20);
        // Dismissal calls back into onDismiss, which undoes the dimming and clears the options.
        popupWindow.setOnDismissListener(this);
        setBackgroundAlpha((float) 0.2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Copies the tapped option's name into the target field and its id into type. For
                // example, an option with id 7 stores "7".
                text.setText(listviews.get(position).getName());

                type = listviews.get(position).getId() + "";
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 设置背景颜色
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Routes field taps. The stage field opens the type popup, the parent-project field opens
     * SelectProActivity with code 100, and each unit field opens SelectCompanyActivity. The unit
     * fields pass a type extra and request code 0 for construct, 1 for design, 2 for build, 3 for
     * manager and 4 for supervisor.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.stage_layout:
                KeyboardUtils.hideKeyboard(stageLayout);
                openPopupWindow(stageText);
                break;
            case R.id.guishu_layout:
                KeyboardUtils.hideKeyboard(guishuLayout);
                // The code 100 is passed both as an extra and as the request code, and
                // onActivityResult matches it.
                Intent intents = new Intent(DjActivitys.this, SelectProActivity.class);

                intents.putExtra("code", 100);

                startActivityForResult(intents, 100);

                break;
            case R.id.build_id:
                // Each unit branch hides the keyboard before leaving the screen.
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent intent1 = new Intent(DjActivitys.this, SelectCompanyActivity.class);
                intent1.putExtra("type", 2);

                startActivityForResult(intent1, 2);
                break;

            case R.id.construct_id:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent intent = new Intent(DjActivitys.this, SelectCompanyActivity.class);
                intent.putExtra("type", 0);

                startActivityForResult(intent, 0);
                break;
            case R.id.design_id:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent intent2 = new Intent(DjActivitys.this, SelectCompanyActivity.class);
                intent2.putExtra("type", 1);

                startActivityForResult(intent2, 1);
                break;

            case R.id.manager_id:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent intent3 = new Intent(DjActivitys.this, SelectCompanyActivity.class);
                intent3.putExtra("type", 3);

                startActivityForResult(intent3, 3);
                break;
            case R.id.supervisor_id:
                KeyboardUtils.hideKeyboard(guishuLayout);
                Intent intent4 = new Intent(DjActivitys.this, SelectCompanyActivity.class);
                intent4.putExtra("type", 4);

                startActivityForResult(intent4, 4);
                break;
        }

    }

    /**
     * Branches on resultCode rather than requestCode. The values 0–4 and 100 are the same numbers
     * onClick sends as request codes and type extras. Each branch stores the returned name and id
     * and shows the name only when it is non-empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (resultCode) {
            case 0:

                // A missing Intent leaves the earlier name, id and text untouched.
                if (data != null) {
                    constructname = data.getStringExtra("companyName");
                    constructid = data.getIntExtra("companyId", 0);
                    if(!TextUtils.isEmpty(constructname)){
                        constuctContent.setText(constructname);
                    }
                }

                break;

            case 1:

                if (data != null) {
                    designname = data.getStringExtra("companyName");
                    designid = data.getIntExtra("companyId", 0);
                    if(!TextUtils.isEmpty(designname)){
                        designContent.setText(designname);
                    }
                }

                break;
            case 2:

                if (data != null) {
                    buildname = data.getStringExtra("companyName");
                    buildid = data.getIntExtra("companyId", 0);
                    if(!TextUtils.isEmpty(buildname)){
                        buildContent.setText(buildname);
                    }
                }

                break;
            case 3:

                if (data != null) {
                    managername = data.getStringExtra("companyName");
                    managerid = data.getIntExtra("companyId", 0);
                    if(!TextUtils.isEmpty(managername)){
                        managerContent.setText(managername);
                    }
                }

                break;
            case 4:

                if (data != null) {
                    supervisorname = data.getStringExtra("companyName");
                    supervisorid = data.getIntExtra("companyId", 0);
                    if(!TextUtils.isEmpty(supervisorname)){
                        supervisorContent.setText(supervisorname);
                    }
                }

                break;
            // Picking a parent project sets isEnd to "1" even when the returned name is empty.
            case 100:


                if (data != null) {

                    processName = data.getStringExtra("proname");
                    processId = data.getStringExtra("proid");
                    isEnd = "1";

                    if(!TextUtils.isEmpty(processName)){
                        guishuText.setText(processName);
                    }
                }


                break;

        }
        // Other result codes fall through to the superclass unchanged.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lists the stage-type options from listviews for the popup. Each row is inflated anew without
     * reusing convertView, and an empty name leaves the row's text as inflated.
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
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view per call keeps getView simple for the short popup list.
            View inflate = View.inflate(DjActivitys.this, R.layout.stage_items, null);

            TextView sName = inflate.findViewById(R.id.stage_name);
            if (!TextUtils.isEmpty(listviews.get(i).getName())) {
                sName.setText(listviews.get(i).getName());
            }
            return inflate;
        }
    }

    /**
     * Draws a tab from a TabBean. The icon checkbox and the label checkbox share the bean's
     * checked flag, the icon comes from the bean's drawable id, and the label colour uses a colour
     * selector.
     */
    public class TabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> implements Serializable {

        public TabAdapter(int layoutResId, @Nullable List<TabBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TabBean item) {

            CheckBox box = helper.getView(R.id.tab_ima);
            box.setChecked(item.isIscheck());
            // The TabBean id is used directly as the drawable resource for the icon.
            Drawable drawable = getResources().getDrawable(item.getId());
            box.setButtonDrawable(drawable);

            CheckBox text = helper.getView(R.id.tab_text);
            text.setChecked(item.isIscheck());
            text.setText(item.getName());
            text.setTextColor(getResources().getColor(R.color.bottomtext_selector));
        }

    }

    /**
     * Checks the unit names needed by step two in a fixed order—construct, build, then
     * supervisor—showing a toast for the first empty one. Design and manager are optional.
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
     * Binds JavaBean rows to the given layout. convert leaves each row as inflated.
     */
    class TypeAdapter extends BaseQuickAdapter<JavaBean, BaseViewHolder> {

        public TypeAdapter(int layoutResId, @Nullable List<JavaBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JavaBean item) {


        }

    }


    /**
     * Checks the step-one fields top to bottom and stops at the first empty one with a toast. Only
     * emptiness is checked, so the phone, email and budget formats are not validated here.
     */
    private boolean vertifyParms() {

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

    /*
    获取类型
     */
    private void getType(TextView textView) {
        // Fetches stage types on an IO thread and handles the result on the main thread. On
        // success with data, any open popup is closed, the new items are appended and the popup is
        // shown for the given field. A null body or null data gives the no-types toast instead.
        NetBaseUtil.getInstance().getStage(user.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<StageType>() {
            @Override
            public void onError(Throwable e) {
                RxToast.normal("数据错误");

            }

            @Override
            public void onCompleted() {

            }

            @Override
            protected void success(StageType stageType) {
                if (stageType != null) {
                    if (stageType.getData() != null) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        // Items are appended, not replaced, which relies on onDismiss having
                        // cleared listviews after the previous popup.
                        listviews.addAll(stageType.getData());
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
        });

    }

    /*
    录入项目
     */
    private void InsertPro() {
        // Sends every step-one field plus the chosen type id, isEnd and the parent project.
        // stageText's visible name is sent alongside type.
        NetBaseUtil.getInstance().insertPro(user.getToken(), number.getText().toString(), name.getText().toString(), type, stageText.getText().toString(), TotalBudget.getText().toString(),
                leader.getText().toString(), personcharge.getText().toString(), phone.getText().toString(), emial.getText().toString(), build.getText().toString(),
                buildContents.getText().toString(),""+isEnd,processId,processName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ProgramBean.DataBean>() {
                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("数据错误");

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void success(ProgramBean.DataBean stageType) {
                        // Only a non-null record advances the form. Storing it makes later
                        // step-one saves go through UpdatePro.
                        if (stageType != null) {

                            stageBean = stageType;

                            OneStepAct();

                        }
                    }

                    @Override
                    protected void failed(String errMsg) {
                        RxToast.showToast(errMsg);
                    }
                });
    }

        /*
        修改项目
         */

    private void UpdatePro() {

        // Updates the saved project under stageBean's id with the current step-one values. It uses
        // a plain Observer over HoleMolde, so the response code is checked here rather than in a
        // shared success/failed split.
        NetBaseUtil.getInstance().UpdateOne(user.getToken(), stageBean.getId() + "", number.getText().toString(), name.getText().toString(), type, stageText.getText().toString(), TotalBudget.getText().toString(),
                leader.getText().toString(), personcharge.getText().toString(), phone.getText().toString(), emial.getText().toString(), build.getText().toString(),
                buildContents.getText().toString(),isEnd,processId,processName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HoleMolde<ProgramBean.DataBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("数据错误");

                    }


                    @Override
                    public void onNext(HoleMolde<ProgramBean.DataBean> stageType) {

                        // A response code of 0 means success: the returned record replaces
                        // stageBean and the form moves to step two. Any other code shows the
                        // server's message and the form stays on step one.
                        if (stageType.getResp_code() == 0) {
                            stageBean = stageType.getDatas();

                            OneStepAct();

                        } else {
                            RxToast.showToast(stageType.getResp_msg());
                        }
                    }


                });


    }

        /*
        修改第二步骤
         */
    private void UpdateTwo() {
        // Sends the five unit id/name pairs for the saved project. Unpicked units go out as id "0"
        // and an empty name. On success the returned record replaces stageBean and step three
        // opens.
        NetBaseUtil.getInstance().UpdateTwo(user.getToken(), stageBean.getId() + "", constructid + "", constructname, designid + "", designname,
                buildid + "", buildname, managerid + "", managername, supervisorid + "", supervisorname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ProgramBean.DataBean>() {
                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("数据错误");

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void success(ProgramBean.DataBean dataBean) {
                        if (dataBean != null) {
                            stageBean = dataBean;

                            StepDownAct();

                        }
                    }

                    @Override
                    protected void failed(String errMsg) {
                        RxToast.showToast(errMsg);
                    }
                });

    }

        /*
        完成阶段更新
         */
    private void complite() {
        //组织id集合
        List<Integer> Linklist =new ArrayList<>();

        // Collects the ids of checked children across all groups in display order, skipping groups
        // with no children.
        for (int i =0;i < linklist.size();i++){
            if (linklist.get(i).getLinkList().size() > 0){
                for (int o = 0;o < linklist.get(i).getLinkList().size();o++){
                    if (linklist.get(i).getLinkList().get(o).isCheck()){
                        Linklist.add(linklist.get(i).getLinkList().get(o).getId());
                    }
                }
            }

        }

        // Joins the ids with commas, with no separator before the first. For example, ids 5, 9 and
        // 12 become "5,9,12", a single id 5 becomes "5", and no checked tasks send "".
        StringBuffer Ids = new StringBuffer("");


        for (int i = 0; i < Linklist.size();i ++){
            if (Linklist.size() == 1){
                Ids.append(Linklist.get(i));
            }else{
                if (i == 0){
                    Ids.append(Linklist.get(i));

                }else if (i > 0){
                    Ids.append(","+Linklist.get(i));

                }

            }

        }
        System.out.println(Ids.toString());
        // Submits the selected task ids for the saved project.
        NetBaseUtil.getInstance().UpdateThree(user.getToken(),stageBean.getId()+"",Ids.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ProgramBean.DataBean>() {
                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("数据错误");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void success(ProgramBean.DataBean dataBean) {
                        if (dataBean != null){
                            // On success the returned record is posted as MessageEvent with code 3
                            // and "0", and the activity closes. A null record leaves the screen
                            // open.
                            MessageEvent messageEvent = new MessageEvent(3, "0",dataBean);
                            EventBus.getDefault().post(messageEvent);
                            finish();
                        }

                    }

                    @Override
                    protected void failed(String errMsg) {
                        RxToast.showToast(errMsg);
                    }
                });

    }
    /*
    获取阶段与任务数据
     */

    private void getThree(){
        // Empties both lists and redraws before fetching, so reopening step three never shows
        // stale or duplicated groups.
        chilinklist.clear();
        linklist.clear();
        expandAdapter.notifyDataSetChanged();
        NetBaseUtil.getInstance().getLinks(user.getToken(),stageBean.getId()+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<LinkBean>() {
                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("数据错误");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void success(LinkBean linkBean) {
                        if (linkBean != null){
                            isThird = false;
                            // Fills the shared group list, then adds each group's child list to
                            // chilinklist in the same order.
                            linklist.addAll(linkBean.getData());
                            for (LinkBean.DataBean stage : linklist){
                                chilinklist.add(stage.getLinkList());
                            }

                            System.out.println(linklist+"数据源");
                            expandAdapter.notifyDataSetChanged();
                            // Expands every group after the redraw so all tasks are visible
                            // without tapping.
                            for (int lineage = 0; lineage < expandAdapter.getGroupCount(); lineage++) {
                                expand.expandGroup(lineage);
                            }

                        }
                    }

                    @Override
                    protected void failed(String errMsg) {
                        RxToast.normal(errMsg);
                    }
                });
    }





    /**
     * Presents stage groups as headers and their link items as checkable children. Child data
     * comes from each group's getLinkList, and the child-list argument is only kept.
     */
    public class ExpandAdapter extends BaseExpandableListAdapter {
        private List<LinkBean.DataBean> list;

        private Context context;
        private List<List<LinkBean.DataBean.LinkListBean>> childlist;

        /**
         * Keeps references to the passed lists, not copies, so the activity's later changes to
         * them are seen on the next notifyDataSetChanged.
         */
        public ExpandAdapter(List<LinkBean.DataBean> list, List<List<LinkBean.DataBean.LinkListBean>> childlist, Context context) {
            this.list = list;
            System.out.println(list.toString()+"数据源2");
            this.context = context;
            this.childlist = childlist;
        }

        @Override
        public int getGroupCount() {
            System.out.println(list.size()+"数据源2长度");
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Both branches return the size, so a group with an empty list has 0 children.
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

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            GroupHolder holder;
            // Rows are reused through a holder stored in the view's tag, so the finds run only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.three_parent_item, null);
                holder = new GroupHolder();

                holder.name = (TextView) convertView
                        .findViewById(R.id.name);

                holder.arrow = (ImageView) convertView.findViewById(R.id.icon_parent_arrow);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            // The arrow icon follows the group's expanded state each time the row is drawn.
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

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.three_child_item, null, false);
                holder = new ChildHolder();
                holder.itemname = (TextView) convertView.findViewById(R.id.name);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.childlayout = (RelativeLayout)convertView.findViewById(R.id.child_layout);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }


            // The emptiness test reads the activity's linklist while the text comes from list. In
            // this activity both are the same object.
            if (TextUtils.isEmpty(linklist.get(groupPosition).getLinkList().get(childPosition).getName())) {
                holder.itemname.setText("");
            }else{
                holder.itemname.setText(list.get(groupPosition).getLinkList().get(childPosition).getName());
            }
            // The icon's selected state mirrors the child's check flag, which onChildClick
            // toggles.
            if (list.get(groupPosition).getLinkList().get(childPosition).isCheck()) {
                holder.icon.setSelected(true);
            }else{
                holder.icon.setSelected(false);

            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the child-click listener in expandclick to receive
            // taps.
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
     * Serves pages from the activity's fragments list. setFragments does not change that list, so
     * pages always come from the field.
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

        /**
         * The override does not call super, so FragmentPagerAdapter's default detaching of pages
         * never runs and fragments stay attached when swiped away.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }


    }
}
