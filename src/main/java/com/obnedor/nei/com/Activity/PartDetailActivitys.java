/*
 * Shows an editable form whose main fields and repeatable groups of child fields are fetched from
 * the server for one link id, then posts the filled values back as a single record. GetTail loads
 * the main fields into Itemlist and map, then calls GetTails, which loads the child template,
 * appends one type-5 placeholder row and seeds group 1 in mapz. DetailAdapter binds the main
 * fields and writes edits into map. The placeholder row hosts a SonAdapter over Itemlists, the
 * flattened child groups, and each edit there goes into the mapz entry of that row's group. The
 * add and remove buttons grow and shrink mapsss and rebuild Itemlists; save checks required fields
 * with postAction and sends map plus the group maps through InsertRecord, while file fields hold
 * '/'-joined ids returned by uploads.
 */
package com.obnedor.nei.com.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.FilePostBean;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.JavaBean;
import com.obnedor.nei.com.Moldle.StageTypeItem;
import com.obnedor.nei.com.Moldle.UpdateStageitem;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.Provider.DownloadListener;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.DensityUtil;
import com.obnedor.nei.com.Utils.DownLoadUtil;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.Utils.JsonUtil;
import com.obnedor.nei.com.Utils.Uri2PathUtil;
import com.obnedor.nei.com.Utils.Utils;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialog;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every request made here through NetBaseUtil subscribes on the io scheduler and observes on the
 * main thread, so its callbacks can touch the adapters, the buttons and the form maps directly.
 */
