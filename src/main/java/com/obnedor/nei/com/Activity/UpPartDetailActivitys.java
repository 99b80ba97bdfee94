/*
 * Drives a form screen that loads main fields and a repeatable child-table template from the
 * server, lets the user fill them in, attach files and pick dates, and submits everything as one
 * JSON record. GetTail fills Itemlist and the main value map; GetTails appends a type-5 marker to
 * Itemlist and seeds the first child row in mapsss, Itemlists and mapz. DetailAdapter renders
 * Itemlist and, for the marker, nests a SonAdapter over Itemlists, the flattened fields of every
 * child row. Text watchers, the date dialog and upload callbacks write straight into map or into
 * the per-row maps in mapz. The add and delete buttons grow or shrink the rows, and save validates
 * through postAction before InsertRecord posts the result.
 */
package com.obnedor.nei.com.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.obnedor.nei.com.Moldle.FilePostBean;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.JavaBean;
import com.obnedor.nei.com.Moldle.StageTypeItem;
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

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpPartDetailActivitys extends HoleBaseActivity {

    private String parseMapToJson;
    private UserBean bean;
    private int typeid;
    private int stageid;
    private int linkid;
    /**
     * Request code for a file picked for a main-form attachment field; onActivityResult matches it
     * by the literal 4400, so the two must stay equal.
     */
    private int REQUEST_CODE_SELECT_FILE = 4400;
    /**
     * Request code for a file picked inside a child-table row; onActivityResult matches it by the
     * literal 4500.
     */
    private int REQUEST_CODE_SELECT_FILES = 4500;
    private DetailAdapter adapter;
    private SonAdapter sonAdapter;
    private int width;
    private List<JavaBean> list;
    /**
     * Main form items in display order: the fields from GetTail first, then the single type-5
     * marker that GetTails appends to stand for the whole child table.
     */
    private List<StageTypeItem.DataBean> Itemlist;
    /**
     * Flattened fields of all child rows, rebuilt as mapsss concatenated. The same template
     * DataBean objects appear once per row, so a field's index divided by Itemlistsa.size() gives
     * its zero-based row.
     */
    private List<StageTypeItem.DataBean> Itemlists;
    /**
     * Holds the main fields from GetTail; only its size is read, to turn the marker's layout
     * position into the offset passed to SonAdapter.
     */
    private ArrayList<Object> Itemlistz;
    /**
     * Template of one child row as returned by GetTails. Its size is the divisor in every row
     * calculation, and addSon appends this same list object for each new row.
     */
    private ArrayList<StageTypeItem.DataBean> Itemlistsa;
    /**
     * One entry per child row, each the field list of that row; its size is the current row count.
     */
    private List<List<StageTypeItem.DataBean>> mapsss;
    /**
     * Values of the first child row, stored in mapz under key 1.
     */
    private TreeMap<String, String> maps;
    /**
     * Child row values keyed by 1-based row number, each mapping field key to the entered string.
     * Rows share their beans, so this is where each row's own values live.
     */
    private Map<Integer, Map<String, String>> mapz;
    /**
     * Main field values keyed by field key, seeded with defaults and updated by watchers, dates
     * and uploads; at save it also receives the child rows under formChildData.
     */
    private TreeMap<String, Object> map;
    private List<FilePostBean> lists;
    private View empty;
    private Map<Integer, List<String>> listsMap;
    private int processid;
    private SonAdapter sonAdapter1;
    /**
     * Layout position of the attachment field whose picker is open; it is set on tap and read in
     * onActivityResult, because the picker result does not carry it back.
     */
    private int filepos;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.add_son)
    TextView addSon;
    @BindView(R.id.del_son)
    TextView delSon;
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    /**
     * 1-based child row of the attachment cell whose picker is open, used together with filepos by
     * uploadFiles.
     */
    private int tempPosition;
    private int Proid;
    private int Processid;
    private String process;

    /**
     * Attachment id lists for child-table cells, keyed by the cell's layout position in the nested
     * list and rebuilt on each bind.
     */
    Map<Integer, List<String>> mapssss = new HashMap<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.pary_detail_activitys);
        ButterKnife.bind(this);
        // The stored user supplies the token sent with every request below.
        bean = (UserBean) FileUtils.getObject(this, "User");
        int typeId = getIntent().getIntExtra("typeId", 0);
        int stageId = getIntent().getIntExtra("stageId", 0);
        typeid = typeId;
        stageid = stageId;
        // Linkid selects the form definition loaded by GetTail and GetTails and is sent with
        // uploads and the submit; processId becomes Proid, which is sent with both as well.
        // Missing numeric extras default to 0.
        linkid = getIntent().getIntExtra("Linkid", 0);
        int Id = getIntent().getIntExtra("Id", 0);
        processid = Id;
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
        // The add and delete buttons each take a third of the display width.
        int  widths= getWindowManager().getDefaultDisplay().getWidth();   //屏幕宽度
        addSon.setWidth(widths/3);
        delSon.setWidth(widths/3);
        // Nested scrolling is turned off so the page scrolls as one list rather than the inner
        // list scrolling on its own.
        recycle.setNestedScrollingEnabled(false);
        width = getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dip2px(30);
        empty = View.inflate(UpPartDetailActivitys.this, R.layout.empty_view, null);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycle.setLayoutManager(manager);
        // The adapter wraps Itemlist itself, so the loads below only add to that list and notify.
        adapter = new DetailAdapter(Itemlist);
        adapter.bindToRecyclerView(recycle);
        adapter.setEmptyView(empty);
        // The empty view stays hidden until GetTail's request completes or fails, so no
        // placeholder shows while loading.
        adapter.isUseEmpty(false);
        recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Both loads run in parallel and may finish in either order. GetTail inserts at index 0
        // and GetTails appends, so the main fields always end up ahead of the marker.
        GetTail();
        GetTails();
        RxView.clicks(addSon).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // The same template list object is appended for the new row, so rows share their
                // DataBean objects and differ only by their entry in mapz.
                mapsss.add(Itemlistsa);  //在mapsss 的集合中，加入一条新数据
                // The loop runs exactly once, for the row just added: with 1 existing row the size
                // becomes 2 and i is 1.
                for (int i = mapsss.size() - 1; i < mapsss.size(); i++) {
                    Map<String, String> map2 = new HashMap<>();  //组装一个新的临时map
                    for (int j = 0; j < mapsss.get(i).size(); j++) {  //map新数据装入值。
                        map2.put(mapsss.get(i).get(j).getKey(), mapsss.get(i).get(j).getDefaultValue()==null?"":mapsss.get(i).get(j).getDefaultValue());
                    }
                    // Keys are 1-based, so in that example the new row's defaults go into mapz
                    // under 2. A key left behind by an earlier delete is overwritten with fresh
                    // defaults here.
                    mapz.put(i + 1, map2);
                    listsMap.put(i + 1, new ArrayList<>());
                }
                // Rebuilding keeps Itemlists in step with mapsss, which the row formula in
                // SonAdapter relies on: with 3 fields per row, 2 rows give 6 entries.
                Itemlists.clear();
                for (int i = 0; i < mapsss.size(); i++) {
                    Itemlists.addAll(mapsss.get(i));
                }
                adapter.notifyDataSetChanged();  //刷新adpter
                // Deleting is offered only when more than one row exists, so the button cannot
                // remove the first row.
                if (mapsss.size() > 1) {
                    delSon.setVisibility(View.VISIBLE);
                }
            }
        });
        RxView.clicks(delSon).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // Only the last row goes. Its map stays in mapz but is no longer read, because
                // save and validation only visit rows 1 to mapsss.size().
                mapsss.remove(mapsss.size() - 1);
                listsMap.remove(listsMap.size() - 1);
                Itemlists.clear();
                for (int i = 0; i < mapsss.size(); i++) {
                    Itemlists.addAll(mapsss.get(i));
                }
               // Zero or one remaining row hides the button again; more keeps it shown.
               if (mapsss.size()==0){
                   delSon.setVisibility(View.GONE);
               }
               else if (mapsss.size()==1){
                   delSon.setVisibility(View.GONE);
               }else {
                   delSon.setVisibility(View.VISIBLE);
               }
                // Refreshes the nested child adapter created during the marker's bind as well as
                // the outer one.
                adapter.InsertData();
            }
        });
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                    finish();
            }
        });
        // throttleFirst drops further taps for two seconds after one is handled, so a double tap
        // sends a single submit.
        RxView.clicks(save).throttleFirst(2,TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {
                       // postAction shows its own toast and returns false when a required value is
                       // missing; nothing is sent in that case.
                       if (postAction()){
                           StringBuffer buf = new StringBuffer("");
                           //利用Map的entrySet方法
                           for (Map.Entry<String, Object> entity : map.entrySet()) {
                               buf.append("\""+TextUtils.htmlEncode(entity.getKey()) + "\":" +"\""+TextUtils.htmlEncode(String.valueOf(entity.getValue()))+"\"" + ",");
                           }
                           if (buf.length() > 0) {
                               buf.deleteCharAt(buf.length() - 1);
                               String.format("[{%s}]", buf.toString());
                           }
                           // Collects the map of each live child row, rows 1 through
                           // mapsss.size(), in order.
                           List<Object> list = new ArrayList<>();
                           for (int i = 0; i < mapsss.size(); i++) {
                               parseMapToJson = JsonUtil.parseMapToJson(mapz.get(i));
                               list.add(mapz.get(i + 1));
                           }
                           // The child rows travel inside the main value map, so the posted object
                           // holds the main keys plus a formChildData array.
                           map.put("formChildData", list);
                           String parseMapToJson = JsonUtil.parseMapToJson(map);
                           // The server receives a one-element JSON array wrapping that object.
                           InsertRecord("[" + parseMapToJson + "]");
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
     * Posts the assembled record. subscribeOn runs the call on the IO scheduler and observeOn
     * delivers the result on the main thread, where toasts and finish are called.
     */
    private void InsertRecord(String json) {
        NetBaseUtil.getInstance().InsertChild(Proid+"", linkid + "", json, bean.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<Object>>() {
                    @Override
                    public void onNext(HoleMolde<Object> molde) {
                        // Code 0 is success: the screen closes and the server message is shown.
                        // Code 2 starts the intent returned by Myapplication.LoginOut(), and any
                        // other code only shows the message.
                        if (molde.getResp_code() == 0) {
                            if (molde != null) {
                                finish();
                            }
                            RxToast.normal(molde.getResp_msg());
                        } else if (molde.getResp_code() == 2) {
                            startActivity(Myapplication.LoginOut());
                        } else {
                            RxToast.normal(molde.getResp_msg());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show a generic submit-failed toast and leave
                        // the screen open for another try.
                        RxToast.normal("提交失败");
                    }
                });
    }
//验证方法

    private boolean postAction() {
      // Checks main fields in order until the type-5 marker, which always follows them, so neither
      // the marker nor any child field is tested in this loop.
      for (StageTypeItem.DataBean item :Itemlist){
          if (item.getType()==5){
              break;
          }else {
              if (item.getIsWrite()==1){
                  // Only fields flagged isWrite 1 are required, and their value in map must be a
                  // non-empty string.
                  if (((String)map.get(item.getKey())).isEmpty()){
                      RxToast.normal(item.getName()+"不能为空");
                      return false;
                  }
              }
          }
      }
        // Child rows are checked only when at least one exists.
        if (mapsss.size()>0){
            for (int i=0;i<Itemlists.size();i++){
                if (Itemlists.get(i).getIsWrite()==1){
                    // The row comes from the flat index: with 3 fields per row, index 4 gives 4 /
                    // 3 + 1 = row 2, so the value is read from mapz.get(2). TextUtils.isEmpty
                    // treats a missing value as empty.
                    if (TextUtils.isEmpty(mapz.get(i / Itemlistsa.size() + 1).get(Itemlists.get(i).getKey()))){
                        RxToast.normal(Itemlists.get(i).getName()+"不能为空");
                        // Validation stops at the first missing field and names it in the toast.
                        return false;
                    }
                }
            }
            return  true;
        }else {
            return  true;
        }
    }
    /**
     * Horizontal list of attachment ids for a main-form field. Each bind looks the id up through
     * QueryFile to show its saved name and file-type icon.
     */
    class gridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public gridAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView name = helper.getView(R.id.name);
            QueryFile(name, (ImageView) helper.getView(R.id.image), item);
        }
    }

    /**
     * The same attachment list as gridAdapter, used for child-table cells.
     */
    class gridAdapters extends BaseQuickAdapter<String, BaseViewHolder> {
        public gridAdapters(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView name = helper.getView(R.id.name);
            QueryFile(name, (ImageView) helper.getView(R.id.image), item);
        }
    }

    //时间选择器
    private void showDateDialog(TextView birthday, String name) {
        Calendar instance = Calendar.getInstance();
        TimePickerView build;
        Calendar instance1 = Calendar.getInstance();
        instance1.set(1910, 1, 1);
        // The picker shows year, month and day only, limited to 1940 through 2100, and opens on
        // today's date through setDate below.
        TimePickerView builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is written to the row's TextView as yyyy-MM-dd. The row's
                // textChanges subscription then stores that text in map or mapz.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String format1 = format.format(date);
                birthday.setText(format1);
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setDividerColor(getResources().getColor(R.color.nnn))
                .isCyclic(true)//是否循环滚动
                .setOutSideCancelable(true)//点击外部dismiss
                .isCenterLabel(true) //是否只显示中间的label
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRange(1940, 2100)
                .setTitleColor(getResources().getColor(R.color.nnn))
                .setTitleSize(DensityUtil.px2dip(this, getResources().getDimension(R.dimen.sp_12)))
                .setTitleText(name)
                .setCancelColor(getResources().getColor(R.color.nnn))
                .build();
        build = builder;
        build.setDialogOutSideCancelable(true);
        build.setDate(instance);
        build.show();
    }

    //对于会签的附件查询
    private void QueryFile(TextView view, ImageView mageView, String s) {
        // Fetches metadata for one attachment id. On code 0 it shows the stored name, or an empty
        // string when there is none, and an icon chosen from the file type; failures leave the row
        // as it was bound.
        NetBaseUtil.getInstance().QueryFile(bean.getToken(), s + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<FilePostBean>>() {
                    @Override
                    public void onNext(HoleMolde<FilePostBean> molde) {
                        if (molde.getResp_code() == 0) {
                            view.setText(molde.getDatas().getSaveName() == null ? "" : molde.getDatas().getSaveName());
                            int fileIcon = FileUtils.getFileIcon(molde.getDatas().getFileType() + "");
                            Glide.with(UpPartDetailActivitys.this).load(fileIcon).into(mageView);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    //会签文件下载
    private void QueryUrl(String url) {
        // A loading dialog that cannot be cancelled covers the download, and each outcome below
        // dismisses it.
        RxDialog loadData = new RxDialog(this);
        loadData.setContentView(R.layout.loading_data);
        loadData.setCanceledOnTouchOutside(false);
        loadData.setCancelable(false);
        loadData.show();
        NetBaseUtil.getInstance().GETurl(bean.getToken(), url + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<FilePostBean>>() {
                    @Override
                    public void onNext(HoleMolde<FilePostBean> molde) {
                        if (molde.getResp_code() == 0) {
                            // saveLibrary is passed to DownLoadUtil as the download source, and
                            // saveName becomes the local file name in the public Downloads folder.
                            String saveLibrary = molde.getDatas().getSaveLibrary();
                            String saveName = molde.getDatas().getSaveName();
                            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                            // String.valueOf turns a null name into the text "null", so a target
                            // is still resolved in that case.
                            File target = resolveDownloadTarget(path, String.valueOf(saveName));
                            if (target == null) {
                                loadData.dismiss();
                                RxToast.normal("文件下载失败");
                                return;
                            }
                            // On finish the dialog closes and the file goes to a viewer; on
                            // failure the toast is posted to the UI thread.
                            DownLoadUtil.download(saveLibrary, target.getPath(), new DownloadListener() {
                                @Override
                                public void onProgress(int currentLength) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    });
                                }

                                @Override
                                public void onFinish(File file) {
                                    // The dialog closes before the viewer is launched.
                                    loadData.dismiss();
                                    openFile(file);
                                }

                                @Override
                                public void onPause() {

                                }

                                @Override
                                public void onRestart() {

                                }

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFail(String errMsg) {
                                    loadData.dismiss();
                                    UpPartDetailActivitys.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            RxToast.normal("文件下载失败");
                                        }
                                    });

                                }
                            });
                        } else {
                            loadData.dismiss();
                            RxToast.normal("文件下载失败");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error the dialog closes without a message.
                        loadData.dismiss();
                    }
                });
    }

    //下载目标文件，必须位于下载目录之内
    private static File resolveDownloadTarget(String dir, String name) {
        // Returns name resolved inside dir, or null when it resolves anywhere else or
        // canonicalisation throws.
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            // Both paths are canonical, so ".." parts and symbolic links are already resolved:
            // "report.pdf" gives a path under base and passes, while "../report.pdf" lands in
            // base's parent and is rejected. Appending the separator also stops a sibling folder
            // whose name merely starts with base's name from matching.
            if (target.getPath().startsWith(base.getPath() + File.separator)) {
                return target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    //打开文件用那个类型解析器。
    private void openFile(File file) {
        try {
            // NEW_TASK lets the viewer start in its own task.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = FileUtils.getMIMEType(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //安卓7.0以上
                //通过FileProvider创建一个content类型的Uri，进行封装
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                        file);
                intent.setDataAndType(uri, type);
                // Grants access to the content URI to each app that can handle the intent before
                // the intent is started.
                grantUriPermission(this, uri, intent);
            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            startActivity(intent); //这里最好try一下，有可能会报错。
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> RxToast.normal("无法打开该文件"));
        }
    }

    //给能打开该文件的应用授予读写权限
    private static void grantUriPermission(Context context, Uri saveUri, Intent intent) {
        // MATCH_DEFAULT_ONLY returns the activities that startActivity could choose for this
        // implicit intent.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, saveUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    //选择文件
    protected void selectFileFromLocal(int pos) {  //2...打开系统文件选择器
        // Accepts any type, limited to openable content; the result arrives in onActivityResult
        // with request code 4400.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型
        // The pos extra is not read back from the result; the filepos field carries the position
        // instead.
        intent.putExtra("pos", pos);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);//启动intent
    }

    /**
     * Same picker for a child-table cell, returning with request code 4500. The cell is identified
     * by filepos and tempPosition.
     */
    protected void selectFileFromLocals(int pos, int postemp) {  //2...打开系统文件选择器
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型
        intent.putExtra("pos", pos);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILES);//启动intent
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//3.选择系统返回的资源文件
        super.onActivityResult(requestCode, resultCode, data);
        // Stays null when the result carries no Intent.
        Uri uri = null;
        switch (requestCode) {
            case 4400:
                if (requestCode == REQUEST_CODE_SELECT_FILE) {//  接收选择文件返回数据
                    if (null != data) {
                        uri = data.getData();
                    }
                    if (Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri) != null) {
                        uploadFile(new File(Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri)), filepos);
                    } else {
                        Log.e("myace", "shibai");
                    }
                }
                break;
            case 4500:
                if (requestCode == REQUEST_CODE_SELECT_FILES) {//  接收选择文件返回数据
                    if (null != data) {
                        uri = data.getData();
                    }
                    if (Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri) != null) {
                        // The child upload needs both the flat cell index and the 1-based row that
                        // were recorded when the picker was opened.
                        uploadFiles(new File(Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri)), filepos, tempPosition);
                    } else {
                        Log.e("myace", "shibai");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads one file for the main field at pos. pos is a layout position in the outer list, and
     * it also indexes Itemlist because no header is added.
     */
    private void uploadFile(File file, int pos) {
        RxDialog dialog = new RxDialog(this);
        dialog.setContentView(R.layout.loading_data);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The whole file is sent as a multipart part named file, under its own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // The upload is tied to linkid and Proid, the same pair the submit uses.
        NetBaseUtil.getInstance().UploadLinkFile(bean.getToken(), linkid + "",Proid+"", part)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<FilePostBean>>() {
                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(HoleMolde<FilePostBean> molde) {
                        if (molde.getResp_code() == 0) {
                            // The returned id is appended with a slash: an existing value "12" and
                            // new id 15 give "12/15", and an empty value simply becomes "15".
                            // DetailAdapter splits on the same slash to list the attachments.
                            if (!TextUtils.isEmpty((String) map.get(Itemlist.get(pos).getKey()))) {
                                map.put(Itemlist.get(pos).getKey(), (map.get(Itemlist.get(pos).getKey()) + "") + "/" + molde.getDatas().getId());
                            } else {
                                map.put(Itemlist.get(pos).getKey(), molde.getDatas().getId() + "");
                            }
                            // Rebinding redraws the field with its new id list.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Same upload for a child-table cell: pos indexes Itemlists, and postemp is the 1-based row in
     * mapz.
     */
    private void uploadFiles(File file, int pos, int postemp) {
        RxDialog dialog = new RxDialog(this);
        dialog.setContentView(R.layout.loading_data);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        NetBaseUtil.getInstance().UploadLinkFile(bean.getToken(), linkid + "",Proid+"", part)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<FilePostBean>>() {
                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(HoleMolde<FilePostBean> molde) {
                        if (molde.getResp_code() == 0) {
                            // Appends to that row's value by the same slash rule as uploadFile, so
                            // each row keeps its own attachments.
                            if (!TextUtils.isEmpty(mapz.get(postemp).get(Itemlists.get(pos).getKey()))) {
                                mapz.get(postemp).put(Itemlists.get(pos).getKey(), (mapz.get(postemp).get(Itemlists.get(pos).getKey()) + "") + "/" + molde.getDatas().getId());
                            } else {
                                mapz.get(postemp).put(Itemlists.get(pos).getKey(), molde.getDatas().getId() + "");
                            }
                            // Rebinds both lists so the cell shows the new attachment.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Loads the main field definitions for linkid.
     */
    private void GetTail() {
        NetBaseUtil.getInstance().getByLink(bean.getToken(), linkid + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<StageTypeItem>() {
                    @Override
                    public void onCompleted() {
                        // Loading has ended, so an empty result may now show the empty view.
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void success(StageTypeItem data) {
                            if (data != null) {
                                if (data.getData() != null) {
                                    // Inserted at the front so the fields come before the child
                                    // marker even when GetTails answered first.
                                    Itemlist.addAll(0, data.getData());
                                    Itemlistz.addAll(data.getData());
                                    for (StageTypeItem.DataBean daata : data.getData()) {
                                        // Each main field starts at its default value or an empty
                                        // string, so later String casts of map values find text,
                                        // not null.
                                        map.put(daata.getKey(), daata.getDefaultValue() == null ? "" : daata.getDefaultValue());
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                    }

                    @Override
                    protected void failed(String data) {
                        RxToast.normal(data);
                    }
                });
    }

    /**
     * Loads the child-table template for linkid. A non-empty template turns on the child section
     * with one initial row.
     */
    private void GetTails() {
        NetBaseUtil.getInstance().getByLinkSon(bean.getToken(), linkid + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<StageTypeItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e.toString() + "err");
                    }

                    @Override
                    protected void success(StageTypeItem item) {
                        if (item != null) {
                            if (item.getData() != null) {
                                if (item.getData().size() > 0) {
                                    // The marker carries only type 5, which makes DetailAdapter
                                    // bind the nested child table at its position.
                                    StageTypeItem.DataBean type = new StageTypeItem.DataBean();
                                    type.setType(5);
                                    delSon.setVisibility(View.GONE);
                                    addSon.setVisibility(View.VISIBLE);
                                    // Appended after whatever GetTail has already inserted;
                                    // GetTail's later inserts go in front of it.
                                    Itemlist.add(type);
                                    Itemlists.addAll(item.getData());
                                    Itemlistsa.addAll(item.getData());
                                    // Inserted as row 0 of mapsss; its values live in mapz under
                                    // key 1.
                                    mapsss.add(0, item.getData());
                                    for (int i=0;i<item.getData().size();i++){
                                        maps.put(item.getData().get(i).getKey(), item.getData().get(i).getDefaultValue()==null?"":item.getData().get(i).getDefaultValue());
                                    }
                                    // maps is the value map of that first row.
                                    mapz.put(1, maps);
                                    listsMap.put(0, new ArrayList<String>());
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            UpPartDetailActivitys.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    delSon.setVisibility(View.GONE);
                                    addSon.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    @Override
                    protected void failed(String data) {
                        // A failed load hides both buttons, leaving the form without a child
                        // section.
                        delSon.setVisibility(View.GONE);
                        addSon.setVisibility(View.GONE);
                    }
                });
    }

    //适配器，按item类型加载不同布局  0--文本  2--会签  3--时间选择  5--子表
    class DetailAdapter extends BaseQuickAdapter<StageTypeItem.DataBean, BaseViewHolder> {
        /**
         * Attachment adapter of the most recently bound type-2 row, replaced on every such bind.
         */
        private gridAdapter adapters;

        public DetailAdapter(@Nullable List<StageTypeItem.DataBean> data) {
            super(data);

            // The view type is the field's own type value. Type 4 has a layout but no case in
            // convert, so such rows show the bare layout.
            setMultiTypeDelegate(new MultiTypeDelegate<StageTypeItem.DataBean>() {
                @Override
                protected int getItemType(StageTypeItem.DataBean dataBean) {
                    return dataBean.getType();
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
        protected void convert(BaseViewHolder helper, StageTypeItem.DataBean item) {
            // Offset passed to SonAdapter: for the marker placed after 4 main fields, at position
            // 4, p is 4 - 4 + 1 = 1. SonAdapter reads a positive value as a request to show stored
            // row values rather than defaults.
            int p = helper.getLayoutPosition() - Itemlistz.size() + 1;
            switch (helper.getItemViewType()) {
                case 0:
                    // The view is handed over before its text is reset; the subscription from this
                    // recycled view's previous bind sits in its R.id.name_value tag.
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    helper.setText(R.id.name, item.getName());
                    ((EditText) helper.getView(R.id.name_value)).setHint("请输入" + item.getName());
                    // Shows the stored value or clears the box, so a recycled view never keeps
                    // another field's text.
                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        helper.setText(R.id.name_value, (String) map.get(item.getKey()));
                    } else {
                        helper.setText(R.id.name_value, "");
                    }
                    // textChanges emits the current text at once and then each edit. Every
                    // emission is written to map under this field's key, so map always matches the
                    // box.
                    RxTextView.textChanges((EditText) helper.getView(R.id.name_value)).subscribe(new io.reactivex.rxjava3.core.Observer<CharSequence>() {
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                            // Keeps the Disposable on the view so the next bind can reach it
                            // through the tag.
                            helper.getView(R.id.name_value).setTag(R.id.name_value, d);
                        }

                        @Override
                        public void onNext(@io.reactivex.rxjava3.annotations.NonNull CharSequence charSequence) {
                            map.put(item.getKey(), charSequence.toString());
                        }

                        @Override
                        public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    break;
                case 1:
                    // Multi-line text, using the same read, reset and watch steps as type 0 on the
                    // exlinEditext view, with its Disposable under the same tag key.
                    helper.setText(R.id.name, item.getName());
                    ((EditText) helper.getView(R.id.exlinEditext)).setHint("请输入" + item.getName());
                    Utils.disposeTextListener(helper.getView(R.id.exlinEditext));
                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        helper.setText(R.id.exlinEditext, (String) map.get(item.getKey()));
                    } else {
                        helper.setText(R.id.exlinEditext, "");
                    }
                    RxTextView.textChanges((EditText) helper.getView(R.id.exlinEditext)).subscribe(new io.reactivex.rxjava3.core.Observer<CharSequence>() {
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                            helper.getView(R.id.exlinEditext).setTag(R.id.name_value, d);
                        }

                        @Override
                        public void onNext(@io.reactivex.rxjava3.annotations.NonNull CharSequence charSequence) {
                            map.put(item.getKey(), charSequence.toString());
                        }

                        @Override
                        public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    break;
                case 2:  //2.会签
                    // A fresh id list on every bind: "12/15" in map gives the items "12" and "15",
                    // and empty pieces, such as the one in "12//15", are dropped.
                    List<String> list = new ArrayList<>();
                    adapters = new gridAdapter(R.layout.item_four_detail_layout, list);
                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        String[] s = ((String) map.get(item.getKey())).split("/");
                        if (s.length > 0) {
                            for (int i = 0; i < s.length; i++) {
                                if (!TextUtils.isEmpty(s[i])) {
                                    list.add(s[i]);
                                }
                            }
                        }
                    }
                    helper.setText(R.id.name, item.getName());
                    RecyclerView recycle = helper.getView(R.id.recycle);
                    ImageView chose = helper.getView(R.id.chose);
                    recycle.setLayoutManager(new LinearLayoutManager(UpPartDetailActivitys.this, RecyclerView.HORIZONTAL, false));
                    recycle.setAdapter(adapters);
                    adapters.notifyDataSetChanged();
                    chose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row's layout position is remembered for onActivityResult, after
                            // which uploadFile appends the new id to this field.
                            filepos = helper.getLayoutPosition();
                            selectFileFromLocal(filepos);
                        }
                    });
                    adapters.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Tapping an attachment downloads it and opens it in a viewer.
                            QueryUrl(list.get(position) + "");
                        }
                    });
                    break;
                case 3:
                    helper.setText(R.id.name, item.getName());
                    // Each tap opens the date dialog, which writes into this row's TextView.
                    RxView.clicks((RelativeLayout) helper.getView(R.id.layout)).subscribe(new io.reactivex.rxjava3.core.Observer<Unit>() {
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@io.reactivex.rxjava3.annotations.NonNull Unit unit) {
                            showDateDialog((TextView) helper.getView(R.id.name_value), "请选择" + item.getName());
                        }

                        @Override
                        public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                            System.out.println(e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    }); //时间选择器
                    ((TextView) helper.getView(R.id.name_value)).setHint("请选择" + item.getName());
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        helper.setText(R.id.name_value, (String) map.get(item.getKey()));
                    } else {
                        helper.setText(R.id.name_value, "");
                    }
                    // Date rows store their text the same way as text rows, so picking a date
                    // updates map through this subscription.
                    RxTextView.textChanges((TextView) helper.getView(R.id.name_value)).subscribe(new io.reactivex.rxjava3.core.Observer<CharSequence>() {
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                            helper.getView(R.id.name_value).setTag(R.id.name_value, d);
                        }

                        @Override
                        public void onNext(@io.reactivex.rxjava3.annotations.NonNull CharSequence charSequence) {
                            map.put(item.getKey(), charSequence.toString());
                        }

                        @Override
                        public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    break;
                case 5: //孩子
                    // Nested list showing every child row; nested scrolling is off so the outer
                    // list carries it.
                    RecyclerView recycleSon = helper.getView(R.id.recycle);
                    recycleSon.setNestedScrollingEnabled(false);
                    recycleSon.setLayoutManager(new LinearLayoutManager(UpPartDetailActivitys.this, RecyclerView.VERTICAL, false));
                    // Kept in a field so the delete handler can refresh it. The adapter wraps
                    // Itemlists itself, so rows added to or removed from that list show on the
                    // next notify.
                    sonAdapter1 = new SonAdapter(Itemlists, recycleSon, p);
                    recycleSon.setAdapter(sonAdapter1);
                    sonAdapter1.notifyDataSetChanged();
                    break;
            }
        }

        /**
         * Signals an insertion at pos on the last bound attachment adapter, then redraws the outer
         * list.
         */
        protected void InsertData(int posi, int pos) {
            adapters.notifyItemInserted(pos);
            adapter.notifyDataSetChanged();
        }

        /**
         * Redraws both the child and outer lists. It needs the marker to have been bound already,
         * because that bind creates sonAdapter1.
         */
        public void InsertData() {
            sonAdapter1.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders the child rows from Itemlists. A cell's row is its layout position divided by the
     * template size, plus one, and the cell reads and writes its values in mapz for that row.
     */
    class SonAdapter extends BaseQuickAdapter<StageTypeItem.DataBean, BaseViewHolder> {
        private gridAdapters adapterss;
        /**
         * Offset from DetailAdapter; when it is positive, cells show the values stored in mapz,
         * otherwise the template defaults.
         */
        private int position;
        private RecyclerView view;

        public SonAdapter(@Nullable List<StageTypeItem.DataBean> data, RecyclerView view, int position) {
            super(data);
            this.view = view;
            this.position = position;
            setMultiTypeDelegate(new MultiTypeDelegate<StageTypeItem.DataBean>() {
                @Override
                protected int getItemType(StageTypeItem.DataBean dataBean) {
                    return dataBean.getType();
                }
            });
            // Type 0 uses its own layout; the other types share the main adapter's layouts.
            getMultiTypeDelegate()
                    .registerItemType(0, R.layout.item_ones_layout)
                    .registerItemType(1, R.layout.item_two_layout)
                    .registerItemType(2, R.layout.item_four_layout)
                    .registerItemType(3, R.layout.item_three_layout)
                    .registerItemType(4, R.layout.item_five_layout)
                    .registerItemType(5, R.layout.item_six_layout);
        }


        @Override
        protected void convert(BaseViewHolder helper, StageTypeItem.DataBean item) {
            switch (helper.getItemViewType()) {
                // Row number from the layout position: with 3 fields per row, position 5 gives 5 /
                // 3 + 1 = row 2.
                case 0: {
                    //子表序号，从1开始
                    int iz = (helper.getLayoutPosition() / Itemlistsa.size()) + 1;
                    ((EditText) helper.getView(R.id.name_value)).setHint("请输入" + item.getName());
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    if (position>0) {
                        String s = mapz.get(iz).get(item.getKey());
                        if (!TextUtils.isEmpty(s)) {
                            helper.setText(R.id.name_value, s);
                        } else {
                            helper.setText(R.id.name_value, "");
                        }
                    } else {
                        helper.setText(R.id.name_value, item.getDefaultValue() ==null?"":item.getDefaultValue()); //预录入
                    }
                    helper.setText(R.id.name, item.getName());
                    // Watchers are attached only once at least one row map exists.
                    if (mapz.size()>0) {
                        // skip(1) drops the immediate emission of the text just set, so binding
                        // alone never writes a value back. Real edits are stored HTML-encoded in
                        // the row's map.
                        RxTextView.textChanges((EditText) helper.getView(R.id.name_value)).skip(1).subscribe(new io.reactivex.rxjava3.core.Observer<CharSequence>() {
                            @Override
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                                helper.getView(R.id.name_value).setTag(R.id.name_value, d);
                            }

                            @Override
                            public void onNext(@io.reactivex.rxjava3.annotations.NonNull CharSequence charSequence) {
                                mapz.get(iz).put(item.getKey(), TextUtils.htmlEncode(charSequence.toString()));
                            }

                            @Override
                            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                                RxToast.error("异常" + e.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }
                    break;
                }
                case 1: {
                    // Same row formula as type 0.
                    int pp = (helper.getLayoutPosition() / Itemlistsa.size()) + 1;
                    Utils.disposeTextListener(helper.getView(R.id.exlinEditext));
                    // The default is set first and then replaced by the stored value or the
                    // default below.
                    helper.setText(R.id.exlinEditext, item.getDefaultValue());
                    helper.setText(R.id.name, item.getName());
                    ((EditText) helper.getView(R.id.exlinEditext)).setHint("请输入" + item.getName());
                    if (position>0) {
                        String s = mapz.get(pp).get(item.getKey());
                        if (!TextUtils.isEmpty(s)) {
                            helper.setText(R.id.exlinEditext, s);
                        } else {
                            helper.setText(R.id.exlinEditext, "");
                        }
                    } else {
                        helper.setText(R.id.exlinEditext, item.getDefaultValue() ==null?"":item.getDefaultValue()); //预录入
                    }
                    if (mapz.size()>0) {
                        // The lambda subscription's Disposable is stored straight into the tag for
                        // the next bind.
                        helper.getView(R.id.exlinEditext).setTag(R.id.name_value, RxTextView.textChanges((EditText) helper.getView(R.id.exlinEditext)).skip(1).subscribe(charSequence -> {
                            mapz.get(pp).put(item.getKey(), TextUtils.htmlEncode(charSequence.toString()));
                        }));
                    }

                    break;
                }
                case 2: {  //2.会签
                    // iz is the 1-based row, and izs is the cell's position in the flat child
                    // list.
                    int iz = (helper.getLayoutPosition() / Itemlistsa.size()) + 1;
                    int izs = helper.getLayoutPosition();
                    System.out.println(izs+"izss" + iz + "iz" + mapz.get(iz).get(item.getKey()));
                    List<String> list = new ArrayList<>();
                    // Each bind replaces this cell's id list, so ids are parsed again from mapz
                    // rather than piling up.
                    mapssss.put(helper.getLayoutPosition(),list);
                    System.out.println(izs+"izss"+iz+"iz"+mapz.get(iz).get(item.getKey())+"mapz"+mapssss.toString());
                    // adapterss holds only the last bound cell's adapter; the click handler below
                    // reads ids through mapssss by cell position instead.
                    adapterss = new gridAdapters(R.layout.item_four_detail_layout, mapssss.get(izs));
                    // Same slash split as the main attachment field, reading this row's value.
                    if (!TextUtils.isEmpty(mapz.get(iz).get(item.getKey()))) {
                        String[] s = (mapz.get(iz).get(item.getKey()) + "").split("/");
                        if (s.length > 0) {
                            for (int i = 0; i < s.length; i++) {
                                if (!TextUtils.isEmpty(s[i])) {
                                    mapssss.get(izs).add(s[i]);
                                }
                            }
                        }
                    }
                    helper.setText(R.id.name, item.getName());
                    RecyclerView recycle = helper.getView(R.id.recycle);
                    ImageView chose = helper.getView(R.id.chose);
                    recycle.setLayoutManager(new LinearLayoutManager(UpPartDetailActivitys.this, RecyclerView.HORIZONTAL, false));
                    recycle.setAdapter(adapterss);
                  adapterss.notifyDataSetChanged();
                    chose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cell position and row are stored in fields because the picker
                            // result comes back through onActivityResult; uploadFiles uses them to
                            // find the row map and the key.
                            filepos = helper.getLayoutPosition(); //2级
                            tempPosition = iz;  //1级
                            selectFileFromLocals(filepos, tempPosition);
                        }
                    });
                    adapterss.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Resolves the tapped id through this cell's list in mapssss and
                            // downloads it.
                            QueryUrl(mapssss.get(izs).get(position) + "");
                        }
                    });
                    break;
                }
                case 3: {
                    int iz = (helper.getLayoutPosition() / Itemlistsa.size()) + 1;
                    helper.setText(R.id.name, item.getName());
                    // Opens the date dialog on tap; the chosen date lands in this cell's TextView.
                    RxView.clicks((RelativeLayout) helper.getView(R.id.layout)).subscribe(new io.reactivex.rxjava3.core.Observer<Unit>() {
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@io.reactivex.rxjava3.annotations.NonNull Unit unit) {
                            showDateDialog((TextView) helper.getView(R.id.name_value), "请选择" + item.getName());
                        }

                        @Override
                        public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });   //时间选择器
                    ((TextView) helper.getView(R.id.name_value)).setHint("请选择" + item.getName());
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    // Shows the stored row value when the offset is positive, and the template
                    // default otherwise.
                    if (position>0) {
                        String s = mapz.get(iz).get(item.getKey());
                        if (!TextUtils.isEmpty(s)) {
                            helper.setText(R.id.name_value, s);
                        } else {
                            helper.setText(R.id.name_value, "");
                        }
                    } else {
                        helper.setText(R.id.name_value, item.getDefaultValue() ==null?"":item.getDefaultValue()); //预录入
                    }
                    if (mapz.size()>0) {
                        System.out.println(mapz.size()+"[[[["+helper.getLayoutPosition());
                        // skip(1) ignores the text just bound. Later changes, including a picked
                        // date, are saved HTML-encoded into this row's map.
                        helper.getView(R.id.name_value).setTag(R.id.name_value, RxTextView.textChanges((TextView) helper.getView(R.id.name_value)).skip(1).subscribe(charSequence -> {
                            mapz.get(iz).put(item.getKey(), TextUtils.htmlEncode(charSequence.toString()));
                        }));
                    }

                    break;
                }
            }
        }

        /**
         * Signals an insertion on the last bound cell adapter at position, then redraws the outer
         * list.
         */
        public void noti(int fromPosition, int position) {
            adapterss.notifyItemInserted(position);
            adapter.notifyDataSetChanged();
        }

        protected void InsertData(int posi, int pos) {
            adapterss.notifyItemInserted(pos);
            adapter.notifyDataSetChanged();
        }
    }
}
