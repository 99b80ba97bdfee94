/*
 * Shows an editable form for one stage record and saves it back to the server. GetTail fetches the
 * field configuration, appends it to Itemlist and seeds map with each key's default value.
 * DetailAdapter draws each entry by its type as a single-line input, a multi-line input, a file
 * list or a date picker, and each widget copies its text into map. File rows upload a picked file
 * and append the returned id to that key's value, using "/" as separator; tapping a listed id
 * downloads the file into the public Downloads folder and opens it. Saving checks required fields,
 * serializes map, posts the server's reply through EventBus and finishes.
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
import android.text.Html;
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
import com.obnedor.nei.com.Moldle.UpdateStageitem;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.Provider.DownloadListener;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.DensityUtil;
import com.obnedor.nei.com.Utils.DownLoadUtil;
import com.obnedor.nei.com.Utils.FileUtils;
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

public class UpdateStageActivity extends HoleBaseActivity {
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.save)
    TextView save;
    private DetailAdapter adapter;
    private UserBean bean;
    /**
     * Config entries in server order. An index here equals the row's adapter position, which is
     * how filepos selects the key to update after an upload.
     */
    private List<UpdateStageitem.ConfigListBean> Itemlist;
    /**
     * Read from intent extras, 0 when an extra is absent, and sent to the server as strings.
     */
    private int typeid, stageid, linkid, id, uploadId, processid;
    private String process;
    /**
     * Current value for each config key. The row widgets, the upload callback and the save
     * serializer all read and write this one map; TreeMap keeps keys sorted for serialization.
     */
    private TreeMap<String, String> map;
    private List<JavaBean> list;
    private List<FilePostBean> lists;

    /**
     * Adapter position of the file row whose chooser icon was tapped last, read again when the
     * picked file comes back and when the upload result arrives.
     */
    private int filepos;
    private int REQUEST_CODE_SELECT_FILE = 4400;
    /**
     * Row position handed in by the caller and returned inside the MessageEvent, so the receiver
     * can tell which row the saved record belongs to.
     */
    private int posi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Layout and ButterKnife binding come first because every @BindView field below is null
        // until bind runs.
        setContentView(R.layout.pary_detail_activity);
        ButterKnife.bind(this);
        // Cached user object whose token is passed with every request in this activity.
        bean = (UserBean) FileUtils.getObject(UpdateStageActivity.this, "User");
        typeid = getIntent().getIntExtra("typeId", 0);
        stageid = getIntent().getIntExtra("stageId", 0);
        linkid = getIntent().getIntExtra("Linkid", 0);
        id = getIntent().getIntExtra("Id", 0);
        uploadId = getIntent().getIntExtra("uploadId", 0);
        processid = getIntent().getIntExtra("processid", 0);
        process = getIntent().getStringExtra("process");
        posi = getIntent().getIntExtra("posi", 0);

        list = new ArrayList<>();
        Itemlist = new ArrayList<>();
        map = new TreeMap<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UpdateStageActivity.this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(linearLayoutManager);
        // The adapter wraps Itemlist itself, so GetTail can addAll into it and notify without
        // creating a new adapter.
        adapter = new DetailAdapter(Itemlist);
        recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Starts the asynchronous config load; until it succeeds the list and map stay empty.
        GetTail();
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });
        // throttleFirst passes the first tap and drops further taps for 2 seconds, so a quick
        // double tap sends one save request.
        RxView.clicks(save).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // The payload is built and sent only when every required field has a value.
                if (postAction()) {
                    // Builds a JSON-like payload from the map. Keys and values are HTML-encoded,
                    // so a quote inside a value cannot end the string. TreeMap iteration gives
                    // keys in sorted order. For example, {a=1, b=x"y} becomes
                    // [{"a":"1","b":"x&quot;y"}], and an empty map gives [{}].
                    StringBuffer buffer = new StringBuffer("");
                    for (Map.Entry<String, String> next : map.entrySet()) {
                        buffer.append("\"" + TextUtils.htmlEncode(next.getKey()) + "\":" + "\"" + TextUtils.htmlEncode(next.getValue()) + "\",");
                    }
                    if ((buffer.length() > 0)) {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    String h = String.format("[{%s}]", buffer.toString());
                    InsertRecord(h);
                }

            }
        });
        // Created here and left empty; its size is used as the insert index in the upload
        // callbacks.
        lists = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    /**
     * A field is required when its isWrite is 1. The check stops at the first required field with
     * an empty value and shows a toast naming it; returns true only when none are empty.
     */
    private boolean postAction() {
        boolean isTrue = true;
        for (UpdateStageitem.ConfigListBean next : Itemlist) {
            if (next.getIsWrite() == 1) {
                if (map.get(next.getKey()).isEmpty()) {
                    RxToast.normal(next.getName() + "不能为空");
                    isTrue = false;
                    break;
                }
            }
        }
        return isTrue;
    }

    /**
     * Binds each config entry to a row layout picked by the entry's type; type 2 rows also build
     * their own nested gridAdapter.
     */
    class DetailAdapter extends BaseQuickAdapter<UpdateStageitem.ConfigListBean, BaseViewHolder> {
        /**
         * Points at the gridAdapter of the file row bound most recently, since each type 2 bind
         * replaces it.
         */
        private gridAdapter adapters;

        public DetailAdapter(@Nullable List<UpdateStageitem.ConfigListBean> data) {
            super(data);
            setMultiTypeDelegate(new MultiTypeDelegate<UpdateStageitem.ConfigListBean>() {
                @Override
                protected int getItemType(UpdateStageitem.ConfigListBean profileModel) {
                    //根据数据实体中定义的某个字段判断类型
                    return profileModel.getType();
                }
            });
            // Type 0 maps to item_one_layout (single-line input), 1 to item_two_layout
            // (exlinEditext), 2 to item_four_layout (file list), 3 to item_three_layout (date
            // field) and 4 to item_five_layout.
            getMultiTypeDelegate()
                    .registerItemType(0, R.layout.item_one_layout)
                    .registerItemType(1, R.layout.item_two_layout)
                    .registerItemType(2, R.layout.item_four_layout)
                    .registerItemType(3, R.layout.item_three_layout)
                    .registerItemType(4, R.layout.item_five_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, UpdateStageitem.ConfigListBean item) {
            switch (helper.getItemViewType()) {
                case 0:
                    helper.setText(R.id.name, item.getName());
                    ((EditText) helper.getView(R.id.name_value)).setHint("请输入" + item.getName());
                    // Runs on the recycled EditText before a new text subscription is created and
                    // stored under its R.id.name_value tag below.
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    // An empty or absent value clears the field explicitly, because a recycled
                    // view can still show text from a different row.
                    if (!TextUtils.isEmpty(map.get(item.getKey()))) {
                        helper.setText(R.id.name_value, map.get(item.getKey()));
                    } else {
                        helper.setText(R.id.name_value, "");
                    }
                    // textChanges emits the current text on subscribe and then each edit, and
                    // every emission is put into map under this item's key; the Disposable is
                    // stored in the view's tag so a later bind of the same view can reach it.
                    helper.getView(R.id.name_value).setTag(R.id.name_value, RxTextView.textChanges(((EditText) helper.getView(R.id.name_value))).subscribe(new io.reactivex.rxjava3.functions.Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence charSequence) throws Throwable {
                            map.put(item.getKey(), charSequence.toString());
                        }
                    }));
                    break;
                case 1:
                    helper.setText(R.id.name, item.getName());
                    ((EditText) helper.getView(R.id.exlinEditext)).setHint("请输入" + item.getName());
                    // Same binding as type 0, but on the exlinEditext view; its subscription is
                    // still stored under the R.id.name_value tag key.
                    Utils.disposeTextListener(helper.getView(R.id.exlinEditext));
                    if (!TextUtils.isEmpty(map.get(item.getKey()))) {
                        helper.setText(R.id.exlinEditext, map.get(item.getKey()));
                    } else {
                        helper.setText(R.id.exlinEditext, "");
                    }
                    helper.getView(R.id.exlinEditext).setTag(R.id.name_value, RxTextView.textChanges(((EditText) helper.getView(R.id.exlinEditext))).subscribe(new io.reactivex.rxjava3.functions.Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence charSequence) throws Throwable {
                            map.put(item.getKey(), charSequence.toString());
                        }
                    }));
                    break;
                case 2:
                    // The id list is rebuilt from map on every bind. For example, "12/15/20" gives
                    // items 12, 15 and 20, and "12//15" gives 12 and 15 because empty pieces are
                    // skipped.
                    List<String> lists = new ArrayList<>();
                    // Assigning the field here makes InsertData notify this row's grid adapter
                    // until another file row is bound.
                    adapters = new gridAdapter(R.layout.item_four_detail_layout, lists);
                    if (!TextUtils.isEmpty(map.get(item.getKey()))) {
                        String h = map.get(item.getKey());
                        String[] s = h.split("/");
                        if (s.length > 0) {
                            for (int i = 0; i < s.length; i++) {
                                if (!TextUtils.isEmpty(s[i])) {
                                    lists.add(s[i]);
                                }
                            }
                        }
                    }
                    helper.setText(R.id.name, item.getName());
                    RecyclerView recyclerView = helper.getView(R.id.recycle);
                    ImageView imageView = helper.getView(R.id.chose);
                    recyclerView.setLayoutManager(new LinearLayoutManager(UpdateStageActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(adapters);
                    adapters.notifyDataSetChanged();
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The adapter position is saved before the chooser opens so that
                            // onActivityResult and the upload callback know which config entry
                            // gets the new file id.
                            filepos = helper.getAdapterPosition();
                            //chose 文件
                            selectFileFromLocal();
                        }
                    });
                    adapters.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Each item is a file id, and QueryUrl turns it into a download
                            // followed by opening the file.
                            QueryUrl("" + lists.get(position));
                        }
                    });
                    break;
                case 3:
                    helper.setText(R.id.name, item.getName());
                    // Tapping the row opens the date picker; the picked date is written into the
                    // TextView, and the textChanges subscription below copies it into map.
                    RxView.clicks(helper.getView(R.id.layout)).subscribe(new Consumer<Unit>() {
                        @Override
                        public void accept(Unit unit) throws Throwable {
                            showDateDialog(helper.getView(R.id.name_value), "请选择" + item.getName());
                        }
                    });
                    ((TextView) helper.getView(R.id.name_value)).setHint("请选择" + item.getName());
                    Utils.disposeTextListener(helper.getView(R.id.name_value));
                    if (!TextUtils.isEmpty(map.get(item.getKey()))) {
                        helper.setText(R.id.name_value, map.get(item.getKey()));
                    } else {
                        helper.setText(R.id.name_value, "");
                    }
                    // Same text-to-map binding as type 0, applied to a plain TextView that only
                    // the date picker changes.
                    helper.getView(R.id.name_value).setTag(R.id.name_value, RxTextView.textChanges(((TextView) helper.getView(R.id.name_value))).subscribe(new io.reactivex.rxjava3.functions.Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence charSequence) throws Throwable {
                            map.put(item.getKey(), charSequence.toString());
                        }
                    }));
                    break;
                // Type 4 rows get their layout but no data is bound to them.
                case 4:

                    break;
            }
        }

        /**
         * Notifies the last-bound grid adapter of an insert at k, then refreshes the whole outer
         * list; that refresh rebinds every file row, which rebuilds its id list from the updated
         * map value.
         */
        protected void InsertData(int posi, int k) {
            adapters.notifyItemInserted(k);
            adapter.notifyDataSetChanged();
        }
    }

    private void showDateDialog(TextView textView, String str) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(1910, 1, 1);

        // The selected date replaces the TextView text, and that change flows into map through the
        // row's textChanges subscription.
        TimePickerView pvTime = new TimePickerView.Builder(UpdateStageActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats as four-digit year, two-digit month and two-digit day joined by hyphens,
                // the same text later sent in the saved payload.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(date);
                textView.setText(time);
            }
        }).setSubmitText("确定").setCancelText("取消")
                .setDividerColor(getResources().getColor(R.color.nnn))
                .isCyclic(true)
                .setOutSideCancelable(true)
                .isCenterLabel(true)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRange(1940, 2100)
                .setTitleColor(getResources().getColor(R.color.nnn))
                .setTitleSize(DensityUtil.px2dip(this, getResources().getDimension(R.dimen.sp_12)))
                .setTitleText(str)
                .setCancelColor(getResources().getColor(R.color.nnn)).build();
        pvTime.setDialogOutSideCancelable(true);
        // The picker opens at the current date, not at the value already in the field.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * Lists the file ids of one file row; each bind asks the server for that file's name and type.
     */
    class gridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public gridAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView name = helper.getView(R.id.name);
            ImageView imageView = helper.getView(R.id.image);
            // One request per bind; the name and icon appear when the response arrives on the main
            // thread.
            QueryFile(name, imageView, item);
        }
    }

    /**
     * Fetches the stored record for one file id. On resp_code 0 it shows the save name (blank when
     * null) and loads the drawable chosen by FileUtils.getFileIcon for the file type; errors and
     * other codes leave the row unchanged.
     */
    private void QueryFile(TextView name, ImageView imageView, String id) {
        NetBaseUtil.getInstance().QueryFile(bean.getToken(), id + "").
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<FilePostBean>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(HoleMolde<FilePostBean> molde) {
                        if (molde.getResp_code() == 0) {
                            name.setText(molde.getDatas().getSaveName() == null ? "" : molde.getDatas().getSaveName());
                            int icon = FileUtils.getFileIcon(molde.getDatas().getFileType() + "");
                            Glide.with(UpdateStageActivity.this).load(icon).into(imageView);
                        }
                    }
                });
    }

    private void QueryUrl(String url) {
        // The loading dialog cannot be dismissed by the user. It is closed on a network error,
        // when no download is started, and when the download finishes or fails.
        RxDialog dialog = new RxDialog(this);
        dialog.setContentView(R.layout.loading_data);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // Looks up the file record for the tapped id; getSaveLibrary in the reply is used as the
        // download URL.
        NetBaseUtil.getInstance().GETurl(bean.getToken(), url + "")
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<FilePostBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(HoleMolde<FilePostBean> molde) {
                        if (molde.getResp_code() == 0) {
                            String url = molde.getDatas().getSaveLibrary();
                            if (TextUtils.isEmpty(url)) {
                                dialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RxToast.normal("文件下载失败");
                                    }
                                });
                                return;
                            }
                            String name = molde.getDatas().getSaveName();
                            // The file is saved into the public Downloads folder under the
                            // server's save name, for example Downloads/report.pdf.
                            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            String Path = downloadDir.getAbsolutePath()
                                    + File.separator + molde.getDatas().getSaveName();
                            // A save name such as "../a.pdf" resolves outside Downloads and fails
                            // this check, so the dialog closes with a toast and nothing is
                            // downloaded.
                            if (!isInsideDirectory(downloadDir, new File(Path))) {
                                dialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RxToast.normal("文件下载失败");
                                    }
                                });
                                return;
                            }
                            // When the download finishes the dialog closes and the file is handed
                            // to an external viewer; a failure closes the dialog and shows a
                            // toast.
                            DownLoadUtil.download(url, Path, new DownloadListener() {
                                @Override
                                public void onFinish(File file) {
                                    dialog.dismiss();
                                    openFile(file);
                                }

                                @Override
                                public void onFail(String errorInfo) {
                                    dialog.dismiss();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            RxToast.normal("文件下载失败");
                                        }
                                    });

                                }

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onProgress(int progress) {

                                }

                                @Override
                                public void onPause() {

                                }

                                @Override
                                public void onRestart() {

                                }
                            });

                        } else {
                            // A non-zero resp_code only closes the dialog, without a toast.
                            dialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Canonical paths resolve ".", ".." and symbolic links before the comparison. The trailing
     * separator keeps a sibling folder from matching: "/sd/Download2/x" does not start with
     * "/sd/Download/". If either path cannot be resolved, the result is false.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void openFile(File file) {
        try {
            Intent intent = new Intent();
            // Needed when the viewer should start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // The MIME type from FileUtils lets the system choose an app that can open this kind
            // of file.
            String type = FileUtils.getMIMEType(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider", file);
                intent.setDataAndType(uri, type);
                // The intent carries no grant flags, so each app that can handle it is granted
                // access here before startActivity.
                grantUriPermission(this, uri, intent);
            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> RxToast.normal("无法打开该文件"));
        }
    }

    /**
     * Finds every activity that matches the intent under MATCH_DEFAULT_ONLY and grants its package
     * read and write access to the content URI.
     */
    private static void grantUriPermission(Context context, Uri fileUri, Intent intent) {
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * Accepts any MIME type; CATEGORY_OPENABLE limits the picker to content that can be opened as
     * a stream. The result comes back to onActivityResult.
     */
    protected void selectFileFromLocal() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A cancelled pick usually arrives with null data, so uri is
        // null here.
        if (requestCode == REQUEST_CODE_SELECT_FILE) {
            Uri uri = data != null ? data.getData() : null;
            String path = Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri);
            // An upload starts only when the URI resolves to a real file path; otherwise the
            // failure is logged.
            if (path != null) {
                uploadFile(new File(path), filepos);
            } else {
                Log.e("myace", "shibai");
            }
        }


    }

    /**
     * Shows a loading dialog the user cannot dismiss, uploads the file as multipart data under
     * uploadId, and on success appends the returned id to the value of the entry at filepos.
     */
    private void uploadFile(File editFilePath, int posi) {
        RxDialog dialog = new RxDialog(this);
        dialog.setContentView(R.layout.loading_data);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        //构建一个请求体,第一个参数是文件的类型,第二个参数是文件
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), editFilePath);
        //第一个参数服务端的字段,第二个参数文件的名称会解析在Header中,第三个上面的请求体
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", editFilePath.getName(), body);
        // The dialog is closed from onCompleted or onError, whichever ends the stream.
        NetBaseUtil.getInstance().UploadRecord(bean.getToken(), uploadId + "", part)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<FilePostBean>() {
            @Override
            protected void success(FilePostBean filePostBean) {
                if (filePostBean != null) {
                    //判断是否有多个文件
                    if (!TextUtils.isEmpty(map.get(Itemlist.get(filepos).getKey()))) {
                        map.put(Itemlist.get(filepos).getKey(), map.get(Itemlist.get(filepos).getKey()) + "/" + filePostBean.getId());
                    } else {
                        map.put(Itemlist.get(filepos).getKey(), filePostBean.getId() + "");
                    }
                    adapter.InsertData(filepos, lists.size() - 1);
                }
            }

            @Override
            protected void failed(String msg) {

            }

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
                // Existing ids are kept and the new one is appended: a value of "12" with new id
                // 15 becomes "12/15", and an empty value becomes "15".
                if (molde.getResp_code() == 0) {
                    //判断是否有多个文件
                    if (!TextUtils.isEmpty(map.get(Itemlist.get(filepos).getKey()))) {
                        map.put(Itemlist.get(filepos).getKey(), map.get(Itemlist.get(filepos).getKey()) + "/" + molde.getDatas().getId());
                    } else {
                        map.put(Itemlist.get(filepos).getKey(), molde.getDatas().getId() + "");
                    }
                    // The refresh inside InsertData rebinds the file row, so the new id appears
                    // with its name and icon fetched by QueryFile.
                    adapter.InsertData(filepos, lists.size() - 1);

                }
            }
        });
    }

    /**
     * Sends the record id, process id, process, stage, type and link ids with the serialized form;
     * on a non-null reply the record is broadcast and the activity closes.
     */
    private void InsertRecord(String h) {
        NetBaseUtil.getInstance().Updatemap(bean.getToken(), id + "", processid + "", process, stageid + "", typeid + "", linkid + "", h).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<StageListBean.DataBean>() {
            @Override
            protected void success(StageListBean.DataBean dataBean) {
                if (dataBean != null) {
                    // Event code 7 carries the saved record, and setBean attaches the caller's row
                    // position before the event is posted.
                    MessageEvent messageEvent = new MessageEvent(7, "", dataBean);
                    messageEvent.setBean(posi);
                    EventBus.getDefault().post(messageEvent);
                    // The activity finishes only after a successful save, so on failure the user
                    // keeps the form and their edits.
                    finish();
                }
            }

            @Override
            protected void failed(String msg) {
                // Shows the server's own failure message.
                RxToast.normal(msg);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RxToast.normal("保存失败");
            }
        });
    }

    /**
     * Loads the field configuration for the record id. This must succeed before the form shows
     * rows or the save check has anything to test.
     */
    private void GetTail() {
        NetBaseUtil.getInstance().getByLinks(bean.getToken(), id + "").
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<UpdateStageitem>() {
            @Override
            protected void success(UpdateStageitem updateStageitem) {
                if (updateStageitem != null) {
                    // Appending to the adapter's own list, followed by the notify below, is what
                    // makes the rows appear.
                    Itemlist.addAll(updateStageitem.getConfigList());
                    for (UpdateStageitem.ConfigListBean next : updateStageitem.getConfigList()) {
                        // A null default becomes "". Newlines are turned into <br> before
                        // Html.fromHtml, so line breaks survive while entities are decoded:
                        // "a&amp;b" followed by a newline and "c" becomes "a&b", then a line
                        // break, then "c".
                        map.put(next.getKey(), next.getDefaultValue() == null ? "" : Html.fromHtml(next.getDefaultValue().replace("\n", "<br>")).toString());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void failed(String msg) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network error shows a toast, and the form stays empty.
                RxToast.normal("加载失败");
            }
        });
    }
}
