/*
 * Shows a form whose fields are loaded from the server for the link id in the launching intent,
 * and saves the filled-in values as one record. onCreate reads the intent extras and cached user,
 * then GetTail fills Itemlist with field definitions and seeds map with each field's default.
 * DetailAdapter binds each field by type and writes every edit back into map, which is the single
 * shared store of field key to value. File fields append uploaded file ids to map through
 * selectFileFromLocal, onActivityResult and uploadFile, and open attachments through QueryUrl and
 * openFile. Save checks required fields with postAction, serialises map and sends it with
 * InsertRecord, which broadcasts the result and closes the screen.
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
import com.obnedor.nei.com.Moldle.StageListBean;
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

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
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

public class PartDetailActivity extends HoleBaseActivity {
    @BindView(R.id.top)
    StatusBarHeightView top;

    @BindView(R.id.rel)
    RelativeLayout rel;
    /**
     * Cached user read in onCreate; its token goes with every request, so it must be loaded before
     * GetTail runs.
     */
    private UserBean bean;
    private int typeid;
    private int stageid;
    /**
     * Selects which field definitions GetTail loads; it is also sent with the saved record,
     * alongside typeid and stageid.
     */
    private int linkid;
    private View empty;
    private int Processid;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    private DetailAdapter adapter;
    private List<JavaBean> list;
    /**
     * Field definitions in display order; it is the adapter's own data list, so an adapter
     * position is also an index here.
     */
    private List<StageTypeItem.DataBean> Itemlist;
    /**
     * Field key to current value; being a TreeMap, the saved record lists keys in sorted order.
     */
    private TreeMap<String, String> map;
    /**
     * Passed through unchanged to the insert request.
     */
    private String process;
    /**
     * Read from the "ProcessId" extra and sent with the saved record, while processid from the
     * "Id" extra is sent with uploads.
     */
    private int Proid;
    /**
     * Tags the file-chooser result so onActivityResult can recognise it.
     */
    private int REQUEST_CODE_SELECT_FILE = 4400;
    private int filepos;//选择文件的位置
    private int processid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.pary_detail_activity);
        ButterKnife.bind(this);
        bean = (UserBean) FileUtils.getObject(this, "User");
        // Missing integer extras default to 0.
        typeid = getIntent().getIntExtra("typeId", 0);
        stageid = getIntent().getIntExtra("stageId", 0);
        linkid = getIntent().getIntExtra("Linkid", 0);
        processid = getIntent().getIntExtra("Id", 0);
        Proid = getIntent().getIntExtra("ProcessId", 0);
        process = getIntent().getStringExtra("process");
        System.out.println(process+"processtypeid"+typeid+"stageid"+stageid+"linid"+linkid+"processid"+processid+"Proid"+Proid);
        list = new ArrayList<>();
        Itemlist = new ArrayList<>();
        map = new TreeMap<>();
        empty = View.inflate(this, R.layout.empty_view, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(manager);
        // The adapter wraps Itemlist itself, so GetTail only needs addAll plus a notify to show
        // rows.
        adapter = new DetailAdapter(Itemlist);
        adapter.bindToRecyclerView(recycle);
        adapter.setEmptyView(empty);
        // Kept off while loading so the empty view does not flash; GetTail's onCompleted and
        // onError turn it on.
        adapter.isUseEmpty(false);
        recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        GetTail();
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });
        // throttleFirst drops further taps for two seconds after one is handled, so a double tap
        // sends only one record.
        RxView.clicks(save).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                if (postAction()) {
                    StringBuffer sb = new StringBuffer("");
                    Set set = map.entrySet();
                    System.out.println(JsonUtil.parseMapToJson(map)+"ppppppp");
                    for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        // Each entry becomes "key":"value", with both sides HTML-encoded so quotes
                        // cannot break the string; map {a="1", b="x\"y"} gives
                        // "a":"1","b":"x&quot;y",.
                        sb.append("\"" + TextUtils.htmlEncode((String) entry.getKey()) + "\""+":\""+TextUtils.htmlEncode((String)entry.getValue())+"\",");
                    }

                    // An empty map sends nothing; otherwise the trailing comma is dropped and the
                    // text wrapped, giving [{"a":"1","b":"x&quot;y"}] for the example above.
                    if(sb.length() > 0){
                        sb.deleteCharAt(sb.length() - 1);
                        String str= String.format("[{%s}]",sb.toString());
                        InsertRecord(str);
                        System.out.println(JsonUtil.parseMapToJson(map)+"ppppppp"+str);

                    }
                }
            }
        });
        lists = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Called after the view, adapter, listeners and first request are already set up.
        super.onCreate(savedInstanceState);
    }

    /**
     * Sends the record on an io thread with results on the main thread. A non-null result is
     * broadcast as a MessageEvent with code 6 carrying the returned data, and the screen closes; a
     * null result leaves the screen open silently. A server refusal shows the server's message and
     * a transport error a generic failure toast.
     */
    private void InsertRecord(String recorddetail) {
        NetBaseUtil.getInstance().insertmap(bean.getToken(), "" + Proid, process, "" + stageid, "" + typeid, "" + linkid, recorddetail).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<StageListBean.DataBean >() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RxToast.normal("保存失败");
            }

            @Override
            protected void success(StageListBean.DataBean bean) {
                if (bean!=null){
                    MessageEvent event=new MessageEvent(6,"",bean);
                    EventBus.getDefault().post(event);
                    PartDetailActivity.this.finish();

                }

            }

            @Override
            protected void failed(String errorThrowable) {
                RxToast.normal(errorThrowable);
            }
        });
    }

    /**
     * Checks fields in display order and stops at the first required one (isWrite == 1) whose
     * value is empty, naming it in a toast. It relies on GetTail having put a value into map for
     * every listed key.
     */
    private boolean postAction() {
        for (StageTypeItem.DataBean item : Itemlist) {
            if (item.getIsWrite() == 1) {
                if (map.get(item.getKey()).isEmpty()) {
                    RxToast.normal(item.getName() + "不能为空");
                    return false;
                }

            }
        }
        return true;

    }


    /**
     * Chooses a row layout from each item's type: 0 and 1 are text inputs, 2 a list of attached
     * files with a chooser button, 3 a date field filled by a picker.
     */
    class DetailAdapter extends BaseQuickAdapter<StageTypeItem.DataBean, BaseViewHolder> {
        /**
         * Grid adapter from the most recent type-2 bind; InsertData refreshes this one.
         */
        private gridAdapter adapters;

        public DetailAdapter(@Nullable List<StageTypeItem.DataBean> data) {
            super(data);
            setMultiTypeDelegate(new MultiTypeDelegate<StageTypeItem.DataBean>() {
                @Override
                protected int getItemType(StageTypeItem.DataBean bean) {
                    return bean.getType();
                }
            });
            getMultiTypeDelegate().registerItemType(0, R.layout.item_one_layout)
                    .registerItemType(1, R.layout.item_two_layout)
                    .registerItemType(2, R.layout.item_four_layout)
                    .registerItemType(3, R.layout.item_three_layout)
                    .registerItemType(4, R.layout.item_five_layout);

        }

        /**
         * Redrawing the whole list rebinds every type-2 row from map, so a newly appended file id
         * shows up as a new cell.
         */
        protected void InsertData(int pos, int total) {
            adapters.notifyItemInserted(total);
            PartDetailActivity.this.adapter.notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, StageTypeItem.DataBean bean) {
            switch (helper.getItemViewType()) {
                case 0:
                    helper.setText(R.id.name, bean.getName());
                    ((EditText) helper.getView(R.id.name_value)).setHint("请输入" + bean.getName());
                    // Runs before the text is reset and before the new subscription is stored in
                    // the view's tag, so a reused row's earlier listener is handled first.
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    if (!TextUtils.isEmpty(map.get(bean.getKey()))) {
                        helper.setText(R.id.name_value, map.get(bean.getKey()));
                    } else {
                        helper.setText(R.id.name_value, "");
                    }
                    // textChanges emits the current text on subscribe as well as on each edit, so
                    // every bind writes the shown text back to map. Like types 1 and 3, this type
                    // stores the text as typed; the save encodes it.
                    helper.getView(R.id.name_value).setTag(R.id.name_value, RxTextView.textChanges((EditText) helper.getView(R.id.name_value)).subscribe(value -> {
                        map.put(bean.getKey(), value.toString());
                    }));
                    break;
                case 1:
                    helper.setText(R.id.name, bean.getName());
                    ((EditText) helper.getView(R.id.exlinEditext)).setHint("请输入" + bean.getName());
                    Utils.disposeTextListener(helper.getView(R.id.exlinEditext));
                    if (!TextUtils.isEmpty(map.get(bean.getKey()))) {
                        helper.setText(R.id.exlinEditext, map.get(bean.getKey()));
                    } else {
                        helper.setText(R.id.exlinEditext, "");
                    }
                    // The tag key is R.id.name_value here too, the same key types 0 and 3 use,
                    // although the view is exlinEditext.
                    helper.getView(R.id.exlinEditext).setTag(R.id.name_value, RxTextView.textChanges((EditText) helper.getView(R.id.exlinEditext)).subscribe(value -> {
                        map.put(bean.getKey(), value.toString());
                    }));
                    break;
                case 2:
                    // Built fresh on each bind from map, so the row always matches the stored ids;
                    // empty pieces from a leading or doubled "/" are skipped.
                    List<String> list = new ArrayList<>();
                    adapters = new gridAdapter(R.layout.item_four_detail_layout, list);
                    // stored value is a "/"-separated list of file ids
                    if (!TextUtils.isEmpty(map.get(bean.getKey()))) {
                        String[] split = map.get(bean.getKey()).split("/");

                        if (split.length > 0) {
                            for (int i = 0; i < split.length; i++) {
                                if (!TextUtils.isEmpty(split[i])) {
                                    list.add(split[i]);
                                }
                            }
                        }

                    }
                    helper.setText(R.id.name, bean.getName());
                    RecyclerView recycleView = helper.getView(R.id.recycle);
                    ImageView image = helper.getView(R.id.chose);
                    LinearLayoutManager manager = new LinearLayoutManager(PartDetailActivity.this);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recycleView.setLayoutManager(manager);
                    recycleView.setAdapter(adapters);
                    adapters.notifyDataSetChanged();
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No header is added, so this position indexes Itemlist directly when
                            // uploadFile stores the new id.
                            filepos = helper.getAdapterPosition();
                            selectFileFromLocal();

                        }
                    });
                    adapters.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Opens the tapped attachment by its file id.
                            QueryUrl("" + list.get(position));

                        }
                    });
                    break;
                case 3:
                    helper.setText(R.id.name, bean.getName());
                    // Tapping the row opens the picker; the chosen date is written into
                    // name_value, and the textChanges subscription below copies it into map.
                    RxView.clicks(helper.getView(R.id.layout)).subscribe(unit -> {
                        showDateDialog(helper.getView(R.id.name_value), "请选择" + bean.getName());
                    });
                    ((TextView) helper.getView(R.id.name_value)).setHint("请选择" + bean.getName());
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    if (!TextUtils.isEmpty(map.get(bean.getKey()))) {
                        helper.setText(R.id.name_value, map.get(bean.getKey()));
                    } else {
                        helper.setText(R.id.name_value, "");
                    }
                    helper.getView(R.id.name_value).setTag(R.id.name_value, RxTextView.textChanges((TextView) helper.getView(R.id.name_value)).subscribe(value -> {
                        map.put(bean.getKey(), value.toString());
                    }));
                    break;

            }

        }
    }

    /**
     * Shows a year-month-day picker, with hours, minutes and seconds turned off, limited to the
     * years 1940 to 2100 and opened at the current date. A confirmed choice is written into the
     * given TextView as yyyy-MM-dd.
     */
    private void showDateDialog(TextView birthday, String s) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1910, 1, 1);

        TimePickerView pvTime = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        birthday.setText(sdf.format(date));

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
                .setTitleSize(DensityUtil.px2dip(this, getResources().getDimension(R.dimen.sp_12)))
                .setTitleText(s)
                .setCancelColor(getResources().getColor(R.color.nnn)).build();
        pvTime.setDialogOutSideCancelable(true);
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    /**
     * One cell per file id; each bind sends its own QueryFile request to fill in the name and
     * icon.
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
     * Fills a cell from the file record: the saved name, or an empty string when it is null, and
     * an icon picked from the file type. Only resp_code 0 changes the cell; other codes and errors
     * leave it as laid out.
     */
    private void QueryFile(TextView filename, ImageView images, String item) {
        NetBaseUtil.getInstance().QueryFile(bean.getToken(), "" + item).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<FilePostBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HoleMolde<FilePostBean> molde) {
                if (molde.getResp_code() == 0) {
                    filename.setText(molde.getDatas().getSaveName() == null ? "" : molde.getDatas().getSaveName());
                    int fileIcon = FileUtils.getFileIcon("" + molde.getDatas().getFileType());
                    Glide.with(PartDetailActivity.this).load(fileIcon).into(images);

                }
            }
        });

    }

    /**
     * Asks the server for the file's record by id, downloads its saveLibrary address into the
     * public Downloads folder under saveName, and opens the finished file.
     */
    private void QueryUrl(String item) {
        // The user cannot dismiss this dialog; only an error, a refused request, an unusable target,
        // a finished or a failed download closes it.
        RxDialog dialogLoading = new RxDialog(this);
        dialogLoading.setContentView(R.layout.loading_data);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.setCancelable(false);
        dialogLoading.show();
        NetBaseUtil.getInstance().GETurl(bean.getToken(), "" + item).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<FilePostBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dialogLoading.dismiss();
            }

            @Override
            public void onNext(HoleMolde<FilePostBean> molde) {
                if (molde.getResp_code() == 0) {
                    String saveLibrary = molde.getDatas().getSaveLibrary();
                    String saveName = molde.getDatas().getSaveName();
                    // Null when saveName would resolve outside the Downloads folder; see
                    // resolveDownloadTarget.
                    File target = resolveDownloadTarget(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), saveName);
                    if (target == null) {
                        dialogLoading.dismiss();
                        RxToast.normal("文件下载失败");
                        return;
                    }
                    DownLoadUtil.download(saveLibrary, target.getAbsolutePath(), new DownloadListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(final int results
                        ) {
                            PartDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }



                        @Override
                        public void onFinish(File filed) {
                            dialogLoading.dismiss();
                            openFile(filed);

                        }

                        @Override
                        public void onFail(String errorInfo) {
                            dialogLoading.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RxToast.normal("文件下载失败");
                                }
                            });

                        }

                        @Override
                        public void onRestart() {
                        }

                        @Override
                        public void onPause() {
                        }
                    });
                } else {
                    dialogLoading.dismiss();
                }
            }
        });
    }

    /**
     * Returns the file only when its canonical path, with ".." and links resolved, lies inside
     * dir; a name such as "../x" yields null. The base ends with a separator, so a sibling folder
     * sharing the prefix does not match. A null name becomes the file name "null", and an
     * IOException also yields null.
     */
    private static File resolveDownloadTarget(File dir, String name) {
        try {
            File target = new File(dir, String.valueOf(name));
            String base = dir.getCanonicalPath() + File.separator;
            if (target.getCanonicalPath().startsWith(base)) {
                return target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the file in whichever app handles its MIME type. From Android N a content URI from
     * FileProvider, with the authority package name plus ".fileprovider", is used because file
     * URIs may not be shared there. Any exception, including having no app to open the file, shows
     * a toast instead.
     */
    private void openFile(File file) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = FileUtils.getMIMEType(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //provider authorities
                Uri contentUri = FileProvider.getUriForFile(PartDetailActivity.this, getPackageName() + ".fileprovider", file);
                //Granting Temporary Permissions to a URI
                intent.setDataAndType(contentUri, type);
                grantUriPermission(PartDetailActivity.this, contentUri, intent);
            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> RxToast.normal("无法打开该文件"));
        }
    }


    //Granting Temporary Permissions to a URI
    private static void grantUriPermission(Context context, Uri uri, Intent intent) {
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo info : resInfoList) {
            context.grantUriPermission(info.activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * Lets the user pick any openable file type; the choice returns to onActivityResult with
     * REQUEST_CODE_SELECT_FILE.
     */
    protected void selectFileFromLocal() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    private List<FilePostBean> lists;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a pick is detected by the request code alone.
        if (requestCode == 4400 && requestCode == REQUEST_CODE_SELECT_FILE) {
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
            }

            // Uploads only when the URI resolves to a local file path; otherwise the failure is
            // just logged.
            if (Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri) != null) {
                uploadFile(new File(Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri)), filepos);
            } else {
                Log.e("myace", "shibai");
            }
        }
    }

    /**
     * Sends the file as multipart part "file" under its own name, together with processid. The
     * loading dialog closes on completion or error. On success the returned id is appended with
     * "/" to the value of the field at filepos: "12" plus id 15 becomes "12/15", and an empty
     * value becomes "15".
     */
    private void uploadFile(File file, int pos) {
        RxDialog dialogLoading = new RxDialog(this);
        dialogLoading.setContentView(R.layout.loading_data);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.setCancelable(false);
        dialogLoading.show();
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        NetBaseUtil.getInstance().UploadRecord(bean.getToken(), "" + processid, part).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<FilePostBean>() {
            @Override
            public void onCompleted() {
                dialogLoading.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                dialogLoading.dismiss();
            }

            @Override
            protected void success(FilePostBean postBean) {
                if (postBean != null) {
                    if (!TextUtils.isEmpty(map.get(Itemlist.get(filepos).getKey()))) {
                        map.put(Itemlist.get(filepos).getKey(), map.get(Itemlist.get(filepos).getKey()) + "/" + postBean.getId());
                    } else {
                        map.put(Itemlist.get(filepos).getKey(), "" + postBean.getId());
                    }
                    adapter.InsertData(filepos, lists.size() - 1);


                }

            }

            @Override
            protected void failed(String errorThrowable) {
                RxToast.normal(errorThrowable);

            }
        });

    }

    /**
     * Loads the field definitions for linkid, appends them to Itemlist and seeds map. onCompleted
     * and onError both enable the empty view, so an empty or failed load shows it instead of a
     * blank list.
     */
    private void GetTail() {
        NetBaseUtil.getInstance().getByLink(bean.getToken(), "" + linkid).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<StageTypeItem>() {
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

            @Override
            protected void success(StageTypeItem item) {
                if (item != null) {
                    if (item.getData() != null) {
                        Itemlist.addAll(item.getData());
                        for (StageTypeItem.DataBean dataBean : item.getData()) {
                            // Every field key is seeded here, with an empty string for a null
                            // default, so later lookups for listed items find a value. Defaults
                            // are stored as they are; the save encodes them.
                            map.put(dataBean.getKey(), dataBean.getDefaultValue() == null ? "" : dataBean.getDefaultValue());
                        }
                        adapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            protected void failed(String errorThrowable) {
                RxToast.normal(errorThrowable);

            }
        });

    }
}
