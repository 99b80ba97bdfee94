/*
 * Lets the user edit one stage record as a server-defined form and send the edited values back.
 * GetTail fetches the field configuration and seeds the values: top-level ones go in map, and each
 * repeating child group gets its own value map in mapz, keyed from 1. DetailAdapter draws one row
 * per configured field, plus, when groups exist, a single extra row hosting SonAdapter for every
 * child field. Text watchers, the date picker and file uploads all write into map or mapz, and
 * every rebind reads those maps back, so the maps rather than the views hold the form state.
 * Saving validates required fields with postAction, nests the group maps under "formChildData" and
 * posts the JSON through InsertRecord.
 */
package com.obnedor.nei.com.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
 * Form state lives in plain fields shared by the activity, its three inner adapters and the
 * request callbacks. Each request is observed on AndroidSchedulers.mainThread(), so those
 * callbacks touch the fields on the main thread.
 */
public class UpdateStageActivitys extends HoleBaseActivity {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.save)
    TextView save;
    private List<JavaBean> list;
    private int typeid;
    private int stageid;
    /**
     * Top-level form values keyed by field key. They are Strings while editing; saving adds
     * "formChildData", holding the list of group maps, before the whole map is serialized.
     */
    private TreeMap<String, Object> map;
    /**
     * Rows shown by DetailAdapter: the configured fields, followed, when child groups exist, by
     * one synthetic type-5 entry that hosts the group list.
     */
    private List<UpdateStageitem.ConfigListBean> Itemlist;
    /**
     * Configured fields only, without the synthetic entry, so its size equals the adapter position
     * of the type-5 row.
     */
    private ArrayList<Object> Itemlistz;
    /**
     * Logged-in user read from storage under "User"; its token goes with every request in this
     * class.
     */
    private UserBean bean;

    /**
     * Reads the record's ids from the intent and creates every collection before the adapter or
     * GetTail can touch them. It then wires the buttons and starts the config fetch. Itemlist is
     * still empty when the adapter is attached, so the list shows nothing until GetTail's success
     * adds rows and notifies.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.pary_details_activity);
        ButterKnife.bind(this);
        bean = (UserBean) FileUtils.getObject(this, "User");
        // A missing "process" extra shows an empty title instead of null.
        title.setText(getIntent().getStringExtra("process") == null ? "" : getIntent().getStringExtra("process"));
        typeid = getIntent().getIntExtra("typeId", 0);
        stageid = getIntent().getIntExtra("stageId", 0);
        linkid = getIntent().getIntExtra("Linkid", 0);
        id = getIntent().getIntExtra("Id", 0);
        uploadId = getIntent().getIntExtra("uploadId", 0);
        processid = getIntent().getIntExtra("processid", 0);
        process = getIntent().getStringExtra("process");
        posi = getIntent().getIntExtra("posi", 0);
        list = new ArrayList<>();
        childListBeanList = new ArrayList<>();
        childList = new ArrayList<>();
        childListBeanListMod = new ArrayList<>();
        Itemlist = new ArrayList<>();
        Itemlistz = new ArrayList<>();
        listsMap = new HashMap<>();
        map = new TreeMap<>();
        maps = new TreeMap<>();
        mapz = new HashMap<>();
        // The add-group and remove-group buttons each take one third of the display width.
        addSon.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
        delSon.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
        LinearLayoutManager l = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(l);
        adapter = new DetailAdapter(Itemlist);
        recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // GetTail is asynchronous, so the click handlers below can run before the template exists;
        // in that case adding a group appends the still-empty template list.
        GetTail();
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });
        // Adding a group appends the template list (the first group's fields with cleared
        // defaults) and creates its value map under the next 1-based key. Worked: with 2 loaded
        // groups, childList grows to 3, the loop runs once with i = 2, and mapz gets key 3,
        // mapping each template key to its default or "".
        RxView.clicks(addSon).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                childList.add(childListBeanListMod);
                // Starting at the last index, this loop runs exactly once, for the group just
                // added.
                for (int i = childList.size() - 1; i < childList.size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    for (int j = 0; j < childList.get(i).size(); j++) {
                        map.put(childList.get(i).get(j).getKey(), childList.get(i).get(j).getDefaultValue() == null ? "" : childList.get(i).get(j).getDefaultValue());
                    }
                    mapz.put(i + 1, map);
                    listsMap.put(i + 1, new ArrayList<>());
                }
                // The flat list shown by SonAdapter is rebuilt from all groups in order, cleared
                // and refilled in place rather than replaced.
                childListBeanList.clear();
                for (int j = 0; j < childList.size(); j++) {
                    childListBeanList.addAll(childList.get(j));
                }
                adapter.notifyDataSetChanged();
                // The remove button becomes visible only once two or more groups exist.
                if (childList.size() > 1) {
                    delSon.setVisibility(View.VISIBLE);
                }
            }
        });
        // Removing drops the last group from childList and from the flat list. Its map stays in
        // mapz under its old key, but saving reads only keys 1 to childList.size(), so it is not
        // sent. A later add overwrites that key with fresh defaults.
        RxView.clicks(delSon).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                childList.remove(childList.size() - 1);
                listsMap.remove(listsMap.size() - 1);
                childListBeanList.clear();
                for (int j = 0; j < childList.size(); j++) {
                    childListBeanList.addAll(childList.get(j));
                }
                // With zero or one group left, the remove button is hidden again.
                if (childList.size() == 0) {
                    delSon.setVisibility(View.GONE);
                } else if (childList.size() == 1) {
                    delSon.setVisibility(View.GONE);
                } else {
                    delSon.setVisibility(View.VISIBLE);
                }
                // InsertData refreshes the outer list, which rebinds the type-5 row and builds a
                // new SonAdapter over the shortened flat list.
                adapter.InsertData();

            }
        });
        // throttleFirst passes the first tap and drops further taps for two seconds, so a quick
        // double tap sends a single request.
        RxView.clicks(save).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                System.out.println("点击操作");
                if (postAction()) {
                    // Group maps are collected in group order; group s is stored under key s + 1
                    // in mapz.
                    List<Map<String, String>> list = new ArrayList<>();

                    for (int s = 0; s < childList.size(); s++) {
                        parseMapToJson = JsonUtil.parseMapToJson(mapz.get(s));
                        list.add(mapz.get(s + 1));
                    }

                    // The group maps are put into map itself, so one serialization carries both
                    // levels. With two groups, formChildData holds mapz key 1's map and then key
                    // 2's.
                    map.put("formChildData", list);

                    // The request body is a JSON array holding the single serialized form object.
                    InsertRecord("[" + JsonUtil.parseMapToJson(map) + "]");
                }
            }
        });
        lists = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }


    /**
     * Binds each Itemlist entry by its type: 0 single-line text, 1 multi-line text, 2 attached
     * files, 3 date, 5 the child-group host. Type 4 has a registered layout but no binding case,
     * so such a row keeps its inflated content.
     */
    class DetailAdapter extends BaseQuickAdapter<UpdateStageitem.ConfigListBean, BaseViewHolder> {
        private gridAdapter adapters;

        public DetailAdapter(@Nullable List<UpdateStageitem.ConfigListBean> data) {
            super(data);
            // The view type is the server's field type number, and each layout registered below is
            // keyed by that number.
            setMultiTypeDelegate(new MultiTypeDelegate<UpdateStageitem.ConfigListBean>() {
                @Override
                protected int getItemType(UpdateStageitem.ConfigListBean configListBean) {
                    return configListBean.getType();
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(0, R.layout.item_one_layout)
                    .registerItemType(1, R.layout.item_two_layout)
                    .registerItemType(2, R.layout.item_four_layout)
                    .registerItemType(3, R.layout.item_three_layout)
                    .registerItemType(4, R.layout.item_five_layout)
                    .registerItemType(5, R.layout.item_six_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, UpdateStageitem.ConfigListBean item) {
            // For the type-5 row, which GetTail places at index Itemlistz.size(), this yields 1.
            // With 4 configured fields, the row sits at position 4 and i = 4 - 4 + 1 = 1.
            // SonAdapter treats any i above 0 as "read values from mapz".
            int i = helper.getLayoutPosition() - Itemlistz.size() + 1;
            switch (helper.getItemViewType()) {
                case 0:
                    // The view whose tag holds the previous bind's text subscription goes to
                    // Utils.disposeTextListener before its text is reset for this item.
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    if (!TextUtils.isEmpty(item.getName())) {
                        fillText(helper, item, item.getName(), R.color.sss, R.id.name);
                    }
                    ((EditText) helper.getView(R.id.name_value)).setHint("请输入" + item.getName());
                    // The shown text comes from map, not from the view, so a recycled row shows
                    // its own field's value.
                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        helper.setText(R.id.name_value, (String) map.get(item.getKey()));
                    } else {
                        helper.setText(R.id.name_value, "");
                    }
                    // textChanges emits the current text on subscribe, so this also writes the
                    // text just set back into map; for a key with no value, that stores "". Each
                    // later keystroke replaces the value, and the subscription is kept as the
                    // view's tag under R.id.name_value.
                    helper.getView(R.id.name_value).setTag(R.id.name_value, RxTextView.textChanges((EditText) helper.getView(R.id.name_value))
                            .subscribe(charSequence -> {
                                map.put(item.getKey(), charSequence.toString());
                            }));
                    break;
                case 1:
                    if (!TextUtils.isEmpty(item.getName())) {
                        fillText(helper, item, item.getName(), R.color.sss, R.id.name);
                    }
                    ((EditText) helper.getView(R.id.exlinEditext)).setHint("请输入" + item.getName());
                    Utils.disposeTextListener(helper.getView(R.id.exlinEditext));
                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        helper.setText(R.id.exlinEditext, (String) map.get(item.getKey()));
                    } else {
                        helper.setText(R.id.exlinEditext, "");
                    }
                    helper.getView(R.id.exlinEditext).setTag(R.id.name_value, RxTextView.textChanges((EditText) helper.getView(R.id.exlinEditext))
                            .subscribe(charSequence -> {
                                map.put(item.getKey(), charSequence.toString());

                            }));
                    break;
                case 2:
                    // A fresh list and grid adapter are created on every bind, replacing the
                    // adapters field, so adapters always refers to the grid of the most recently
                    // bound file row.
                    List<String> lists = new ArrayList<>();
                    adapters = new gridAdapter(R.layout.item_four_detail_layout, lists);
                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        // The field value is a "/"-joined list of file ids. Empty pieces are
                        // skipped, so "12//15" yields the two ids 12 and 15.
                        String[] splits = ((String) map.get(item.getKey())).split("/");
                        if (splits.length > 0) {
                            for (int j = 0; j < splits.length; j++) {
                                if (!TextUtils.isEmpty(splits[j])) {
                                    lists.add(splits[j]);
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(item.getName())) {
                        fillText(helper, item, item.getName(), R.color.sss, R.id.name);
                    }
                    RecyclerView view = helper.getView(R.id.recycle);
                    ImageView img = helper.getView(R.id.chose);
                    view.setLayoutManager(new LinearLayoutManager(UpdateStageActivitys.this, LinearLayoutManager.HORIZONTAL, false));
                    view.setAdapter(adapters);
                    adapters.notifyDataSetChanged();
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The adapter position indexes Itemlist. uploadFile later uses it to
                            // find the key that receives the new id, and it is kept in a field
                            // because the picker result returns through onActivityResult.
                            filepos = helper.getAdapterPosition();
                            selectFileFromLocal();
                        }
                    });
                    adapters.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int positon) {
                            // Tapping a file cell downloads that id's file and opens it through
                            // QueryUrl.
                            QueryUrl("" + lists.get(positon));
                        }
                    });
                    break;
                case 3:
                    if (!TextUtils.isEmpty(item.getName())) {
                        fillText(helper, item, item.getName(), R.color.sss, R.id.name);
                    }
                    // Clicking the row opens the picker, which only sets the TextView text; the
                    // textChanges watcher below copies that text into map.
                    RxView.clicks((RelativeLayout) helper.getView(R.id.layout))
                            .subscribe(new Consumer<Unit>() {
                                @Override
                                public void accept(Unit unit) throws Throwable {
                                    showDateDialog((TextView) helper.getView(R.id.name_value), "请选择" + item.getName());
                                }
                            });
                    ((TextView) helper.getView(R.id.name_value)).setHint("请选择" + item.getName());
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        helper.setText(R.id.name_value, (String) map.get(item.getKey()));
                    } else {
                        helper.setText(R.id.name_value, "");
                    }
                    helper.getView(R.id.name_value).setTag(R.id.name_value, RxTextView.textChanges((TextView) helper.getView(R.id.name_value))
                            .subscribe(charSequence -> {
                                map.put(item.getKey(), charSequence.toString());
                            }));

                    break;

                // On each bind, the host row gets a new SonAdapter over the flat list of every
                // group's fields; i is 1 here, so child rows read their values from mapz.
                case 5:
                    RecyclerView viewSon = helper.getView(R.id.recycle);
                    viewSon.setNestedScrollingEnabled(false);
                    viewSon.setLayoutManager(new LinearLayoutManager(UpdateStageActivitys.this, LinearLayoutManager.VERTICAL, false));
                    sonAdapter = new SonAdapter(childListBeanList, viewSon, i);
                    viewSon.setAdapter(sonAdapter);
                    sonAdapter.notifyDataSetChanged();
                    break;
            }
        }

        /**
         * Refreshes the latest file grid, if any file row has been bound, and then the whole list.
         * Rebinding rebuilds every grid from the values in map.
         */
        protected void InsertData() {
            if (adapters != null) {
                adapters.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
        }

        /**
         * Signals an inserted item at p in the latest file grid, then refreshes the whole list. A
         * file row must already have been bound, since adapters is not null-checked here.
         */
        protected void InsertData(int position, int p) {
            adapters.notifyItemInserted(p);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false and shows "<name>不能为空" for the first required field (getIsWrite() == 1) found
     * empty, and true otherwise. Top-level fields are checked in Itemlist order until the
     * synthetic type-5 entry, which GetTail appends after every configured field.
     */
    private boolean postAction() {
        for (UpdateStageitem.ConfigListBean itemz : Itemlist) {
            if (itemz.getType() == 5) {
                break;
            }
            if (itemz.getIsWrite() == 1) {
                // The value is cast to String and must be present in map; GetTail seeds every
                // configured key, and binding a text row writes one as well.
                if (((String) map.get(itemz.getKey())).isEmpty()) {
                    RxToast.normal(itemz.getName() + "不能为空");
                    return false;
                }
            }
        }
        // Required child fields are looked up in the 1-based maps of the groups shown.
        for (int s = 0; s < childList.size(); s++) {
            for (int j = s; j < childListBeanList.size(); j++) {
                if (childListBeanList.get(j).getIsWrite() == 1) {
                    // TextUtils.isEmpty treats a missing key and "" alike, so either counts as an
                    // empty required child field.
                    if (TextUtils.isEmpty(mapz.get(s + 1).get(childListBeanList.get(j).getKey()))) {
                        RxToast.normal(childListBeanList.get(j).getName() + "不能为空");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Shows the flattened fields of every child group in one vertical list. A row's group is its
     * position divided by the template's field count, plus one, which relies on each group having
     * as many fields as the template.
     */
    class SonAdapter extends BaseQuickAdapter<UpdateStageitem.ConfigChildListBean, BaseViewHolder> {
        private RecyclerView view;
        private int position;
        private gridAdapter adapterss;

        /**
         * position is the host row's i from DetailAdapter; view is the nested list this adapter is
         * attached to.
         */
        public SonAdapter(@Nullable List<UpdateStageitem.ConfigChildListBean> data, RecyclerView view, int position) {
            super(data);
            this.view = view;
            this.position = position;
            setMultiTypeDelegate(new MultiTypeDelegate<UpdateStageitem.ConfigChildListBean>() {
                @Override
                protected int getItemType(UpdateStageitem.ConfigChildListBean configListBean) {
                    return configListBean.getType();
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

        @Override
        protected void convert(BaseViewHolder helper, UpdateStageitem.ConfigChildListBean item) {
            switch (helper.getItemViewType()) {
                case 0:
                    // Worked: with 3 fields per group, row 4 gives 4 / 3 + 1 = 2, the second
                    // group's map in mapz; rows 0 to 2 give 1.
                    int iz = helper.getLayoutPosition() / childListBeanListMod.size() + 1;

                    ((EditText) helper.getView(R.id.name_value)).setHint("请输入" + item.getName());
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    // DetailAdapter passes 1, so values come from the group's map; the
                    // default-value branch applies only to a position of 0.
                    if (position > 0) {
                        String s = mapz.get(iz).get(item.getKey());
                        if (!TextUtils.isEmpty(s)) {
                            helper.setText(R.id.name_value, s);
                        } else {
                            helper.setText(R.id.name_value, "");
                        }
                    } else {
                        helper.setText(R.id.name_value, item.getDefaultValue() == null ? "" : item.getDefaultValue());

                    }
                    helper.setText(R.id.name, item.getName());
                    // skip(1) drops the emission textChanges makes on subscribe, so binding a row
                    // never writes the prefilled text back into mapz. Only real edits are stored,
                    // as typed.
                    if (mapz.size() > 0) {
                        RxTextView.textChanges((EditText) helper.getView(R.id.name_value))
                                .skip(1)
                                .subscribe(new io.reactivex.rxjava3.core.Observer<CharSequence>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        // The Disposable is stored under the same tag key the
                                        // other row types use, on the view later passed to
                                        // disposeTextListener.
                                        helper.getView(R.id.name_value).setTag(R.id.name_value, d);
                                    }

                                    @Override
                                    public void onNext(@NonNull CharSequence charSequence) {
                                        // iz is captured at bind time, so an edit lands in the
                                        // group this row belonged to when it was last bound.
                                        mapz.get(iz).put(item.getKey(), charSequence.toString());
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
                    // Same group arithmetic as the single-line case.
                    int i = helper.getLayoutPosition() / childListBeanListMod.size() + 1;
                    Utils.disposeTextListener(helper.getView(R.id.exlinEditext));
                    // The default is set first, then replaced below by the group value or the
                    // default; both happen before the watcher subscribes.
                    helper.setText(R.id.exlinEditext, item.getDefaultValue());
                    helper.setText(R.id.name, item.getName());
                    ((EditText) helper.getView(R.id.exlinEditext)).setHint("请输入" + item.getName());
                    if (position > 0) {
                        String s = mapz.get(i).get(item.getKey());
                        if (!TextUtils.isEmpty(s)) {
                            helper.setText(R.id.exlinEditext, s);
                        } else {
                            helper.setText(R.id.exlinEditext, "");
                        }
                    } else {
                        helper.setText(R.id.exlinEditext, item.getDefaultValue() == null ? "" : item.getDefaultValue());

                    }
                    if (mapz.size() > 0) {
                        // The skipped first emission keeps the text set above out of mapz; the
                        // Disposable is kept as the view's tag under R.id.name_value.
                        helper.getView(R.id.exlinEditext).setTag(R.id.name_value, RxTextView.textChanges((EditText) helper.getView(R.id.exlinEditext))
                                .skip(1)
                                .subscribe(charSequence -> {
                                    mapz.get(i).put(item.getKey(), charSequence.toString());
                                }));
                    }


                    break;
                // A type-5 child field draws nothing.
                case 5:
                    break;
                case 2:
                    // iz2 picks the group map, and izss, the flat row index, keys mapssss.
                    int iz2 = helper.getLayoutPosition() / childListBeanListMod.size() + 1;
                    int izss = helper.getLayoutPosition();
                    System.out.println(izss + "izss" + iz2 + "iz" + mapz.get(iz2).get(item.getKey()));
                    List<String> lists = new ArrayList<>();
                    // Each bind puts a fresh list under this row's position, so mapssss matches
                    // the group value just parsed. A value "3/8" fills the list with "3" and "8".
                    mapssss.put(izss, lists);
                    System.out.println(izss + "izss" + iz2 + "iz" + mapz.get(iz2).get(item.getKey()) + "mapz" + mapssss.toString());
                    // The adapterss field ends up as the grid of the most recently bound child
                    // file row.
                    adapterss = new gridAdapter(R.layout.item_four_detail_layout, mapssss.get(izss));
                    if (!TextUtils.isEmpty(mapz.get(iz2).get(item.getKey()))) {
                        String[] splits = mapz.get(iz2).get(item.getKey()).split("/");
                        if (splits.length > 0) {
                            for (int j = 0; j < splits.length; j++) {
                                if (!TextUtils.isEmpty(splits[j])) {
                                    mapssss.get(izss).add(splits[j]);
                                }
                            }
                        }
                    }
                    helper.setText(R.id.name, item.getName());
                    RecyclerView view = helper.getView(R.id.recycle);
                    ImageView img = helper.getView(R.id.chose);
                    view.setLayoutManager(new LinearLayoutManager(UpdateStageActivitys.this, LinearLayoutManager.HORIZONTAL, false));
                    view.setAdapter(adapterss);
                    adapterss.notifyDataSetChanged();
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // filepos becomes the flat row index into childListBeanList and
                            // tempPosition the 1-based group; both are read back when the picker
                            // returns with request code 4500.
                            filepos = helper.getLayoutPosition();
                            tempPosition = iz2;
                            selectFileFromLocals(filepos, tempPosition);
                        }
                    });
                    adapterss.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int positon) {
                            // Taps read the id from mapssss at this row's position, i.e. the list
                            // built at its last bind.
                            QueryUrl("" + mapssss.get(izss).get(positon));
                        }
                    });
                    break;
                case 3:
                    int i2 = helper.getLayoutPosition() / childListBeanListMod.size() + 1;
                    helper.setText(R.id.name, item.getName());
                    // The picker only sets the TextView text; the watcher below moves it into the
                    // group map. onSubscribe keeps no Disposable for this click stream.
                    RxView.clicks((RelativeLayout) helper.getView(R.id.layout))
                            .subscribe(new io.reactivex.rxjava3.core.Observer<Unit>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {

                                }

                                @Override
                                public void onNext(@NonNull Unit unit) {
                                    showDateDialog((TextView) helper.getView(R.id.name_value), "请选择" + item.getName());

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
                        String s = mapz.get(i2).get(item.getKey());
                        if (!TextUtils.isEmpty(s)) {
                            helper.setText(R.id.name_value, s);
                        } else {
                            helper.setText(R.id.name_value, "");
                        }
                    } else {
                        helper.setText(R.id.name_value, item.getDefaultValue() == null ? "" : item.getDefaultValue());

                    }
                    if (mapz.size() > 0) {
                        System.out.println(mapz.size() + "[[[[" + helper.getLayoutPosition());
                        // Same pattern as the text rows: skip(1) ignores the text set during bind,
                        // and later changes, including picker choices, go to group i2.
                        helper.getView(R.id.name_value).setTag(R.id.name_value, RxTextView.textChanges((TextView) helper.getView(R.id.name_value))
                                .skip(1)
                                .subscribe(charSequence -> {
                                    mapz.get(i2).put(item.getKey(), charSequence.toString());
                                }));
                    }

                    break;


            }

        }

        /**
         * Signals an inserted item at p in the latest child file grid, then refreshes the outer
         * list; adapterss must have been set by binding a child file row.
         */
        protected void InsertData(int position, int p) {
            adapterss.notifyItemInserted(p);
            adapter.notifyDataSetChanged();
        }

        /**
         * Has the same effect as InsertData(position, p) of this adapter.
         */
        public void noti(int position, int i) {
            adapterss.notifyItemInserted(i);
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Opens a year-month-day picker: the boolean array enables the first three columns and hides
     * hour, minute and second. The wheels wrap, years run from 1940 to 2100, and the start date is
     * today. The choice is written into t as yyyy-MM-dd, a four-digit year and two-digit month and
     * day joined by hyphens. That text change then reaches map or mapz through the row's watcher.
     */
    private void showDateDialog(TextView t, String dd) {
        final Calendar endDate = Calendar.getInstance();
        endDate.set(1910, 1, 1);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                t.setText(simpleDateFormat.format(date));
            }
        }).setSubmitText("确定").setCancelText("取消")
                .setDividerColor(getResources().getColor(R.color.nnn))
                .isCyclic(true)
                .setOutSideCancelable(true)

                .isCenterLabel(true)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRange(1940, 2100)
                .setTitleColor(getResources().getColor(R.color.nnn))
                .setTitleSize(DensityUtil.px2dip(UpdateStageActivitys.this, getResources().getDimension(R.dimen.sp_12)))
                .setTitleText(dd)
                .setCancelColor(getResources().getColor(R.color.nnn))
                .build();
        pvTime.setDialogOutSideCancelable(true);
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Looks up metadata for one file id. On code 0, it shows the saved name (or "" when null) and
     * an icon that FileUtils.getFileIcon picks from the file type. Errors and other codes leave
     * the name and icon unchanged. subscribeOn(Schedulers.io()) runs the request off the main
     * thread, while observeOn delivers the result on it.
     */
    private void QueryFile(TextView Name, ImageView imageType, String Id) {
        NetBaseUtil.getInstance().QueryFile(bean.getToken(), Id + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<FilePostBean>>() {
                    @Override
                    public void onNext(HoleMolde<FilePostBean> filePostBeanHoleMolde) {
                        if (filePostBeanHoleMolde.getResp_code() == 0) {
                            Name.setText(filePostBeanHoleMolde.getDatas().getSaveName() == null ? "" : filePostBeanHoleMolde.getDatas().getSaveName());
                            int fileIcon = FileUtils.getFileIcon((filePostBeanHoleMolde.getDatas().getFileType()) + "");
                            Glide.with(UpdateStageActivitys.this).load(fileIcon).into(imageType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Shows a loading dialog the user cannot dismiss, saves the file under the public Downloads
     * directory and opens it. The dialog is dismissed on a non-zero response code, an empty URL,
     * a rejected file name, download finish or failure, and a request error.
     */
    private void QueryUrl(String fileid) {
        RxDialog dialogLoading = new RxDialog(UpdateStageActivitys.this);
        dialogLoading.setContentView(R.layout.loading_data);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.setCancelable(false);
        dialogLoading.show();
        NetBaseUtil.getInstance().GETurl(bean.getToken(), fileid + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<FilePostBean>>() {
                    @Override
                    public void onNext(HoleMolde<FilePostBean> filePostBeanHoleMolde) {
                        if (filePostBeanHoleMolde.getResp_code() == 0) {
                            // The response's save-library field serves as the download URL.
                            String url = filePostBeanHoleMolde.getDatas().getSaveLibrary();
                            if (!TextUtils.isEmpty(url)) {
                                String fileNames = filePostBeanHoleMolde.getDatas().getSaveName();
                                // String.valueOf turns a null name into the text "null". A name
                                // that resolves outside Downloads makes fileInDirectory return
                                // null, which ends the download here.
                                File target = fileInDirectory(
                                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                                        String.valueOf(fileNames));
                                if (target == null) {
                                    dialogLoading.dismiss();
                                    RxToast.normal("文件下载失败");
                                    return;
                                }
                                    DownLoadUtil.download(
                                            url,
                                            target.getAbsolutePath(), new DownloadListener() {
                                                @Override
                                                public void onPause() {

                                                }

                                                @Override
                                                public void onStart() {

                                                }

                                                @Override
                                                public void onRestart() {

                                                }

                                                @Override
                                                public void onFinish(File file2) {
                                                    dialogLoading.dismiss();
                                                    openFile(file2);
                                                }

                                                @Override
                                                public void onFail(String errorInfo) {
                                                    dialogLoading.dismiss();
                                                    // The toast goes through runOnUiThread, so it shows
                                                    // whichever thread the listener is called on.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            RxToast.normal("文件下载失败");
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onProgress(int progress) {

                                                }
                                            });
                                }else {
                                dialogLoading.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RxToast.normal("文件下载失败");
                                    }
                                });
                            }
                        } else {
                            dialogLoading.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogLoading.dismiss();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Returns the file for name inside dir only when its canonical path starts with dir's
     * canonical path plus a separator. Canonicalization resolves ".." first. For example,
     * "report.pdf" stays inside dir and is returned, while "../report.pdf" resolves into dir's
     * parent and yields null. An IOException from getCanonicalPath is printed and also yields
     * null.
     */
    private static File fileInDirectory(File dir, String name) {
        try {
            File target = new File(dir, name);
            String dirPath = dir.getCanonicalPath();
            if (target.getCanonicalPath().startsWith(dirPath + File.separator)) {
                return target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens a downloaded file in whatever app handles its MIME type. Any exception, such as no app
     * handling the type, is printed and told to the user.
     */
    private void openFile(File fileName) {
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets the viewer open as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // android 7.0-文件共享
            String type = FileUtils.getMIMEType(fileName);
            if (Build.VERSION.SDK_INT >= 24) {
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", fileName);
                intent.setDataAndType(uri, type);
                // Access is granted to each app that can handle the intent before startActivity
                // launches one of them.
                grantUriPermission(this, uri, intent);
            } else {
                intent.setDataAndType(Uri.fromFile(fileName), type);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> RxToast.normal("无法打开该文件"));
        }
    }

    /**
     * Grants read and write access on fileUri to every package with an activity that resolves
     * intent under MATCH_DEFAULT_ONLY. With no match, nothing is granted, and startActivity in
     * openFile then throws, which openFile catches and reports.
     */
    private static void grantUriPermission(Context context, Uri fileUri,
                                           Intent intent) {
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * Opens the system picker for any openable file type; the result arrives in onActivityResult
     * under 4400 and applies to the top-level row saved in filepos.
     */
    protected void selectFileFromLocal() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*"); //设置选择文件的类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /**
     * Request code for top-level file rows; child file rows use 4500 instead.
     */
    private int REQUEST_CODE_SELECT_FILE = 4400;
    /**
     * Row whose file picker is open: an Itemlist index for top-level rows, a flat
     * childListBeanList index for child rows.
     */
    private int filepos;
    /**
     * Per-group lists: GetTail fills keys from 0, and adding a group puts an empty list under the
     * new 1-based key.
     */
    private Map<Integer, List<String>> listsMap;
    private TreeMap<String, String> maps;
    /**
     * Values of each child group, keyed from 1 for the first group. Each maps field key to its
     * text; file fields hold "/"-joined ids.
     */
    private Map<Integer, Map<String, String>> mapz;
    private String parseMapToJson;
    private int posi;
    /**
     * Field lists of the child groups in order; every group added at runtime is the same template
     * list instance.
     */
    private List<List<UpdateStageitem.ConfigChildListBean>> childList;
    private SonAdapter sonAdapter;
    /**
     * All groups' fields flattened in group order, which SonAdapter displays.
     */
    private List<UpdateStageitem.ConfigChildListBean> childListBeanList;
    /**
     * Template built from the first group's fields with defaults cleared. Each added group uses
     * it, and its size is the group size in SonAdapter's row arithmetic.
     */
    private List<UpdateStageitem.ConfigChildListBean> childListBeanListMod;
    @BindView(R.id.add_son)
    TextView addSon;
    @BindView(R.id.del_son)
    TextView delSon;
    private int id;
    /**
     * 1-based group of the child row whose picker is open.
     */
    private int tempPosition;
    private String process;
    /**
     * Created at the end of onCreate; uploadFile uses its size for the grid insert index.
     */
    private List<FilePostBean> lists;
    private DetailAdapter adapter;

    /**
     * Turns the picked content Uri into a filesystem path with Uri2PathUtil and uploads it to a
     * top-level (4400) or child (4500) field. When no path is found, the upload is skipped and
     * only a log line is written. The target row comes from filepos and tempPosition, not from the
     * result intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4400:
                if (requestCode == REQUEST_CODE_SELECT_FILE) {
                    // A cancelled picker delivers null data, so selectedFile is null in that case.
                    Uri selectedFile = data != null ? data.getData() : null;
                    if (Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, selectedFile) != null) {
                        uploadFile(new File(Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, selectedFile)), filepos);
                    } else {
                        Log.e("myace", "shibai");
                    }
                }
                break;
            case 4500:
                if (requestCode == 4500) {
                    Uri selectedFile = data != null ? data.getData() : null;
                    if (Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, selectedFile) != null) {
                        uploadFiles(new File(Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, selectedFile)), filepos, tempPosition);
                    } else {
                        Log.e("myace", "shibai");
                    }
                }
                break;
        }
    }

    /**
     * Uploads a child-field file as a multipart part named "file" under linkid and processid. On
     * code 0, the returned id is appended to that group's value. p is the flat row index that
     * gives the field key; the parameter filepos hides the field of that name and holds the
     * 1-based group. Example: "7" plus id 9 becomes "7/9", and an empty value becomes "9".
     */
    private void uploadFiles(File file, int p, int filepos) {
        RxDialog dialogLoading = new RxDialog(UpdateStageActivitys.this);
        dialogLoading.setContentView(R.layout.loading_data);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.setCancelable(false);
        dialogLoading.show();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        NetBaseUtil.getInstance().UploadLinkFile(bean.getToken(), linkid + "", processid + "", body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<FilePostBean>>() {
                               @Override
                               public void onNext(HoleMolde<FilePostBean> filePostBeanMyObserverLoad) {
                                   if (filePostBeanMyObserverLoad.getResp_code() == 0) {
                                       if (!TextUtils.isEmpty(mapz.get(filepos).get(childListBeanList.get(p).getKey()))) {
                                           mapz.get(filepos).put(childListBeanList.get(p).getKey(), mapz.get(filepos).get(childListBeanList.get(p).getKey()) + "/" + filePostBeanMyObserverLoad.getDatas().getId());
                                       } else {
                                           mapz.get(filepos).put(childListBeanList.get(p).getKey(), filePostBeanMyObserverLoad.getDatas().getId() + "");
                                       }
                                       // Refreshing the outer list rebinds the host row, whose new
                                       // SonAdapter reparses the value and shows the new file.
                                       adapter.notifyDataSetChanged();
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // The dialog closes on error or on completion, so a non-zero
                                   // response code also closes it once the stream completes.
                                   dialogLoading.dismiss();
                               }

                               @Override
                               public void onCompleted() {
                                   dialogLoading.dismiss();
                               }
                           }
                );
    }

    /**
     * File id lists of child file rows, keyed by flat row position and refilled on every bind.
     */
    Map<Integer, List<String>> mapssss = new HashMap<>();

    /**
     * Posts the serialized form with processid, linkid and id. On code 0, it sends the response as
     * a MessageEvent with code 8 on EventBus, closes the activity and toasts the server message.
     * Code 2 toasts and starts the intent from Myapplication.LoginOut(); any other code only
     * toasts. Request errors are ignored, so a failed send leaves the form open without a message.
     */
    private void InsertRecord(String s) {
        NetBaseUtil.getInstance().UpdateChild(processid + "", linkid + "", s, id + "", bean.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<Object>>() {
                    @Override
                    public void onNext(HoleMolde<Object> objectMyObserverLoad) {
                        if (objectMyObserverLoad.getResp_code() == 0) {
                            if (objectMyObserverLoad != null) {
                                MessageEvent messageEvent = new MessageEvent(8, "", objectMyObserverLoad);
                                EventBus.getDefault().post(messageEvent);
                                finish();
                            }
                            RxToast.normal(objectMyObserverLoad.getResp_msg());
                        } else if (objectMyObserverLoad.getResp_code() == 2) {
                            RxToast.normal(objectMyObserverLoad.getResp_msg());
                            startActivity(Myapplication.LoginOut());
                        } else {
                            RxToast.normal(objectMyObserverLoad.getResp_msg());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Uploads a top-level file under uploadId. The target row is taken from the filepos field,
     * which is also the value passed as p. On success, the returned id is appended to that row's
     * value in map, so "12" becomes "12/15", and the list is refreshed.
     */
    private void uploadFile(File file2, int p) {
        RxDialog dialogLoading = new RxDialog(UpdateStageActivitys.this);
        dialogLoading.setContentView(R.layout.loading_data);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.setCancelable(false);
        dialogLoading.show();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file2.getName(), requestFile);
        NetBaseUtil.getInstance().UploadRecord(bean.getToken(), uploadId + "", body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<FilePostBean>() {
                               @Override
                               public void onCompleted() {
                                   dialogLoading.dismiss();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   dialogLoading.dismiss();
                               }

                               @Override
                               protected void success(FilePostBean entity) {
                                   if (entity != null) {
                                       if (!TextUtils.isEmpty((String) map.get(Itemlist.get(filepos).getKey()))) {
                                           map.put(Itemlist.get(filepos).getKey(), map.get(Itemlist.get(filepos).getKey()) + "/" + entity.getId());
                                       } else {
                                           map.put(Itemlist.get(filepos).getKey(), entity.getId() + "");
                                       }
                                       // Rebinding the whole list rebuilds the grid from the
                                       // updated value in map.
                                       adapter.InsertData(filepos, lists.size() - 1);
                                   }
                               }

                               @Override
                               protected void failed(String message) {

                               }
                           }
                );
    }

    /**
     * Same picker as selectFileFromLocal but with request code 4500, so the result goes to
     * uploadFiles. The "pos" extra rides only on the outgoing intent; the row and group travel in
     * filepos and tempPosition.
     */
    protected void selectFileFromLocals(int position, int i) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*"); //设置选择文件的类型
        intent.putExtra("pos", position);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 4500);
    }

    /**
     * Loads the form config for record id and seeds all state. The configured fields become rows,
     * and their defaults go into map. Child groups become mapz entries, the flat list and the
     * template, and the add and remove buttons are set for whether groups exist. A failed response
     * toasts its message; a request error is only printed.
     */
    private void GetTail() {
        NetBaseUtil.getInstance().getByLinksChild(bean.getToken(), id + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<UpdateStageitem>() {

                    @Override
                    protected void success(UpdateStageitem entity) {
                        if (entity != null) {
                            // Only Itemlist later receives the synthetic row; DetailAdapter's
                            // group offset relies on that difference in size.
                            Itemlist.addAll(entity.getConfigList());
                            Itemlistz.addAll(entity.getConfigList());
                            List<List<UpdateStageitem.ConfigChildListBean>> configChildList = entity.getConfigChildList();
                            for (UpdateStageitem.ConfigListBean itemz : entity.getConfigList()) {
                                // Defaults may contain HTML. Newlines become <br> first because
                                // Html.fromHtml treats raw newlines as spaces, so "a\nb" comes
                                // back as text with a real line break.
                                map.put(itemz.getKey(), itemz.getDefaultValue() == null ? "" : Html.fromHtml(itemz.getDefaultValue().replace("\n", "<br>")).toString());

                            }
                            if (configChildList != null) {
                                if (configChildList.size() > 0) {
                                    // The synthetic host row has type 5 and no key, and it goes
                                    // after every configured field.
                                    UpdateStageitem.ConfigListBean s = new UpdateStageitem.ConfigListBean();
                                    s.setType(5);
                                    Itemlist.add(s);
                                    for (int i = 0; i < configChildList.size(); i++) {
                                        Map<String, String> map = new HashMap<>();
                                        for (int j = 0; j < configChildList.get(i).size(); j++) {
                                            UpdateStageitem.ConfigChildListBean configChildListBean = configChildList.get(i).get(j);
                                            childListBeanList.add(configChildListBean);
                                            map.put(configChildListBean.getKey(), configChildListBean.getDefaultValue() == null ? "" : configChildListBean.getDefaultValue());
                                            List<String> list = new ArrayList<>();
                                            if (configChildListBean.getType() == 2) {
                                                list.add(configChildListBean.getDefaultValue());
                                            }
                                            // Every field of group i writes the key, so the entry
                                            // ends up holding the list built for the group's last
                                            // field.
                                            listsMap.put(i, list);
                                            // Group 0's map has already taken the server defaults
                                            // when they are cleared here, so mapz key 1 keeps them
                                            // while the template, made of the same bean objects,
                                            // gets "".
                                            if (i == 0) {
                                                configChildListBean.setDefaultValue("");
                                                childListBeanListMod.add(configChildListBean);
                                            }
                                        }
                                        mapz.put(i + 1, map);
                                        System.out.println(mapz.toString() + "p");
                                    }

                                    // The first server group and the template share their bean
                                    // objects.
                                    childList.addAll(configChildList);
                                    // Only adding is offered at first; removing appears once an
                                    // add makes two or more groups.
                                    delSon.setVisibility(View.GONE);
                                    addSon.setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Without child groups there is no host row, and both group
                                    // buttons stay hidden.
                                    delSon.setVisibility(View.GONE);
                                    addSon.setVisibility(View.GONE);
                                }
                            } else {
                                delSon.setVisibility(View.GONE);
                                addSon.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.normal(message);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e.toString() + "err");
                    }
                });
    }


    /**
     * Sets the label to "*" + s, with the text after the asterisk in the colour from colors. The
     * asterisk is red for required fields and white otherwise, so every label keeps the same
     * leading character.
     */
    private void fillText(BaseViewHolder helper, UpdateStageitem.ConfigListBean item, String s, int colors, int names) {
        if (item.getIsWrite() == 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder("*" + s);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(colors));
            builder.setSpan(whiteSpan, 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(names, builder);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("*" + s);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.WHITE);
            builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(colors));
            builder.setSpan(whiteSpan, 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(names, builder);
        }
    }

    /**
     * Lists file ids for a file row. Each bind of a cell calls QueryFile, so every bind makes one
     * metadata request to fill in its name and icon.
     */
    class gridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public gridAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            QueryFile((TextView) helper.getView(R.id.name), (ImageView) helper.getView(R.id.image), item);
        }
    }

    /**
     * Sent with top-level file uploads.
     */
    private int uploadId;
    /**
     * Sent with child file uploads and with the final update, together with linkid.
     */
    private int processid;
    private int linkid;
}
