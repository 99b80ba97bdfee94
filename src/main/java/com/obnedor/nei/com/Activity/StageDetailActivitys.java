/*
 * Shows a detail screen built from a list of configuration items fetched for the id in the
 * launching intent, and draws each item with a row layout chosen by its type. GetTail loads the
 * items into Itemlist and seeds map, a key-to-text store that row binding reads. map and Itemlist
 * are shared by the fetch, the row binding and the upload callback. Rows of type 2 hold file ids
 * separated by slashes, and each id shows its file name and icon. Tapping an id downloads that
 * file into the public Downloads folder and opens it in a viewer app. An uploaded file's returned
 * id is appended to its item's stored value.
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
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;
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
import java.util.TreeMap;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StageDetailActivitys extends HoleBaseActivity {

    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private List<JavaBean> list;
    private DetailAdapter adapter;
    /**
     * Items behind the outer adapter, filled by GetTail and indexed by filepos when an upload
     * returns.
     */
    private List<UpdateStageitem.ConfigListBean> Itemlist;
    private UserBean bean;
    private int id;
    private int typeid;
    private int stageid;
    /**
     * Current text per item key, kept sorted by key. It is seeded from each item's default value,
     * read by convert and extended by uploadFile.
     */
    private TreeMap<String, String> map;
    private int processid;
    private String process;
    private int linkid;
    private List<FilePostBean> lists;
    /**
     * Index into Itemlist of the item that a picked file is added to; the upload callback reads it
     * when the response arrives, not when the upload starts.
     */
    private int filepos;
    /**
     * Ties the file picker's result back to this screen in onActivityResult.
     */
    private int REQUEST_CODE_SELECT_FILE = 4400;
    /**
     * Sent as the record id with each file upload.
     */
    private int uploadId;
    private int posi;

    @BindView(R.id.save)
    TextView save;


    /**
     * Builds the list before any data exists: the adapter is bound to the still-empty Itemlist,
     * which GetTail fills asynchronously before refreshing.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.stage_detail_activity);
        ButterKnife.bind(this);
        // The user object is read back from local storage under the key User, and its token
        // authorises every request on this screen, so it must be present.
        bean = (UserBean) FileUtils.getObject(this, "User");
        // Id of the record whose configuration is loaded; it is 0 when the intent carries none.
        id = getIntent().getIntExtra("id", 0);
        list = new ArrayList<>();
        Itemlist = new ArrayList<>();
        map = new TreeMap<>();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(manager);
        // The adapter holds the same list instance as Itemlist, so adding to Itemlist and then
        // notifying is enough to show new rows.
        adapter = new DetailAdapter(Itemlist);
        recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        GetTail();
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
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
     * Sends the stage record, built from the id and process fields plus the given JSON, on an IO
     * thread and handles the reply on the main thread. A non-null result is posted on the event
     * bus as a MessageEvent of type 6 for its subscribers, and then the screen closes. A failure
     * message is shown as a toast.
     */
    private void InsertRecord(String strJson) {
        NetBaseUtil.getInstance().insertmap(bean.getToken(), processid + "", process, stageid + "", typeid + "", linkid + "", strJson).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new MyObserver<StageListBean.DataBean>() {
            @Override
            protected void success(StageListBean.DataBean dataBean) {
                if (dataBean != null) {
                    MessageEvent event = new MessageEvent(6, "", dataBean);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }

            @Override
            protected void failed(String s) {
                RxToast.normal(s);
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
     * Outer adapter in which each item's getType picks one of the five registered row layouts, 0
     * to 4. convert fills rows of types 0 to 3 from map; no case handles type 4.
     */
    class DetailAdapter extends BaseQuickAdapter<UpdateStageitem.ConfigListBean, BaseViewHolder> {

        /**
         * Nested adapter of the type-2 row bound most recently; each bind replaces it, and
         * InsertData notifies this one.
         */
        private gridAdapter adapters;

        public DetailAdapter(@Nullable List<UpdateStageitem.ConfigListBean> data) {
            super(data);
            setMultiTypeDelegate(new MultiTypeDelegate<UpdateStageitem.ConfigListBean>() {
                @Override
                protected int getItemType(UpdateStageitem.ConfigListBean configListBean) {
                    int itemType = configListBean.getType();
                    return itemType;
                }
            });
            // Type 2 uses the item_four layout and type 3 uses the item_three layout, so the
            // numbers in the layout names do not match the types.
            getMultiTypeDelegate().registerItemType(0, R.layout.item_one_layouts).registerItemType(1, R.layout.item_two_layouts)
                    .registerItemType(2, R.layout.item_four_layout).registerItemType(3, R.layout.item_three_layout)
                    .registerItemType(4, R.layout.item_five_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, UpdateStageitem.ConfigListBean item) {
            // Types 0 and 3 write the stored value into name_value, and type 1 writes it into
            // exlinEditext. A missing or empty value leaves whatever text the reused view already
            // shows.
            switch (helper.getItemViewType()) {
                case 0:
                    helper.setText(R.id.name, item.getName());
                    if (!TextUtils.isEmpty(map.get(item.getKey()))) {
                        helper.setText(R.id.name_value, map.get(item.getKey()));
                    }
                    break;
                case 1:
                    helper.setText(R.id.name, item.getName());
                    if (!TextUtils.isEmpty(map.get(item.getKey()))) {
                        helper.setText(R.id.exlinEditext, map.get(item.getKey()));
                    }
                    break;
                case 2:
                    // The stored value holds the file ids separated by "/"
                    List<String> list = new ArrayList<>();
                    adapters = new gridAdapter(R.layout.item_four_detail_layout, list);
                    if (!TextUtils.isEmpty(map.get(item.getKey()))) {
                        // For the value "12//34/", split yields "12", "" and "34", because split
                        // drops trailing empty parts. The empty part is skipped below, which gives
                        // the list [12, 34].
                        String[] str = map.get(item.getKey()).split("/");
                        if (str.length > 0) {
                            for (int a = 0; a < str.length; a++) {
                                if (!TextUtils.isEmpty(str[a])) {
                                    list.add(str[a]);
                                }
                            }
                        }
                    }
                    helper.setText(R.id.name, item.getName());
                    RecyclerView recyc = helper.getView(R.id.recycle);
                    ImageView chose = helper.getView(R.id.chose);
                    recyc.setLayoutManager(new LinearLayoutManager(StageDetailActivitys.this, LinearLayoutManager.HORIZONTAL, false));
                    recyc.setAdapter(adapters);
                    adapters.notifyDataSetChanged();
                    // Each row's click listener captures that row's own list, so a tap passes the
                    // matching file id to QueryUrl.
                    adapters.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            QueryUrl(list.get(position) + "");
                        }
                    });
                    break;
                case 3:
                    helper.setText(R.id.name, item.getName());
                    if (!TextUtils.isEmpty(map.get(item.getKey()))) {
                        helper.setText(R.id.name_value, map.get(item.getKey()));
                    }
                    break;
            }
        }

        /**
         * Notifies the last-bound nested adapter of an insert at lastposi, then rebinds the whole
         * outer list. That full rebind rebuilds every type-2 row's id list from map, which is how
         * a newly appended id appears.
         */
        protected void InsertData(int posi, int lastposi) {
            adapters.notifyItemInserted(lastposi);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a year-month-day picker titled with str and writes the chosen date into the given view
     * in the form yyyy-MM-dd. The selectable years come from setRange, 1940 to 2100, and the
     * picker opens on today's date.
     */
    private void showDateDialog(TextView birthday, String str) {
        TimePickerView pvTime;
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar startDate = Calendar.getInstance();
        startDate.set(1910, 1, 1);
        //时间选择器
        pvTime = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        birthday.setText(sdf.format(date));
                    }
                })
                .setSubmitText("确定").setCancelText("取消")
                .setDividerColor(getResources().getColor(R.color.nnn))
                .isCyclic(true)
                .setOutSideCancelable(true)
                .isCenterLabel(true).setType(new boolean[]{true, true, true, false, false, false})
                .setRange(1940, 2100)
                .setTitleColor(getResources().getColor(R.color.nnn))
                .setTitleSize(DensityUtil.px2dip(this, getResources().getDimension(R.dimen.sp_12)))
                .setTitleText(str)
                .setCancelColor(getResources().getColor(R.color.nnn))
                .build();
        pvTime.setDialogOutSideCancelable(true);
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Nested adapter for a type-2 row, where each item is a file id string. Binding an item starts
     * a QueryFile request, which fills the row's name and icon when it returns.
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
     * Looks up file metadata by id. On response code 0 it shows the saved name, or empty text when
     * that is null, and a local icon that FileUtils picks from the file type. Other codes and
     * errors leave the views unchanged.
     */
    private void QueryFile(TextView textView, ImageView imageView, String url) {
        NetBaseUtil.getInstance().QueryFile(bean.getToken(), "" + url).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                subscribe(new Observer<HoleMolde<FilePostBean>>() {

                    @Override
                    public void onNext(HoleMolde<FilePostBean> value) {
                        if (value.getResp_code() == 0) {
                            textView.setText(value.getDatas().getSaveName() == null ? "" : value.getDatas().getSaveName());
                            int img = FileUtils.getFileIcon("" + value.getDatas().getFileType());
                            // getFileIcon returns a resource id, so Glide loads a bundled drawable
                            // rather than a remote image.
                            Glide.with(StageDetailActivitys.this).load(img).into(imageView);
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

    /**
     * Shows a loading dialog that cannot be cancelled and asks the server for the file record by
     * id. It then downloads from the record's save-library address into the public Downloads
     * folder under the saved name and opens the result. The dialog is dismissed on a non-zero
     * code, a stream error, a rejected path, a failed download and a finished one.
     */
    private void QueryUrl(String url) {
        RxDialog dialogLoading = new RxDialog(StageDetailActivitys.this);
        dialogLoading.setContentView(R.layout.loading_data);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.setCancelable(false);
        dialogLoading.show();
        NetBaseUtil.getInstance().GETurl(bean.getToken(), "" + url).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                subscribe(new Observer<HoleMolde<FilePostBean>>() {

                    @Override
                    public void onNext(HoleMolde<FilePostBean> value) {
                        if (value.getResp_code() == 0) {
                            String filed = value.getDatas().getSaveLibrary();
                            String filedName = value.getDatas().getSaveName();
                            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            // The saved name comes from the server and could contain separators or
                            // ".." parts. The check below resolves the full path and refuses any
                            // target outside Downloads.
                            String downloadPath = downloadDir.getAbsolutePath() + File.separator + value.getDatas().getSaveName();
                            if (!isInsideFolder(downloadDir, new File(downloadPath))) {
                                dialogLoading.dismiss();
                                RxToast.normal("文件下载失败");
                                return;
                            }
                            DownLoadUtil.download(filed, downloadPath, new DownloadListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onProgress(int progress) {

                                }

                                @Override
                                public void onFinish(File file) {
                                    dialogLoading.dismiss();
                                    openFile(file);
                                }

                                @Override
                                public void onFail(String errorInfo) {
                                    dialogLoading.dismiss();
                                    // Posting the toast through runOnUiThread lets it show even
                                    // when the download listener is called from a worker thread.
                                    runOnUiThread(new Runnable() {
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
                            dialogLoading.dismiss();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogLoading.dismiss();
                    }
                });
    }


    /**
     * 从本地选择文件
     */
    protected void selectFileFromLocal() {
        // Any MIME type is accepted and only openable content is offered; the result returns to
        // onActivityResult under REQUEST_CODE_SELECT_FILE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /**
     * Converts the picked URI to a filesystem path and uploads that file for the item at filepos.
     * Intent data that is null leaves uri null, and when no path can be resolved only an error is
     * logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4400) {
            if (requestCode == REQUEST_CODE_SELECT_FILE) {
                Uri uri = null;
                if (data != null) {
                    uri = data.getData();
                }
                // The path is resolved twice, once to test it for null and again to build the
                // File.
                if (Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri) != null) {
                    uploadFile(new File(Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri)), filepos);
                } else {
                    Log.e("myace", "shibai");
                }
            }

        }
    }

    /**
     * Sends the file as a multipart part named file, under its own file name, for record uploadId.
     * On success the returned file id is appended to the stored value of Itemlist at filepos: "12"
     * becomes "12/57", and an empty value becomes "57". The list is then rebound. The dialog is
     * closed on completion, on error and on failure.
     */
    private void uploadFile(File file, int position) {
        RxDialog dialogLoading = new RxDialog(StageDetailActivitys.this);
        dialogLoading.show();
        // The whole file is wrapped as one request body, so its size is limited only by what the
        // request can carry.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        NetBaseUtil.getInstance().UploadRecord(bean.getToken(), uploadId + "", part).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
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
                    protected void success(FilePostBean customerBean) {

                        if (customerBean != null) {
                            // Append the new file id to the ones already stored for this item
                            if (!TextUtils.isEmpty(map.get(Itemlist.get(filepos).getKey()))) {
                                map.put(Itemlist.get(filepos).getKey(), map.get(Itemlist.get(filepos).getKey()) + "/" + customerBean.getId());
                            } else {
                                map.put(Itemlist.get(filepos).getKey(), customerBean.getId() + "");
                            }
                            // Rebinding the outer list is what makes the extended id string show
                            // up in the type-2 row.
                            adapter.InsertData(filepos, lists.size() - 1);
                        }
                    }

                    @Override
                    protected void failed(String error) {
                        dialogLoading.dismiss();
                    }
                });
    }

    /**
     * Any failure while opening is caught, printed and told to the user, so a missing viewer app
     * does not crash the screen.
     */
    private void openFile(File file) {

        // Builds a view intent in a new task, using the MIME type that FileUtils derives from the
        // file; the form of the URI depends on the platform version below.
        try {
            Intent intent = new Intent();
            //设置intent的Action属性
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            //获取文件file的MIME类型
            String type = FileUtils.getMIMEType(file);
            //设置intent的data和Type属性。
            Uri uri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //不可以使用“file://”去构造Uri去获取 content Provider.
                uri = FileProvider.getUriForFile(StageDetailActivitys.this, getPackageName() + ".fileprovider", file);
                intent.setDataAndType(uri, type);
                // The grant must come after setDataAndType, because the helper finds the receiving
                // apps by resolving this exact intent.
                grantUriPermission(this, uri, intent);

            } else {
                // Before N a plain file URI can be passed, and no grant is needed.
                uri = Uri.fromFile(file);
                intent.setDataAndType(uri, type);
            }
            //跳转
            startActivity(intent);


        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> RxToast.normal("无法打开该文件"));
        }
    }

    /**
     * Resolves both paths canonically, which settles "." and ".." parts and symbolic links, then
     * checks that the file's path starts with the folder's path plus a separator. The separator
     * stops a sibling such as /sdcard/Download2 matching /sdcard/Download. A file at
     * /sdcard/Download/../a.pdf resolves to /sdcard/a.pdf and is rejected. Any IOException counts
     * as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Grants read and write access on the URI to the package of each activity that resolves the
     * intent with default-only matching. When none resolve, nothing is granted, and the later
     * startActivity throws inside openFile's try block.
     */
    private static void grantUriPermission(Context context, Uri fileUri, Intent intent) {

        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * Fetches the configuration for id and appends its items to Itemlist. It seeds map with each
     * item's default value turned from HTML into plain text, or empty when null, then refreshes
     * the list. A non-zero code or null data changes nothing, and a stream error shows a toast.
     */
    private void GetTail() {
        NetBaseUtil.getInstance().getByLinks(bean.getToken(), "" + id).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<HoleMolde<UpdateStageitem>>() {
                    @Override
                    public void onNext(HoleMolde<UpdateStageitem> value) {
                        if (value.getResp_code() == 0) {
                            if (value.getDatas() != null) {
                                Itemlist.addAll(value.getDatas().getConfigList());

                                for (UpdateStageitem.ConfigListBean configListBean : value.getDatas().getConfigList()) {
                                    // Items that share a key share one map entry, and the later
                                    // item's default wins.
                                    map.put(configListBean.getKey(), configListBean.getDefaultValue() == null ? "" : Html.fromHtml(configListBean.getDefaultValue()).toString());
                                    System.out.println(map.get(configListBean.getKey()) + "map");
                                }

                                adapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("加载失败");
                    }
                });
    }
}
