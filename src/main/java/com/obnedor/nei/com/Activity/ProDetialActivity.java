/*
 * Shows one project's detail screen. The project record arrives in the launching intent, and two
 * network requests then fetch the full detail and a list of top-level categories. getDetial writes
 * the detail into the text views through EditView and replaces stageBean with the server's copy.
 * getLevel fills listBean. Tapping a category row fetches its children once through getLevelzero
 * and flips its open flag, which LevelAdapter reads to show or hide a three-column grid. Section
 * headers open further screens, each given an id, a name or the record held in stageBean.
 */
package com.obnedor.nei.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.Moldle.HoleBase;
import com.obnedor.nei.com.Moldle.JavaBean;
import com.obnedor.nei.com.Moldle.LevelBean;
import com.obnedor.nei.com.Moldle.ProgramBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.DensityUtil;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.vondear.rxtools.view.RxToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProDetialActivity extends HoleBaseActivity implements View.OnClickListener {

    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.jbrecycle)
    RecyclerView jbrecycle;
    @BindView(R.id.list_item)
    RecyclerView listItem;
    @BindView(R.id.jieben_layout)
    RelativeLayout jiebenLayout;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.stage_name)
    TextView stageName;
    @BindView(R.id.personcharge)
    TextView personcharge;
    @BindView(R.id.leader)
    TextView leader;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.buildContent)
    TextView buildContent;
    @BindView(R.id.buildTarget)
    TextView buildTarget;
    @BindView(R.id.guishuText)
    TextView guishuText;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.typename)
    TextView typename;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.construct)
    TextView construct;
    @BindView(R.id.design)
    TextView design;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.build_contents)
    TextView buildContents;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.supervisor_content)
    TextView supervisorContent;
    @BindView(R.id.iv6)
    ImageView iv6;
    @BindView(R.id.manager_content)
    TextView managerContent;
    @BindView(R.id.iv7)
    ImageView iv7;
    @BindView(R.id.TotalBudget)
    TextView TotalBudget;
    @BindView(R.id.jiben_arrow)
    ImageView jibenArrow;
    @BindView(R.id.lay)
    LinearLayout lay;
    @BindView(R.id.rel)
    RelativeLayout rel;
    /**
     * Backing list for JbenAdapter in jbrecycle; nothing in this class adds to it.
     */
    private List<JavaBean> list;
    /**
     * Backing list for adapter1. Each entry holds an open flag and a child list that stays null
     * until getLevelzero stores one for that row.
     */
    private List<LevelBean> listBean;
    private LevelAdapter adapter1;
    /**
     * Starts as the record from the intent and is replaced by the detail response in getDetial, so
     * later clicks send whichever copy is current.
     */
    private ProgramBean.DataBean stageBean;
    private UserBean user;
    /**
     * Flipped by the jieben_layout header. When true the basic-info content is hidden; when false
     * it is shown.
     */
    private boolean isExpact;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.text6)
    TextView text6;
    @BindView(R.id.text7)
    TextView text7;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.jieduan_layout)
    RelativeLayout jieduanLayout;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.dongtai_layout)
    RelativeLayout dongtaiLayout;
    @BindView(R.id.jindu_layout)
    RelativeLayout jinduLayout;
    @BindView(R.id.chuqin_layout)
    RelativeLayout chuqinLayout;
    @BindView(R.id.lianxi_layout)
    RelativeLayout lianxiLayout;
    @BindView(R.id.licheng_layout)
    RelativeLayout lichengLayout;
    @BindView(R.id.lxrecycle)
    RecyclerView lxrecycle;
    @BindView(R.id.proname)
    TextView proname;
    @BindView(R.id.pro_gd)
    TextView proGd;
    @BindView(R.id.pro_jl)
    TextView proJl;
    @BindView(R.id.pro_cj)
    TextView proCj;
    @BindView(R.id.pro_hj)
    TextView proHj;
    @BindView(R.id.pro_number)
    TextView proNumber;
    @BindView(R.id.pro_jd)
    TextView proJd;
    @BindView(R.id.pro_type)
    TextView proType;
    @BindView(R.id.pro_js)
    TextView proJs;
    private List<LevelBean> LevelList;
    /**
     * Pixel width given to each category title (text4) in LevelAdapter.convert.
     */
    private int iwidth;
    String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.pro_detial_layout);
        ButterKnife.bind(this);
        // getDetial reads this user's token, so a user must already be stored under the "User" key
        // or the request line throws.
        user = (UserBean) FileUtils.getObject(this, "User");
        // The intent must carry a "bean" extra. getDetial and getLevelzero read its id, and every
        // header click reads its fields.
        stageBean = (ProgramBean.DataBean) getIntent().getSerializableExtra("bean");
        listBean = new ArrayList<>();
        list = new ArrayList<>();
        LevelList = new ArrayList<>();
        getDetial();
        getLevel();
        // Division binds before subtraction, so this is the display width less one third of 45dp
        // in pixels. For example, a 1080 px display where dip2px(45) returns 135 gives 1080 - 45 =
        // 1035.
        iwidth = getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dip2px(45) / 3 ;
        arrowBack.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager manager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        jbrecycle.setLayoutManager(manager);
        listItem.setLayoutManager(manager1);
        JbenAdapter adapter = new JbenAdapter(R.layout.jb_layout_item, list);
        jbrecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter1 = new LevelAdapter(R.layout.level_zero_item, listBean);
        listItem.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();
        jiebenLayout.setOnClickListener(this);
        jieduanLayout.setOnClickListener(this);
        lianxiLayout.setOnClickListener(this);
        lichengLayout.setOnClickListener(this);
        dongtaiLayout.setOnClickListener(this);
        chuqinLayout.setOnClickListener(this);
        jinduLayout.setOnClickListener(this);
        getPackageManager().checkPermission("android.permission.READ_EXTERNAL_STORAGE", "");
        getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "");
        // Handles child clicks in the category list. Only a row's licheng_layout is registered for
        // clicks, through addOnClickListener in LevelAdapter.convert.
        adapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getViewByPosition looks up the licheng_layout of the row at this position, so
                // only a tap on that part of the row toggles it.
                if (view == adapter1.getViewByPosition(listItem, position, R.id.licheng_layout)) {
                    // load the sub levels lazily the first time a level is expanded
                    if (listBean.get(position).getData() == null) {
                        getLevelzero(position, "" + listBean.get(position).getId());
                    }

                    // The flag flips at once, even while the child request is still in flight. The
                    // row can therefore open with an empty grid and fill in when getLevelzero
                    // calls notifyDataSetChanged.
                    listBean.get(position).setOpen(!listBean.get(position).isOpen());
                    adapter1.notifyDataSetChanged();
                }

            }
        });


        super.onCreate(savedInstanceState);

    }

    /**
     * Binds each JavaBean's name to the pro_type view and its age to the pro_name view of
     * jb_layout_item.
     */
    class JbenAdapter extends BaseQuickAdapter<JavaBean, BaseViewHolder> {
        public JbenAdapter(int layoutResId, @Nullable List<JavaBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JavaBean item) {
            helper.setText(R.id.pro_type, item.getName()).setText(R.id.pro_name, item.getAge());
        }
    }


    /**
     * Binds one child category in the grid. A null name is shown as an empty string, and
     * content_layout is registered so the adapter's child-click listener receives taps.
     */
    class Level1Adapter extends BaseQuickAdapter<LevelBean, BaseViewHolder> {

        public Level1Adapter(int layoutResId, @Nullable List<LevelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LevelBean item) {
            helper.setText(R.id.content, item.getName() == null ? "" : item.getName());
            helper.addOnClickListener(R.id.content_layout);
        }
    }


    /**
     * Binds one top-level category row. It picks an icon, builds a nested grid of the row's
     * children and shows or hides that grid according to the row's open flag.
     */
    class LevelAdapter extends BaseQuickAdapter<LevelBean, BaseViewHolder> {


        public LevelAdapter(int layoutResId, @Nullable List<LevelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LevelBean item) {
            // Matches the icon string to a drawable with the same name. A string outside these
            // eight cases leaves iv2 as it was.
            switch (item.getIcon()) {
                case "project_dynamic_process":
                    helper.<ImageView>getView(R.id.iv2).setImageResource(R.drawable.project_dynamic_process);
                    break;
                case "project_dynamic_contract":
                    helper.<ImageView>getView(R.id.iv2).setImageResource(R.drawable.project_dynamic_contract);
                    break;
                case "project_dynamic_safe":
                    helper.<ImageView>getView(R.id.iv2).setImageResource(R.drawable.project_dynamic_safe);
                    break;
                case "project_dynamic_plan":
                    helper.<ImageView>getView(R.id.iv2).setImageResource(R.drawable.project_dynamic_plan);
                    break;
                case "project_dynamic_invest":
                    helper.<ImageView>getView(R.id.iv2).setImageResource(R.drawable.project_dynamic_invest);
                    break;
                case "project_dynamic_change":
                    helper.<ImageView>getView(R.id.iv2).setImageResource(R.drawable.project_dynamic_change);
                    break;
                case "project_dynamic_document":
                    helper.<ImageView>getView(R.id.iv2).setImageResource(R.drawable.project_dynamic_document);
                    break;
                case "project_dynamic_communicate":
                    helper.<ImageView>getView(R.id.iv2).setImageResource(R.drawable.project_dynamic_communicate);
                    break;
            }
            helper.addOnClickListener(R.id.licheng_layout);
            // A new layout manager and a new child adapter are created on every bind. The grid
            // therefore always reflects the row's current getData list, including one just stored
            // by getLevelzero.
            GridLayoutManager manager = new GridLayoutManager(ProDetialActivity.this, 3);
            helper.<RecyclerView>getView(R.id.son_recy).setLayoutManager(manager);
            Level1Adapter adapter = new Level1Adapter(R.layout.level_one_item, item.getData());
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(ProDetialActivity.this, StageListActivitys.class);
                    intent.putExtra("title", item.getData().get(position).getName());
                    intent.putExtra("processId", stageBean.getId());
                    // The cast requires the child LevelBean to be Serializable; otherwise it
                    // throws ClassCastException when tapped.
                    intent.putExtra("bean", (Serializable) item.getData().get(position));
                    startActivity(intent);
                }
            });
            helper.<RecyclerView>getView(R.id.son_recy).setAdapter(adapter);
            adapter.notifyDataSetChanged();
            helper.setText(R.id.text4, item.getName() == null ? "" : item.getName());
            helper.<TextView>getView(R.id.text4).setWidth(iwidth);
            // An open row turns the arrow 90 degrees and shows the grid; a closed row resets the
            // arrow to 0 and removes the grid from layout with GONE.
            if (item.isOpen()) {
                helper.getView(R.id.iv3).setRotation(90);
                helper.<RecyclerView>getView(R.id.son_recy).setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                helper.getView(R.id.iv3).setRotation(0);
                helper.<RecyclerView>getView(R.id.son_recy).setVisibility(View.GONE);

            }
        }
    }

    /**
     * Copies the detail into the views. Several fields feed two views each, one in the detail
     * section and one in the summary header, for example stage name into stageName and proJd.
     * TextUtils.isEmpty is true for both null and "", so either case shows the placeholder "无".
     */
    private void EditView(ProgramBean.DataBean detail) {
        if (!TextUtils.isEmpty(detail.getStageName())) {
            stageName.setText(detail.getStageName());
            proJd.setText(detail.getStageName());
        } else {
            stageName.setText("无");
            proJd.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getNumber())) {
            number.setText(detail.getNumber());
            proNumber.setText(detail.getNumber());
        } else {
            number.setText("无");
            proNumber.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getName())) {
            name.setText(detail.getName());
            proname.setText(detail.getName());
        } else {
            name.setText("无");
            proname.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getTypeName())) {
            typename.setText(detail.getTypeName());
            proType.setText(detail.getTypeName());
        } else {
            typename.setText("无");
            proType.setText("无");
        }
        // The budget is not a String, so only null is checked. Appending "" turns any other value
        // into text, for example 0 shows as "0".
        if (detail.getTotalBudget() != null) {
            TotalBudget.setText(detail.getTotalBudget() + "");
        } else {
            TotalBudget.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getLeader())) {
            leader.setText(detail.getLeader());
        } else {
            leader.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getPersonCharge())) {
            personcharge.setText(detail.getPersonCharge());
        } else {
            personcharge.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getPhone())) {
            phone.setText(detail.getPhone());
        } else {
            phone.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getEmail())) {
            email.setText(detail.getEmail());
        } else {
            email.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getBuildContent())) {
            buildContent.setText(detail.getBuildContent());
        } else {
            buildContent.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getBuildTarget())) {
            buildTarget.setText(detail.getBuildTarget());
        } else {
            buildTarget.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getProcessName())) {
            guishuText.setText(detail.getProcessName());
            proGd.setText(detail.getProcessName());
        } else {
            guishuText.setText("无");
            proGd.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getConstruct())) {
            construct.setText(detail.getConstruct());
        } else {
            construct.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getDesign())) {
            design.setText(detail.getDesign());
        } else {
            design.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getBuild())) {
            buildContents.setText(detail.getBuild());
            proCj.setText(detail.getBuild());
        } else {
            buildContents.setText("无");
            proCj.setText("无");
        }
        // proJs shows the same construct field as the construct view above it.
        if (!TextUtils.isEmpty(detail.getConstruct())) {
            proJs.setText(detail.getConstruct());
        } else {
            proJs.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getSupervisor())) {
            supervisorContent.setText(detail.getSupervisor());
            proJl.setText(detail.getSupervisor());
        } else {
            supervisorContent.setText("无");
            proJl.setText("无");
        }
        if (!TextUtils.isEmpty(detail.getManager())) {
            managerContent.setText(detail.getManager());
        } else {
            managerContent.setText("无");
        }

    }


    /**
     * Routes taps from the back arrow and the section headers, which were registered in onCreate.
     * Every branch except back and jieben_layout reads stageBean, so it must not be null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.jieduan_layout:
                Intent intent1 = new Intent(ProDetialActivity.this, StageExpActivity.class);
                // Passing stageBean as an extra works because it was obtained from
                // getSerializableExtra and is therefore Serializable.
                intent1.putExtra("typeId", stageBean.getId());
                intent1.putExtra("stageBean", stageBean);
                intent1.putExtra("process", stageBean.getName());
                startActivity(intent1);
                break;
            case R.id.jieben_layout:
                // isExpact starts false, so the first tap sets it true and hides the content; the
                // next tap shows it again with the arrow at 90 degrees.
                isExpact = !isExpact;
                if (isExpact) {
                    jibenArrow.setRotation(0);
                    content.setVisibility(View.GONE);
                } else {
                    jibenArrow.setRotation(90);
                    content.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.dongtai_layout:
                Intent intent4 = new Intent(ProDetialActivity.this, TrendsAct.class);
                intent4.putExtra("stage", stageBean);
                startActivity(intent4);
                break;
            case R.id.lianxi_layout:
                Intent intent5 = new Intent(ProDetialActivity.this, PersonsActivity.class);
                intent5.putExtra("id", stageBean.getId());
                startActivity(intent5);
                break;
            case R.id.licheng_layout:
                Intent intent6 = new Intent(ProDetialActivity.this, MilepostActivity.class);
                intent6.putExtra("processId", "" + stageBean.getId());
                intent6.putExtra("name", stageBean.getName());
                startActivity(intent6);
                break;
            case R.id.jindu_layout:
                Intent intent7 = new Intent(ProDetialActivity.this, ProgessAct.class);
                intent7.putExtra("stage", stageBean);
                startActivity(intent7);
                break;
            case R.id.chuqin_layout:
                Intent intent8 = new Intent(ProDetialActivity.this, AttendenceAct.class);
                // An id of 0 is sent as an empty string; any other id is sent as its decimal text,
                // for example 12 becomes "12".
                intent8.putExtra("processId", stageBean.getId() == 0 ? "" : "" + stageBean.getId());
                startActivity(intent8);
                break;
        }
    }

    /**
     * Requests the project detail with the user's token and the current record's id. The work runs
     * on the io scheduler and results come back on the main thread, so EditView may touch views.
     */
    void getDetial() {
        NetBaseUtil.getInstance()
                .queryDetail(user.getToken(), "" + stageBean.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ProgramBean.DataBean>() {
                    @Override
                    protected void success(ProgramBean.DataBean data) {
                        // A null payload leaves both the views and stageBean unchanged. Otherwise
                        // the views are filled first and then stageBean becomes the server's
                        // record for later clicks.
                        if (data != null) {
                            EditView(data);
                            stageBean = data;
                        }
                    }

                    @Override
                    protected void failed(String msg) {
                        // Shows the failure message that MyObserver passes to failed as a toast.
                        RxToast.normal(msg);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // This override passes errors on to MyObserver's own onError.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Loads the top-level categories once per screen. addAll appends, so calling this again would
     * add the same rows a second time.
     */
    void getLevel() {
        NetBaseUtil.getInstance().getAllLevel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleBase<LevelBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("加载失败");
                    }

                    @Override
                    public void onNext(HoleBase<LevelBean> holeBase) {
                        // Code 0 means success. The rows are added only when count is non-zero, so
                        // an empty result never calls getData. Code 2 starts the intent built by
                        // Myapplication.LoginOut. Any other code is ignored.
                        if (holeBase.getCode() == 0) {
                            if (holeBase.getCount() != 0) {
                                listBean.addAll(holeBase.getData());
                                adapter1.notifyDataSetChanged();
                            }
                        } else if (holeBase.getCode() == 2) {
                            startActivity(Myapplication.LoginOut());
                        }
                    }
                });

    }

    /**
     * Fetches the children of the row at position, using the category id as typeId together with
     * the current project id. It stores them on that listBean entry so the next bind of
     * LevelAdapter builds the grid from them.
     */
    void getLevelzero(int position, String typeId) {
        NetBaseUtil.getInstance().getAllDetail(typeId, "" + stageBean.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleBase<LevelBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("加载失败");
                    }

                    @Override
                    public void onNext(HoleBase<LevelBean> holeBase) {
                        // Code 2 is checked first and starts the LoginOut intent. On code 0 with a
                        // non-zero count the children replace the row's null list. Any other
                        // result leaves the list null, so the next tap on the row requests the
                        // children again.
                        if (holeBase.getCode() == 2) {
                            startActivity(Myapplication.LoginOut());
                        } else if (holeBase.getCode() == 0) {
                            if (holeBase.getCount() != 0) {
                                listBean.get(position).setData(holeBase.getData());
                                adapter1.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

}