public class PartDetailActivitys extends HoleBaseActivity {


    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.add_son)
    TextView addSon;
    @BindView(R.id.del_son)
    TextView delSon;
    @BindView(R.id.layout)
    LinearLayout layout;
    private List<JavaBean> list;
    private int typeid;
    private int stageid;
    /**
     * Main list adapter over Itemlist: the main fields first, then, once child fields exist, one
     * type-5 placeholder row that holds the nested child list.
     */
    private DetailAdapter adapter;
    /**
     * Empty view for the main list; it is switched on only after GetTail ends, so it does not show
     * while the first request is still running.
     */
    private View empty;
    /**
     * Data of the main adapter, so an adapter layout position is also an index into this list,
     * which uploadFile relies on when it reads Itemlist.get(position).
     */
    private List<StageTypeItem.DataBean> Itemlist;
    private int width;
    private String process;
    private SonAdapter sonAdapter;
    /**
     * Link id sent with both field requests, with every upload and with the save.
     */
    private int linkid;
    /**
     * Stored user read once in onCreate; every request takes its token from it.
     */
    private UserBean bean;

    /**
     * Must match the literal 4400 in the onActivityResult switch; changing one without the other
     * sends picked files nowhere.
     */
    private int REQUEST_CODE_SELECT_FILE = 4400;
    /**
     * Must match the literal 4500 in the onActivityResult switch, which routes the picked file to
     * uploadFiles for a child row.
     */
    private int REQUEST_CODE_SELECT_FILES = 4500;
    private Map<Integer, List<String>> listsMap;
    /**
     * Values of the child groups, keyed by group number starting at 1, each a map from field key
     * to entered value; group 1 is filled by GetTails and each later group by the add button.
     */
    private Map<Integer, Map<String, String>> mapz;
    /**
     * Process id sent with uploads and with the save request.
     */
    private int Proid;
    private List<FilePostBean> lists;
    /**
     * Main fields only, without the placeholder; its size tells DetailAdapter where the
     * placeholder row sits.
     */
    private ArrayList<Object> Itemlistz;
    /**
     * Values of the main fields by key, every value a String; the save handler adds a
     * "formChildData" list only for the length of one request.
     */
    private TreeMap<String, Object> map;
    private int Processid;
    /**
     * All child groups laid end to end, the data of the nested SonAdapter; with n fields per
     * group, rows 0 to n-1 are group 1, rows n to 2n-1 group 2, and so on.
     */
    private List<StageTypeItem.DataBean> Itemlists;
    /**
     * Child field template from GetTails; its size is the group width used to turn a child row
     * index into a group number.
     */
    private ArrayList<StageTypeItem.DataBean> Itemlistsa;
    /**
     * One entry per child group in display order; its size is the group count that save,
     * validation and the remove button rely on.
     */
    private List<List<StageTypeItem.DataBean>> mapsss;
    /**
     * Group number of the child file row whose picker is open, read back when the picked file is
     * uploaded.
     */
    private int tempPosition;
    /**
     * Row index of the file field whose picker is open; an Itemlist index for main fields and an
     * Itemlists index for child fields.
     */
    private int filepos;
    /**
     * File id lists of child file rows, keyed by row position and rebuilt each time that row is
     * bound.
     */
    Map<Integer, List<String>> mapssss = new HashMap<>();
    private int processid;
    /**
     * Nested adapter created when the placeholder row is bound; the no-argument InsertData
     * refreshes it.
     */
    private SonAdapter sonAdapter1;
    /**
     * Group 1's value map, built in GetTails and stored in mapz under key 1.
     */
    private TreeMap<String, String> maps;
    private String parseMapToJson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.pary_detail_activitys);
        ButterKnife.bind(this);
        bean = (UserBean) FileUtils.getObject(this, "User");
        // Missing extras fall back to 0 and title falls back to an empty string below.
        typeid = getIntent().getIntExtra("typeId", 0);
        stageid = getIntent().getIntExtra("stageId", 0);
        linkid = getIntent().getIntExtra("Linkid", 0);
        processid = getIntent().getIntExtra("Id", 0);
        Proid = getIntent().getIntExtra("processId", 0);
        process = getIntent().getStringExtra("process");
        list = new ArrayList<>();
        Itemlist = new ArrayList<>();
        Itemlistz = new ArrayList<>();
        Itemlists = new ArrayList<>();
        Itemlistsa = new ArrayList<>();
        mapsss = new ArrayList<>();
        listsMap = new HashMap<>();
        mapz = new HashMap<>();
        map = new TreeMap<>();
        maps = new TreeMap<>();
        title.setText(process == null ? "" : process);
        // Each group button takes a third of the display width.
        addSon.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
        delSon.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
        recycle.setNestedScrollingEnabled(false);
        width = getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dip2px(30);
        empty = View.inflate(this, R.layout.empty_view, null);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(manager);
        adapter = new DetailAdapter(Itemlist);
        adapter.bindToRecyclerView(recycle);
        adapter.setEmptyView(empty);
        // Hidden until GetTail's onCompleted or onError turns it on, so an empty list during
        // loading shows no empty view.
        adapter.isUseEmpty(false);
        recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The child fields are requested once the main fields have arrived, so the child row
        // follows them.
        GetTail();
        RxView.clicks(addSon).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // Each added group is the Itemlistsa list itself, so all groups share the same
                // field objects and differ only in their value map in mapz.
                mapsss.add(Itemlistsa);
                // Runs once, for the new last group. Example: with one loaded group, the tap makes
                // mapsss hold 2, so i is 1 and the new group's defaults go to mapz key 2.
                for (int i = mapsss.size() - 1; i < mapsss.size(); i++) {
                    Map<String, String> maps = new HashMap<>();
                    for (int j = 0; j < mapsss.get(i).size(); j++) {
                        maps.put(mapsss.get(i).get(j).getKey(), mapsss.get(i).get(j).getDefaultValue()==null?"":mapsss.get(i).get(j).getDefaultValue());
                    }
                    // Putting a fresh map here also resets any values left under this key by a
                    // group that was removed earlier.
                    mapz.put(i + 1, maps);
                    listsMap.put(i + 1, new ArrayList<>());
                }
                // Itemlists is rebuilt from mapsss so the nested list shows every group in order.
                Itemlists.clear();
                for (int i = 0; i < mapsss.size(); i++) {
                    Itemlists.addAll(mapsss.get(i));
                }
                adapter.notifyDataSetChanged();
                // The remove button appears only from two groups on, so the first group can never
                // be removed.
                if (mapsss.size()>1){
                    delSon.setVisibility(View.VISIBLE);
                }

            }
        });
        RxView.clicks(delSon).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // The button is visible only with at least two groups, so this never empties
                // mapsss. The removed group's mapz entry is left in place, but save and validation
                // walk only the first mapsss.size() groups, so it is not sent.
                mapsss.remove(mapsss.size() - 1);
                listsMap.remove(listsMap.size() - 1);
                Itemlists.clear();
                for (int i = 0; i < mapsss.size(); i++) {
                    Itemlists.addAll(mapsss.get(i));
                }
                // With a single group left the button hides again, keeping group 1 in place.
                if (mapsss.size()==0){
                    delSon.setVisibility(View.GONE);
                }else if (mapsss.size()==1){
                    delSon.setVisibility(View.GONE);
                }else {
                    delSon.setVisibility(View.VISIBLE);
                }
                // Refreshes both the nested list and the main list so the shorter Itemlists is
                // shown.
                adapter.InsertData();

            }
        });

        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });
        // throttleFirst drops further taps for two seconds after one is accepted, so a double tap
        // sends one request.
        RxView.clicks(save).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // Nothing is built or sent unless every required field has a value.
                if (postAction()) {
                    StringBuffer sb = new StringBuffer("");
                    // Each value is cast to String, so this loop needs map to hold only main
                    // fields, which the removal after InsertRecord keeps true.
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        sb.append("\"" + (TextUtils.htmlEncode((String) entry.getKey())) + "\":\"" + (TextUtils.htmlEncode((String) entry.getValue())) + "\"" + ",");
                    }

                    //去除最后一个逗号
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                        String.format("[{%s}]", sb.toString());
                    }
                    // Group maps in group order. Example: with two groups the list is [mapz key 1,
                    // mapz key 2].
                    List<Map<String, String>> list = new ArrayList<>();

                    for (int i = 0; i < mapsss.size(); i++) {

                        parseMapToJson = JsonUtil.parseMapToJson(mapz.get(i));
                        list.add(mapz.get(i + 1));

                    }
                    // The group maps travel inside the main field map under this key.
                    map.put("formChildData", list);
                    // Wrapping the JSON in brackets sends an array with one object that holds the
                    // main keys and formChildData.
                    InsertRecord("["+JsonUtil.parseMapToJson(map)+"]");
                    // map keeps only the main fields, so a refused save can be tapped again.
                    map.remove("formChildData");
                }
            }
        });

        lists = new ArrayList<>();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        super.onCreate(savedInstanceState);

    }

    /**
     * Sends the record to InsertChild and handles the reply on the main thread.
     */
    private void InsertRecord(String content) {
        NetBaseUtil.getInstance().InsertChild(Proid+"", linkid+"", content, bean.getToken()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                RxToast.normal("保存失败");
            }

            @Override
            public void onNext(HoleMolde<Object> molde) {
                // Code 0 is success: an event with code 8 and the reply is posted on EventBus,
                // then the screen closes and the server message is shown.
                if (molde.getResp_code() == 0) {
                    if (molde != null) {
                        MessageEvent myevent=new MessageEvent(8,"",molde);
                        EventBus.getDefault().post(myevent);
                        finish();
                    }
                    RxToast.normal(molde.getResp_msg());
                } else if (molde.getResp_code() == 2) {
                    // Code 2 leaves the form for the intent returned by Myapplication.LoginOut().
                    startActivity(Myapplication.LoginOut());
                } else {
                    RxToast.normal(molde.getResp_msg());
                }
            }
        });
    }

    /**
     * Returns false and shows "<name>不能为空" for the first required field that is empty, checking
     * main fields first, then child fields group by group.
     */
    private boolean postAction() {
        for (StageTypeItem.DataBean bean : Itemlist) {
            // The placeholder is the last item of Itemlist, so stopping here covers every main
            // field; with no child fields there is no placeholder and the loop runs to the end.
            if (bean.getType() == 5) {
                break;
            } else {
                if (bean.getIsWrite() == 1) {
                    // GetTail seeds every main key with at least an empty string, so the value
                    // found here is not null for these keys.
                    if (((String) map.get(bean.getKey())).isEmpty()) {
                        RxToast.normal(bean.getName() + "不能为空");
                        return false;
                    }

                }
            }
        }
        // Required child fields are looked up in the mapz key of their own group.
        if (mapsss.size() > 0) {
            for (int i = 0; i < Itemlists.size(); i++) {
                if (Itemlists.get(i).getIsWrite() == 1) {
                    // Example: with 3 child fields per group, row 4 gives 4 / 3 + 1 = 2 and is
                    // checked in mapz key 2.
                    if (TextUtils.isEmpty(mapz.get(i / Itemlistsa.size() + 1).get(Itemlists.get(i).getKey()))) {
                        RxToast.normal(Itemlists.get(i).getName() + "不能为空");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Binds one row per main field by its type, plus the placeholder row that hosts the nested
     * child list.
     */
    class DetailAdapter extends BaseQuickAdapter<StageTypeItem.DataBean, BaseViewHolder> {

        /**
         * File adapter of the file row bound last; each binding of a type-2 row replaces it.
         */
        private gridAdapter adapters;

        public DetailAdapter(@Nullable List<StageTypeItem.DataBean> data) {
            super(data);
            // The field's type picks its layout, so a type outside 0 to 5 has no layout
            // registered.
            setMultiTypeDelegate(new MultiTypeDelegate<StageTypeItem.DataBean>() {
                @Override
                protected int getItemType(StageTypeItem.DataBean dataBean) {
                    return dataBean.getType();
                }

            });
            // Type 4 has a layout but the switch below has no branch for it, so such a row shows
            // its inflated layout only.
            getMultiTypeDelegate()
                    .registerItemType(0, R.layout.item_one_layout)
                    .registerItemType(1, R.layout.item_two_layout)
                    .registerItemType(2, R.layout.item_four_layout)
                    .registerItemType(3, R.layout.item_three_layout)
                    .registerItemType(4, R.layout.item_five_layout)
                    .registerItemType(5, R.layout.item_six_layout);

        }

        @Override
        protected void convert(BaseViewHolder helper, StageTypeItem.DataBean item) {
            // Only the placeholder row uses this. It sits right after the main fields, so its
            // position equals Itemlistz.size() and the result is 1; e.g. with 4 main fields the
            // placeholder is at 4 and index is 4 - 4 + 1 = 1.
            int index = helper.getLayoutPosition() - Itemlistz.size() + 1;
            System.out.println(helper.getLayoutPosition() + "=====" + index);
            switch (helper.getItemViewType()) {
                case 0:
                    helper.setText(R.id.name, item.getName());
                    ((EditText) helper.getView(R.id.name_value)).setHint("请输入" + item.getName());
                    // The new text subscription is kept as this view's tag under R.id.name_value,
                    // and it is this view that Utils.disposeTextListener is given before the text
                    // is reset for the next binding.
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    // The shown text comes from map, not from the field's default, so values typed
                    // before a rebind come back.
                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        helper.setText(R.id.name_value, (String) map.get(item.getKey()));
                    } else {
                        helper.setText(R.id.name_value, "");
                    }

                    // RxTextView.textChanges emits the current text on subscribe, which writes the
                    // value just shown straight back into map; later keystrokes update the key as
                    // typed.
                    helper.getView(R.id.name_value).setTag(R.id.name_value, RxTextView.textChanges(((EditText) helper.getView(R.id.name_value))).subscribe(charSequence -> {
                        getActivity().map.put(item.getKey(), charSequence.toString());
                    }));
                    break;
                case 1:
                    helper.setText(R.id.name, item.getName());
                    ((EditText) helper.getView(R.id.exlinEditext)).setHint("请输入" + item.getName());
                    Utils.disposeTextListener(helper.getView(R.id.exlinEditext));
                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        helper.setText(R.id.exlinEditext, (String) map.get(item.getKey()));
                    } else {
                        helper.setText(R.id.exlinEditext, "");
                    }
                    helper.getView(R.id.exlinEditext).setTag(R.id.name_value, RxTextView.textChanges(((EditText) helper.getView(R.id.exlinEditext))).subscribe(charSequence -> {
                        getActivity().map.put(item.getKey(), charSequence.toString());
                    }));
                    break;
                case 2:
                    // A fresh list and gridAdapter are built on every binding, filled from the
                    // field's value in map.
                    List<String> list = new ArrayList<>();
                    adapters = new gridAdapter(R.layout.item_four_detail_layout, list);

                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        // File fields hold uploaded file ids joined by "/"; empty pieces are
                        // skipped, so a value like "/12" yields only "12".
                        String[] split = ((String) map.get(item.getKey())).split("/");

                        if (split.length > 0) {
                            for (int i = 0; i < split.length; i++) {
                                if (!TextUtils.isEmpty(split[i])) {
                                    list.add(split[i]);
                                }

                            }
                        }
                    }
                    helper.setText(R.id.name, item.getName());
                    RecyclerView view1 = helper.getView(R.id.recycle);
                    ImageView chose = helper.getView(R.id.chose);
                    view1.setLayoutManager(new LinearLayoutManager(PartDetailActivitys.this, LinearLayoutManager.HORIZONTAL, false));
                    view1.setAdapter(adapters);
                    adapters.notifyDataSetChanged();
                    chose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row position is kept in filepos because the picker result comes
                            // back in onActivityResult, which uploads the file for the row saved
                            // here.
                            filepos = helper.getLayoutPosition();
                            selectFileFromLocal(filepos);
                        }
                    });
                    adapters.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // A tapped file is fetched by its id and opened.
                            QueryUrl(list.get(position) + "");
                        }
                    });
                    break;
                // Date row: tapping the row opens the picker, and the chosen date lands in
                // name_value.
                case 3:
                    helper.setText(R.id.name, item.getName());
                    RxView.clicks(((RelativeLayout) helper.getView(R.id.layout))).subscribe(new io.reactivex.rxjava3.core.Observer<Unit>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Unit unit) {
                            showDateDialog(((TextView) helper.getView(R.id.name_value)), "请选择" + item.getName());
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            System.out.println(e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    ((TextView) helper.getView(R.id.name_value)).setHint("请选择" + item.getName());
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        helper.setText(R.id.name_value, (String) map.get(item.getKey()));
                    } else {
                        helper.setText(R.id.name_value, "");
                    }
                    // The date picker writes into name_value, so this text listener is what moves
                    // a picked date into map.
                    helper.getView(R.id.name_value).setTag(R.id.name_value, RxTextView.textChanges(((TextView) helper.getView(R.id.name_value))).subscribe(charSequence -> {
                        getActivity().map.put(item.getKey(), charSequence.toString());
                    }));

                    break;
                // The placeholder row: a nested vertical list over Itemlists whose index tells
                // SonAdapter to read values from mapz.
                case 5:
                    RecyclerView recycle = helper.getView(R.id.recycle);
                    recycle.setNestedScrollingEnabled(false);
                    recycle.setLayoutManager(new LinearLayoutManager(PartDetailActivitys.this, LinearLayoutManager.VERTICAL, false));
                    // Kept in sonAdapter1 so the remove button can refresh this list through
                    // InsertData().
                    sonAdapter1 = new SonAdapter(Itemlists, recycle, index);
                    recycle.setAdapter(sonAdapter1);
                    sonAdapter1.notifyDataSetChanged();
                    break;

            }


        }

        /**
         * Notifies the file adapter bound last, then refreshes the main list, whose rebinding
         * rebuilds every file row from map.
         */
        protected void InsertData(int pos,int position){
            adapters.notifyItemInserted(position);
            adapter.notifyDataSetChanged();
        }

        /**
         * Relies on sonAdapter1, which exists only once the placeholder row has been bound.
         */
        public void InsertData() {
            sonAdapter1.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }

        private PartDetailActivitys getActivity() {

            return PartDetailActivitys.this;
        }
    }

    /**
     * Loads the main fields for linkid and then starts the child field request.
     */
    private void GetTail() {
        NetBaseUtil.getInstance().getByLink(bean.getToken(), linkid + "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<StageTypeItem>() {
            @Override
            protected void success(StageTypeItem stageTypeItem) {
                if (stageTypeItem != null) {
                    if (stageTypeItem.getData() != null) {
                        // Itemlist gets the fields as list data; Itemlistz keeps a separate count
                        // of main fields, which stays right after the placeholder is added to
                        // Itemlist.
                        Itemlist.addAll(stageTypeItem.getData());
                        Itemlistz.addAll(stageTypeItem.getData());
                        for (StageTypeItem.DataBean bean : stageTypeItem.getData()) {
                            // Every key starts with its default, or an empty string when there is
                            // none, so required checks and casts never meet a missing main key.
                            map.put(bean.getKey(), bean.getDefaultValue()==null?"":bean.getDefaultValue());

                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Called only on success, so the child field request is skipped when the main
                // request fails.
                GetTails();
            }

            @Override
            protected void failed(String message) {
                RxToast.normal(message);

            }

            // Loading has ended either way, so the empty view may now show if no fields arrived.
            @Override
            public void onCompleted() {
                adapter.isUseEmpty(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                adapter.isUseEmpty(true);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Loads the child field template for linkid and sets up group 1.
     */
    private void GetTails() {
        NetBaseUtil.getInstance().getByLinkSon(bean.getToken(), linkid + "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<StageTypeItem>() {
            @Override
            protected void success(StageTypeItem stageTypeItem) {
                if (stageTypeItem != null) {
                    if (stageTypeItem.getData() != null) {
                        if (stageTypeItem.getData().size() > 0) {
                            // The placeholder has type 5 and no key, so DetailAdapter renders it
                            // as the nested child list and postAction stops at it.
                            StageTypeItem.DataBean dataBean = new StageTypeItem.DataBean();
                            dataBean.setType(5);
                            delSon.setVisibility(View.GONE);
                            addSon.setVisibility(View.VISIBLE);
                            // Added after the main fields, which GetTail has already put into
                            // Itemlist.
                            Itemlist.add(dataBean);
                            Itemlists.addAll(stageTypeItem.getData());
                            Itemlistsa.addAll(stageTypeItem.getData());
                            // The first group is the fetched list, placed at index 0 so it stays
                            // first.
                            mapsss.add(0, stageTypeItem.getData());
                            for (int i = 0; i < stageTypeItem.getData().size(); i++) {
                                maps.put(stageTypeItem.getData().get(i).getKey(), stageTypeItem.getData().get(i).getDefaultValue()==null?"":stageTypeItem.getData().get(i).getDefaultValue());
                            }
                            // Group 1's values go under key 1, matching the group number the
                            // adapters and postAction compute from a row index.
                            mapz.put(1, maps);
                            listsMap.put(0, new ArrayList<>());

                            adapter.notifyDataSetChanged();
                        }

                    }
                }else {
                    PartDetailActivitys.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            delSon.setVisibility(View.GONE);
                            addSon.setVisibility(View.GONE);
                        }
                    });
                }
                adapter.notifyDataSetChanged();

            }

            // On failure the group buttons are hidden and the form keeps only its main fields.
            @Override
            protected void failed(String message) {
                delSon.setVisibility(View.GONE);
                addSon.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });

    }


    /**
     * Binds the child rows of all groups in one list; each row finds its group by dividing its
     * position by the group width.
     */
    class SonAdapter extends BaseQuickAdapter<StageTypeItem.DataBean, BaseViewHolder> {
        /**
         * Index given by the placeholder row; above 0 means row values come from mapz, otherwise
         * from field defaults.
         */
        private int position;

        public SonAdapter(@Nullable List<StageTypeItem.DataBean> data, RecyclerView view, int pos) {
            super(data);
            this.view = view;
            this.position = pos;
            setMultiTypeDelegate(new MultiTypeDelegate<StageTypeItem.DataBean>() {
                @Override
                protected int getItemType(StageTypeItem.DataBean dataBean) {
                    return dataBean.getType();
                }

            });
            getMultiTypeDelegate()
                    .registerItemType(0, R.layout.item_ones_layout)
                    .registerItemType(1, R.layout.item_two_layout)
                    .registerItemType(2, R.layout.item_four_layout)
                    .registerItemType(3, R.layout.item_three_layout)
                    .registerItemType(4, R.layout.item_five_layout)
                    .registerItemType(5, R.layout.item_six_layout);

        }

        private RecyclerView view;

        @Override
        protected void convert(BaseViewHolder helper, StageTypeItem.DataBean item) {

            switch (helper.getItemViewType()) {
                case 0:
                    // Example: with 2 fields per group, row 3 gives 3 / 2 + 1 = 2, so it reads and
                    // writes mapz key 2.
                    int j = helper.getLayoutPosition() / (Itemlistsa.size()) + 1;
                    ((EditText) helper.getView(R.id.name_value)).setHint("请输入" + item.getName());
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    // The value in mapz wins over the field default, so values typed in any group
                    // survive rebinding and group changes.
                    if (position > 0) {
                        String s = mapz.get(j).get(item.getKey());
                        if (!TextUtils.isEmpty(s)) {
                            helper.setText(R.id.name_value, s);
                        } else {
                            helper.setText(R.id.name_value, "");
                        }
                    } else {
                        helper.setText(R.id.name_value, item.getDefaultValue()==null?"":item.getDefaultValue());
                    }
                    if (!TextUtils.isEmpty(item.getName())) {
                        // fillText adds a red asterisk to the label when the field is required.
                        fillText(helper, item, item.getName(), R.color.sss, R.id.name);
                    }

                    // mapz holds group 1 once GetTails has run, so listeners are added only after
                    // the child template has loaded.
                    if (mapz.size() > 0) {
                        int finalJ = j;
                        // skip(1) drops the emission made on subscribe, so binding a row does not
                        // write the shown text back. Typed values are stored as typed.
                        RxTextView.textChanges(((EditText) helper.getView(R.id.name_value))).skip(1).subscribe(new io.reactivex.rxjava3.core.Observer<CharSequence>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                // The disposable is kept on the view under R.id.name_value, the
                                // same view handed to Utils.disposeTextListener on the next
                                // binding.
                                helper.getView(R.id.name_value).setTag(R.id.name_value, d);
                            }

                            @Override
                            public void onNext(@NonNull CharSequence charSequence) {
                                mapz.get(finalJ).put(item.getKey(), charSequence.toString());

                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                RxToast.error("异常" + e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }


                    break;
                case 1:
                    int in = helper.getLayoutPosition() / (Itemlistsa.size()) + 1;

                    Utils.disposeTextListener(helper.getView(R.id.exlinEditext));
                    // The default is shown first and then replaced by the mapz value or default
                    // below.
                    helper.setText(R.id.exlinEditext, item.getDefaultValue());
                    if (!TextUtils.isEmpty(item.getName())) {
                        fillText(helper, item, item.getName(), R.color.sss, R.id.name);
                    }
                    ((EditText) helper.getView(R.id.exlinEditext)).setHint("请输入" + item.getName());
                    if (position > 0) {
                        String s = mapz.get(in).get(item.getKey());
                        if (!TextUtils.isEmpty(s)) {
                            helper.setText(R.id.exlinEditext, s);
                        } else {
                            helper.setText(R.id.exlinEditext, "");
                        }
                    } else {
                        helper.setText(R.id.exlinEditext, item.getDefaultValue()==null?"":item.getDefaultValue());
                    }
                    if (mapz.size() > 0) {
                        // Same rule as above: the initial emission is skipped, and edits go into
                        // the group's map as typed.
                        helper.getView(R.id.exlinEditext).setTag(R.id.name_value, RxTextView.textChanges(((EditText) helper.getView(R.id.exlinEditext))).skip(1).subscribe(charSequence -> {
                            getActivity().mapz.get(in).put(item.getKey(), charSequence.toString());

                        }));
                    }




                    break;
                case 2:
                    // Same group rule as the text rows: row position divided by group width, plus
                    // 1.
                    int j1 = helper.getLayoutPosition() / (Itemlistsa.size()) + 1;


                    int layoutPosition = helper.getLayoutPosition();
                    System.out.println(layoutPosition + "izss" + j1 + "iz" + mapz.get(j1).get(item.getKey()));
                    List<String> list = new ArrayList<>();
                    // A new list for this row is put before filling, so rebinding replaces the ids
                    // instead of adding to them.
                    mapssss.put(layoutPosition, list);


                    System.out.println(layoutPosition + "izss" + j1 + "iz" + mapz.get(j1).get(item.getKey()) + "mapz" + mapssss.toString());
                    // adapterss is replaced on every binding of a file row, so it refers to the
                    // row bound last.
                    adapterss = new gridAdapters(R.layout.item_four_detail_layout, mapssss.get(layoutPosition));

                    if (!TextUtils.isEmpty(mapz.get(j1).get(item.getKey()))) {
                        // The group's value for the field is a "/"-joined id string, split as in
                        // the main file rows.
                        String[] split = mapz.get(j1).get(item.getKey()).split("/");

                        if (split.length > 0) {
                            for (int i = 0; i < split.length; i++) {
                                if (!TextUtils.isEmpty(split[i])) {
                                    mapssss.get(layoutPosition).add(split[i]);
                                }

                            }
                        }
                    }

                    if (!TextUtils.isEmpty(item.getName())) {
                        fillText(helper, item, item.getName(), R.color.sss, R.id.name);
                    }
                    RecyclerView view1 = helper.getView(R.id.recycle);
                    ImageView chose = helper.getView(R.id.chose);
                    view1.setLayoutManager(new LinearLayoutManager(PartDetailActivitys.this, LinearLayoutManager.HORIZONTAL, false));
                    view1.setAdapter(adapterss);
                    adapterss.notifyDataSetChanged();
                    chose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both the Itemlists index and the group number are saved before the
                            // picker opens; uploadFiles reads them back to know which group map to
                            // extend.
                            filepos = helper.getLayoutPosition();
                            tempPosition = j1;
                            selectFileFromLocals(filepos, tempPosition);
                        }
                    });
                    adapterss.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Ids are read from this row's own list in mapssss, keyed by the
                            // position captured at binding.
                            QueryUrl(mapssss.get(layoutPosition).get(position) + "");
                        }
                    });
                    break;
                case 3:
                    // Group number of this date row, used by the listener below to store the
                    // picked date.
                    int finalJ = helper.getLayoutPosition() / (Itemlistsa.size()) + 1;
                    if (!TextUtils.isEmpty(item.getName())) {
                        fillText(helper, item, item.getName(), R.color.sss, R.id.name);
                    }

                    RxView.clicks(((RelativeLayout) helper.getView(R.id.layout))).subscribe(new io.reactivex.rxjava3.core.Observer<Unit>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Unit unit) {
                            showDateDialog(((TextView) helper.getView(R.id.name_value)), "请选择" + item.getName());

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    ((TextView) helper.getView(R.id.name_value)).setHint("请选择" + item.getName());
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    if (position > 0) {
                        String s = mapz.get(finalJ).get(item.getKey());
                        if (!TextUtils.isEmpty(s)) {
                            helper.setText(R.id.name_value, s);
                        } else {
                            helper.setText(R.id.name_value, "");
                        }
                    } else {
                        helper.setText(R.id.name_value, item.getDefaultValue()==null?"":item.getDefaultValue());
                    }
                    if (mapz.size() > 0) {
                        System.out.println(mapz.size() + "[[[[" + helper.getLayoutPosition());
                        // Like the other child text listeners, skip(1) ignores the emission on
                        // subscribe, so only a picked date is written to the group's map.
                        helper.getView(R.id.name_value).setTag(R.id.name_value, RxTextView.textChanges(((TextView) helper.getView(R.id.name_value))).skip(1).subscribe(charSequence -> {
                            mapz.get(finalJ).put(item.getKey(), charSequence.toString());
                        }));
                    }


                    break;

            }


        }

        /**
         * Notifies the file adapter bound last, then refreshes the main list, which rebinds the
         * nested list.
         */
        protected void InsertData(int pos, int position) {
            adapterss.notifyItemInserted(position);
            adapter.notifyDataSetChanged();
        }

        private gridAdapters adapterss;

        /**
         * Same refresh as InsertData, taking the inserted item position as size.
         */
        public void noti(int pos, int size) {
            adapterss.notifyItemInserted(size);
            adapter.notifyDataSetChanged();

        }

        private PartDetailActivitys getActivity() {
            return PartDetailActivitys.this;
        }
    }

    /**
     * Opens a year-month-day picker that starts at today and writes the choice into the given
     * TextView as yyyy-MM-dd.
     */
    private void showDateDialog(final TextView birthday, String title) {

        Calendar startDate = Calendar.getInstance();
        startDate.set(1910, 1, 1);

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Example: a pick on 5 March 2024 is written as "2024-03-05".
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                birthday.setText(format.format(date));
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(getResources().getColor(R.color.nnn))
                .isCyclic(true)
                .setOutSideCancelable(true)
                .isCenterLabel(true)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRange(1940, 2100)
                .setTitleColor(getResources().getColor(R.color.nnn))
                .setTitleSize(DensityUtil.px2dip(PartDetailActivitys.this, getResources().getDimension(R.dimen.sp_12)))
                .setTitleText(title)
                .setCancelColor(getResources().getColor(R.color.nnn))
                .build();
        pvTime.setDialogOutSideCancelable(true);
        // The picker opens on the current date, and its year range is 1940 to 2100.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Shows one uploaded file per id in a main file row, each row looking up its name and icon
     * with QueryFile.
     */
    class gridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public gridAdapter(int layout, @Nullable List<String> data) {
            super(layout, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            QueryFile(((TextView) helper.getView(R.id.name)), ((ImageView) helper.getView(R.id.image)), item);
        }


    }

    /**
     * Same as gridAdapter, used for the file rows inside child groups.
     */
    class gridAdapters extends BaseQuickAdapter<String, BaseViewHolder> {

        public gridAdapters(int layout, @Nullable List<String> data) {
            super(layout, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            QueryFile(((TextView) helper.getView(R.id.name)), ((ImageView) helper.getView(R.id.image)), item);
        }


    }

    /**
     * Looks the file up by id and, on code 0, puts its saved name in textView and a type icon from
     * FileUtils.getFileIcon in imageview; errors and other codes leave the row unchanged.
     */
    private void QueryFile(TextView textView, ImageView imageview, String id) {
        NetBaseUtil.getInstance().QueryFile(bean.getToken(), id + "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<FilePostBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HoleMolde<FilePostBean> molde) {
                if (molde.getResp_code() == 0) {
                    // A missing name shows as an empty string instead of "null".
                    textView.setText(molde.getDatas().getSaveName() == null ? "" : molde.getDatas().getSaveName());
                    int fileIcon = FileUtils.getFileIcon(molde.getDatas().getFileType() + "");
                    Glide.with(PartDetailActivitys.this).load(fileIcon).into(imageview);
                }
            }
        });
    }

    /**
     * Fetches where the file with this id is stored, downloads it to the public Downloads folder
     * under its saved name and opens it; a modal loading dialog stays up until the download ends
     * or fails.
     */
    private void QueryUrl(String id) {
        RxDialog loadingDialog = new RxDialog(PartDetailActivitys.this);
        loadingDialog.setContentView(R.layout.loading_data);
        // The dialog cannot be dismissed by the user, so each outcome below has to dismiss it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        NetBaseUtil.getInstance().GETurl(bean.getToken(), id + "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<FilePostBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(HoleMolde<FilePostBean> molde) {
                if (molde.getResp_code() == 0) {
                    String saveLibrary = molde.getDatas().getSaveLibrary();
                    String saveName = molde.getDatas().getSaveName();
                    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // The saved name from the server becomes part of a local path, so it is
                    // checked before anything is written.
                    String path = downloadDir.getAbsolutePath() + File.separator + molde.getDatas().getSaveName();
                    // A name that resolves outside Downloads, such as one starting with "../",
                    // stops here with the download failure toast.
                    if (!isInsideDirectory(downloadDir, new File(path))) {
                        loadingDialog.dismiss();
                        RxToast.normal("文件下载失败");
                        return;
                    }
                    // saveLibrary is handed to DownLoadUtil as the download source and path as the
                    // target file.
                    DownLoadUtil.download(saveLibrary, path, new DownloadListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(int currentLength) {
                            PartDetailActivitys.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onFinish(File file) {
                            loadingDialog.dismiss();
                            openFile(file);
                        }

                        @Override
                        public void onFail(String errorInfo) {
                            loadingDialog.dismiss();
                            // The toast is posted to the UI thread, so it does not matter which
                            // thread the listener reports on.
                            PartDetailActivitys.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RxToast.normal("文件下载失败");

                                }
                            });

                        }

                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onRestart() {
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * True only for a target strictly inside dir after resolving "." and ".." parts and links.
     * Example: with dir /x/Download, /x/Download/a.pdf passes, while /x/Downloads2/a.pdf fails
     * because the prefix needs the trailing separator; dir itself also fails, and an IOException
     * counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File target) {
        try {
            return target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens the downloaded file in another app chosen by its MIME type. Any failure, including no
     * matching app, is printed and told to the user.
     */
    private void openFile(File file) {
        try {
            Intent intent = new Intent();
            // 设置intent的Action属性
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK is added above before ACTION_VIEW, so the viewer starts in a
            // task of its own.
            intent.setAction(Intent.ACTION_VIEW);
            // 获取文件file的MIME类型
            String type = FileUtils.getMIMEType(file);
            // 设置intent的data和Type属性。
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                intent.setDataAndType(uri, type);
                // The content Uri is unreadable to the viewer unless permission is granted to it.
                grantUriPermission(this, uri, intent);
            } else {
                // Before Android N a plain file Uri is accepted.
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            // 跳转
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            // Failures include no app handling the type; the toast says the file cannot be opened.
            runOnUiThread(() -> RxToast.normal("无法打开该文件"));
        }
    }

    /**
     * 授予（所有相关的包）访问和修改由uri标识的内容URI的权限。
     */
    private static void grantUriPermission(Context context, Uri uri, Intent intent) {
        // Every app that can handle the intent gets read and write access to the Uri; with no
        // match the loop grants nothing, and startActivity then fails inside openFile's catch.
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName,
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * Opens the system picker for any openable file; the picked file returns in onActivityResult
     * with REQUEST_CODE_SELECT_FILE.
     */
    protected void selectFileFromLocal(int pos) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // The result handler reads the row from filepos, set just before this call, not from this
        // extra.
        intent.putExtra("pos", pos);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /**
     * Same picker for a child file row; the row and group come back through filepos and
     * tempPosition, set before this call.
     */
    protected void selectFileFromLocals(int pos, int pos2) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra("pos", pos);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4400:
                // Repeats the switch case through the field, so this branch follows
                // REQUEST_CODE_SELECT_FILE.
                if (requestCode == REQUEST_CODE_SELECT_FILE) {
                    Uri uri = null;
                    if (data != null) {
                        uri = data.getData();

                    }
                    // The picked Uri must resolve to a real file path; when it does not, nothing
                    // is uploaded and only a log line is written.
                    if (Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri) != null) {
                        uploadFile(new File(Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri)), filepos);

                    } else {
                        Log.e("myace", "shibai");
                    }
                } else {
                    return;
                }
                break;

            case 4500:
                if (requestCode == REQUEST_CODE_SELECT_FILES) {
                    Uri uri = null;
                    if (data != null) {
                        uri = data.getData();

                    }
                    if (Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri) != null) {
                        // tempPosition picks the group map and filepos the Itemlists row, both
                        // saved when the picker was opened.
                        uploadFiles(new File(Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri)), filepos, tempPosition);

                    } else {
                        Log.e("myace", "shibai");
                    }
                } else {
                    return;
                }
                break;
        }
    }

    /**
     * Uploads the picked file for a main file row and, on code 0, adds the returned id to that
     * field's value in map.
     */
    private void uploadFile(File file, int position) {
        RxDialog loadingDialog = new RxDialog(PartDetailActivitys.this);
        loadingDialog.setContentView(R.layout.loading_data);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Sent as a multipart part named "file" with the file's own name.
        RequestBody urlBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part formData = MultipartBody.Part.createFormData("file", file.getName(), urlBody);
        NetBaseUtil.getInstance().UploadLinkFile(bean.getToken(), linkid + "", Proid + "", formData).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<FilePostBean>>() {
            @Override
            public void onCompleted() {
                loadingDialog.dismiss();

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();

            }

            @Override
            public void onNext(HoleMolde<FilePostBean> molde) {
                // A new id is appended after "/" to ids already present. Example: a value "12" and
                // a returned id 15 give "12/15"; an empty value becomes "15".
                if (molde.getResp_code() == 0) {
                    if (!TextUtils.isEmpty((String) map.get(Itemlist.get(position).getKey()))) {
                        map.put(Itemlist.get(position).getKey(), map.get(Itemlist.get(position).getKey()) + "/" + molde.getDatas().getId());
                    } else {
                        map.put(Itemlist.get(position).getKey(), molde.getDatas().getId() + "");
                    }
                    // The refresh rebinds the file row, which splits the new value and shows the
                    // added file.
                    adapter.InsertData(position, lists.size() - 1);

                }
            }
        });
    }

    /**
     * Uploads the picked file for a child file row and, on code 0, adds the returned id to the
     * value in that row's group map.
     */
    private void uploadFiles(File file, int position, int position1) {
        RxDialog loadingDialog = new RxDialog(PartDetailActivitys.this);
        loadingDialog.setContentView(R.layout.loading_data);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        RequestBody urlBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part formData = MultipartBody.Part.createFormData("file", file.getName(), urlBody);
        NetBaseUtil.getInstance().UploadLinkFile(bean.getToken(), linkid + "", Proid + "", formData).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<FilePostBean>>() {
            @Override
            public void onCompleted() {
                loadingDialog.dismiss();

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();

            }

            @Override
            public void onNext(HoleMolde<FilePostBean> molde) {
                if (molde.getResp_code() == 0) {
                    // position indexes Itemlists to find the field key, and position1 is the group
                    // number that picks the map in mapz.
                    if (!TextUtils.isEmpty(mapz.get(position1).get(Itemlists.get(position).getKey()))) {
                        mapz.get(position1).put(Itemlists.get(position).getKey(), mapz.get(position1).get(Itemlists.get(position).getKey()) + "/" + molde.getDatas().getId());
                    } else {
                        mapz.get(position1).put(Itemlists.get(position).getKey(), molde.getDatas().getId() + "");
                    }
                    // Rebinding rebuilds the row's id list in mapssss from the updated group map.
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Required fields get a label of "*" plus the name, the asterisk red and the name in colour p;
     * other fields show just the name.
     */
    private void fillText(BaseViewHolder helper, StageTypeItem.DataBean item, String string, int p, int viewid) {
        if (item.getIsWrite() == 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder("*" + string);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(p));
            builder.setSpan(blackSpan, 1, builder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(viewid, builder);
        } else {
            helper.setText(viewid, string);
        }
    }

    /**
     * Like fillText but for a child config item.
     */
    private void fillTexts(BaseViewHolder helper, UpdateStageitem.ConfigChildListBean item, String string, int p, int viewid) {
        if (item.getIsWrite() == 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder("*" + string);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(p));
            builder.setSpan(blackSpan, 1, builder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(viewid, builder);
        } else {
            // Non-required items keep the asterisk but colour it white, so the name sits at the
            // same offset as on required labels.
            SpannableStringBuilder builder = new SpannableStringBuilder("*" + string);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.WHITE);
            builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(p));
            builder.setSpan(blackSpan, 1, builder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(viewid, builder);
        }
    }


}
