/*
 * Shows one workflow link's detail as a list of typed form rows, opens its attached files and
 * submits an approval decision. onCreate binds the views, loads the stored UserBean whose token
 * goes with each request sent here, and calls GetTail. GetTail fills Itemlist, verlist and the
 * key-to-value map that each row reads when DetailAdapter binds it. File rows turn "/"-separated
 * file ids into a horizontal grid; tapping an entry calls QueryUrl, which downloads into the
 * public Downloads folder and hands the file to openFile. Type-9 rows send the decision through
 * verify, which closes the screen on success, and uploadFile appends new file ids to map before
 * the list is redrawn.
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
import com.obnedor.nei.com.Moldle.VerBean;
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

public class StageNotiActivitys extends HoleBaseActivity {
    @BindView(R.id.arrowBack)
    ImageView arrowBack;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    /**
     * Logged-in user read from FileUtils storage under the key "User"; its token is passed as the
     * first argument of every NetBaseUtil call in this class.
     */
    private UserBean bean;
    private List<JavaBean> list;
    @BindView(R.id.rel)
    RelativeLayout rel;
    /**
     * Row key to displayed value, filled by GetTail from each config row's default value. For file
     * rows the value is a "/"-joined list of file ids, such as "12/15".
     */
    private TreeMap<String, String> map;
    /**
     * Config rows shown by DetailAdapter. The adapter holds this same list, so GetTail's addAll
     * followed by notifyDataSetChanged is what makes rows appear.
     */
    private List<UpdateStageitem.ConfigListBean> Itemlist;
    /**
     * id is the link id from the launching intent (0 if absent) and is used by GetTail and verify;
     * uploadId is sent with each upload.
     */
    private int id, uploadId;
    private List<FilePostBean> lists;
    private DetailAdapter adapter;
    private int posi;
    private int stageid;
    private String process;
    private int processid;
    private int typeid;
    private int linkid;
    /**
     * Verification history shared by reference with every VerfyAdapter that a type-8 row creates,
     * so GetTail's addAll shows up once that adapter is notified.
     */
    private List<VerBean> verlist;
    private VerfyAdapter verfyAdapter;
    @BindView(R.id.top)
    StatusBarHeightView top;
    /**
     * Request code passed to the file picker; onActivityResult only acts on results carrying 4400.
     */
    private int REQUEST_CODE_SELECT_FILE = 4400;
    /**
     * Index into Itemlist of the row whose map value receives the id of an uploaded file.
     */
    private int filepos;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.stage_detail_activity);
        ButterKnife.bind(this);
        // The cast assumes the stored object is a UserBean; later calls read its token, so they
        // depend on it being present.
        bean = (UserBean) FileUtils.getObject(this, "User");
        id = getIntent().getIntExtra("id", 0);
        list = new ArrayList<>();
        Itemlist = new ArrayList<>();
        map = new TreeMap<>();
        verlist = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(manager);
        // The adapter wraps the still-empty Itemlist; rows only appear after GetTail adds to that
        // same list.
        adapter = new DetailAdapter(Itemlist);
        recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Starts the detail request. Its callbacks arrive on the main thread, after the adapter
        // above is attached.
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
     * Sends the record fields (processid, process, stageid, typeid, linkid) plus the caller's data
     * string. On response code 0 it posts a MessageEvent with code 6 carrying the returned data on
     * the default EventBus, then closes this screen.
     */
    private void InsertRecord(String data) {
        NetBaseUtil.getInstance().insertmap(bean.getToken(), processid + "", process, stageid + "", typeid + "", linkid + "", data).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<StageListBean.DataBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HoleMolde<StageListBean.DataBean> beadean) {
                // Any non-zero code only shows the server's message. On success the message is
                // toasted after finish() has been called.
                if (beadean.getResp_code() == 0) {
                    if (beadean != null) {
                        MessageEvent messageEvent = new MessageEvent(6, "", beadean.getDatas());
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }
                    RxToast.normal(beadean.getResp_msg());
                } else {
                    RxToast.normal(beadean.getResp_msg());
                }
            }
        });

    }
    /**
     * 日期选择器
     */
    private void showDateDialog(final TextView birthday, String ss) {
        // Picks year, month and day only (the boolean array enables the first three columns)
        // within 1940 to 2100. It starts on today's date and writes the choice into the given
        // TextView as yyyy-MM-dd, for example 2024-03-05.
        Calendar calendars = Calendar.getInstance();
        calendars.set(1910, 1, 1);
        TimePickerView view1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String s = format.format(date);
                birthday.setText(s);
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")
                .setDividerColor(getResources().getColor(R.color.nnn))
                .isCyclic(true)//循环
                .setOutSideCancelable(true)//点击外部消失
                .isCenterLabel(true)//是否显示中间的标签
                .setType(new boolean[]{true, true, true, false, false, false})//显示的范围
                .setRange(1940, 2100)//可以选择的范围
                .setTitleColor(getResources().getColor(R.color.nnn))
                .setTitleSize(DensityUtil.px2dip(this, getResources().getDimension(R.dimen.sp_12)))
                .setTitleText(ss)
                .setCancelColor(getResources().getColor(R.color.nnn))
                .build();

        view1.setDialogOutSideCancelable(true);//设置点击外部消失
        view1.setDate(Calendar.getInstance());//设置为当前时间
        view1.show();
    }

    /**
     * 文件列表适配器
     */
    class gridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Each item is a file id string taken from a file row's map value.
         */
        public gridAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        /**
         * The name and icon are filled in later by an asynchronous QueryFile call, so a freshly
         * bound cell is blank until that reply arrives.
         */
        @Override
        protected void convert(BaseViewHolder holder, String item) {
            QueryFile((TextView) holder.getView(R.id.name), (ImageView) holder.getView(R.id.image), item);
        }
    }


    /**
     * 文件查询
     */
    private void QueryFile(TextView text, ImageView im, String s) {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the views can be updated directly. The name falls back to "" when null, and the icon
        // comes from FileUtils.getFileIcon for the file type.
        NetBaseUtil.getInstance().QueryFile(bean.getToken(), s + "").
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<FilePostBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HoleMolde<FilePostBean> filePostBeanHoleMolde) {
                if (filePostBeanHoleMolde.getResp_code() == 0) {
                    text.setText(filePostBeanHoleMolde.getDatas().getSaveName() == null ? "" : filePostBeanHoleMolde.getDatas().getSaveName());
                    int fileIcon = FileUtils.getFileIcon(filePostBeanHoleMolde.getDatas().getFileType() + "");
                    Glide.with(StageNotiActivitys.this).load(fileIcon).into(im);
                }
            }
        });
    }

    /**
     * 文件下载或者查看
     */

    private void QueryUrl(String s) {
        // A modal loading dialog that cannot be dismissed by the user. Every path below (error,
        // non-zero code, rejected path, download finish or failure) dismisses it.
        RxDialog dialogLoading = new RxDialog(this);
        dialogLoading.setContentView(R.layout.loading_data); //放自定义的view 进来
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.setCancelable(false);
        dialogLoading.show();

        // Looks up the file's download location (saveLibrary) and saved name by id, then downloads
        // it.
        NetBaseUtil.getInstance().GETurl(bean.getToken(), s + "").
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<FilePostBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dialogLoading.dismiss();
            }

            @Override
            public void onNext(HoleMolde<FilePostBean> filePostBeanHoleMolde) {
                if (filePostBeanHoleMolde.getResp_code() == 0) {
                    String saveLibrary = filePostBeanHoleMolde.getDatas().getSaveLibrary();
                    String name = filePostBeanHoleMolde.getDatas().getSaveName();
                    // The target is the public Downloads directory joined with the server-supplied
                    // name, for example a name of "report.pdf" gives <Downloads>/report.pdf.
                    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    String targetPath = downloadDir.getAbsolutePath() +
                            File.separator + filePostBeanHoleMolde.getDatas().getSaveName();
                    // isInsideFolder rejects names that resolve outside Downloads. For example,
                    // "../x" resolves to the folder's parent and is refused before any download
                    // starts.
                    if (!isInsideFolder(downloadDir, new File(targetPath))) {
                        dialogLoading.dismiss();
                        RxToast.normal("文件下载失败");
                        return;
                    }
                    // DownLoadUtil writes to targetPath. Only finish and failure are handled;
                    // start, restart, pause and progress do nothing here.
                    DownLoadUtil.download(saveLibrary, targetPath, new DownloadListener() {
                        @Override
                        public void onStart() {


                        }

                        @Override
                        public void onRestart() {


                        }

                        @Override
                        public void onPause() {


                        }

                        @Override
                        public void onProgress(int progress) {


                        }

                        @Override
                        public void onFinish(File file) {
                            dialogLoading.dismiss();
                            // The downloaded file is opened with an external viewer through
                            // openFile.
                            openFile(file);


                        }

                        @Override
                        public void onFail(String errorInfo) {
                            dialogLoading.dismiss();
                            // The toast is posted through runOnUiThread so it is shown on the main
                            // thread whichever thread reports the failure.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RxToast.normal("文件下载失败");
                                }
                            });


                        }
                    });
                } else {
                    // A non-zero response code shows the server's message instead of downloading.
                    dialogLoading.dismiss();
                    RxToast.normal(filePostBeanHoleMolde.getResp_msg());
                }
            }
        });
    }


    /**
     * 适配器
     */
    class DetailAdapter extends BaseQuickAdapter<UpdateStageitem.ConfigListBean, BaseViewHolder> {

        /**
         * Grid adapter created by the most recently bound type-2 row. Each type-2 bind replaces
         * it, and insertData notifies whichever one is current.
         */
        private gridAdapter adapters;

        /**
         * The view type of each row is the bean's getType(). Types 0, 1, 2, 3, 4, 8 and 9 have
         * layouts registered; convert has no case for 4, so such rows show their layout with
         * nothing bound.
         */
        public DetailAdapter(@Nullable List<UpdateStageitem.ConfigListBean> data) {
            super(data);
            setMultiTypeDelegate(new MultiTypeDelegate<UpdateStageitem.ConfigListBean>() {
                @Override
                protected int getItemType(UpdateStageitem.ConfigListBean bean) {
                    return bean.getType();
                }
            });
            getMultiTypeDelegate().registerItemType(0, R.layout.item_one_layouts)
                    .registerItemType(1, R.layout.item_two_layouts)
                    .registerItemType(2, R.layout.item_four_layout)
                    .registerItemType(3, R.layout.item_three_layout)
                    .registerItemType(4, R.layout.item_five_layout)
                    .registerItemType(8, R.layout.item_eight_layout)
                    .registerItemType(9, R.layout.item_nine_layout);
        }

        /**
         * Values come from map by the row's key, and a row whose value is empty keeps its layout's
         * default text.
         */
        @Override
        protected void convert(BaseViewHolder holder, UpdateStageitem.ConfigListBean item) {
            switch (holder.getItemViewType()) {
                // Types 0 and 3 show a label and a read-only value; type 1 puts the value into its
                // text field.
                case 0:
                    holder.setText(R.id.name, item.getName());
                    if (!TextUtils.isEmpty(map.get(item.getKey())))
                        holder.setText(R.id.name_value, map.get(item.getKey()));
                    break;
                case 1:
                    holder.setText(R.id.name, item.getName());
                    if (!TextUtils.isEmpty(map.get(item.getKey())))
                        holder.setText(R.id.exlinEditext, map.get(item.getKey()));
                    break;
                // File row: the map value is split on "/" and empty pieces are skipped. For
                // example, "12//15/" gives the ids "12" and "15", each shown as one grid cell.
                case 2:
                    List<String> list = new ArrayList<>();
                    // A new list and grid adapter are built on every bind, so redrawing the outer
                    // list rebuilds each grid from the current map value.
                    adapters = new gridAdapter(R.layout.item_four_detail_layout, list);
                    if (!TextUtils.isEmpty(map.get(item.getKey()))){
                        String s = map.get(item.getKey());
                        String[] split = s.split("/");
                        if (split.length>0){
                            for (int i = 0; i < split.length; i++) {
                                if (!TextUtils.isEmpty(split[i])){
                                    list.add(split[i]);
                                }
                            }
                        }
                    }
                    holder.setText(R.id.name, item.getName());
                    RecyclerView viewById = holder.getView(R.id.recycle);
                    RecyclerView.LayoutManager manager = new LinearLayoutManager(StageNotiActivitys.this, LinearLayoutManager.HORIZONTAL, false);
                    viewById.setLayoutManager(manager);
                    viewById.setAdapter(adapters);
                    adapters.notifyDataSetChanged();

                    // The click captures this bind's own list, so position maps to that file id,
                    // which is fetched and opened by QueryUrl.
                    adapters.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            QueryUrl(list.get(position) + "");

                        }
                    });
                    break;
                case 3:
                    holder.setText(R.id.name, item.getName());
                    if (!TextUtils.isEmpty(map.get(item.getKey())))
                        holder.setText(R.id.name_value, map.get(item.getKey()));
                    break;
                // Verification history row: binds a vertical list over the activity's verlist. The
                // created adapter is kept in verfyAdapter so GetTail can refresh it.
                case 8:
                    RecyclerView recyclerView = holder.getView(R.id.verfy);
                    RecyclerView.LayoutManager manager1 = new LinearLayoutManager(StageNotiActivitys.this, LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(manager1);
                    List<VerBean> verlist=StageNotiActivitys.this.verlist;
                    verfyAdapter = new VerfyAdapter(R.layout.item_very_layout,verlist);
                    recyclerView.setAdapter(verfyAdapter);
                    verfyAdapter.notifyDataSetChanged();
                    break;
                // Decision row: each button needs a non-empty opinion text, otherwise a prompt to
                // fill it in is shown. Agree sends "1" and disagree sends "2", the same codes
                // VerfyAdapter shows as passed and not passed.
                case 9:
                    TextView agree =holder.getView(R.id.agree);
                    TextView yijian = holder.getView(R.id.editext_yijian);
                    TextView disagree =holder.getView(R.id.disagree);

                    agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(yijian.getText())){
                                RxToast.normal("请填写审核意见");
                            }else {
                                verify("1",yijian.getText()+"");
                            }
                        }
                    });
                    disagree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(yijian.getText())){
                                RxToast.normal("请填写审核意见");
                            }else {
                                verify("2",yijian.getText()+"");
                            }
                        }
                    });
                    break;
            }
        }

        /**
         * Notifies the current grid adapter of an insert at index data, then redraws every outer
         * row. That redraw rebuilds each file grid from map, including the id uploadFile just
         * added.
         */
        protected void insertData(int position, int data) {
            adapters.notifyItemInserted(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the system picker for any openable document of any MIME type; the result comes back in
     * onActivityResult under request code 4400.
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
        // The request code is compared with 4400 and then with REQUEST_CODE_SELECT_FILE, which
        // holds the same value.
        if (requestCode == 4400) {
            if (requestCode == REQUEST_CODE_SELECT_FILE) {
                Uri uri = null;
                // With no result intent the uri stays null.
                if (data != null) {
                    uri = data.getData();
                }
                // The uri is resolved to a filesystem path with the application context. The path
                // is resolved a second time for the File, and the upload goes to the row at
                // filepos.
                if (Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri) != null) {
                    File filePath = new File(Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri));
                    uploadFile(filePath, filepos);
                } else {
                    Log.e("myace", "shibai");
                }

            }
        }
    }


    /**
     * Sends the file as a multipart part named "file" with its own file name. The loading dialog
     * is dismissed on completion and on error.
     */
    private void uploadFile(File file, int pos) {
        RxDialog dialogLoading = new RxDialog(this);
        dialogLoading.show();
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        NetBaseUtil.getInstance().
                UploadRecord(bean.getToken(), uploadId + "", filePart).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<FilePostBean>>() {
            @Override
            public void onCompleted() {
                dialogLoading.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                dialogLoading.dismiss();

            }

            @Override
            public void onNext(HoleMolde<FilePostBean> filePostBeanHoleMolde) {
                // On success the returned file id is appended to the map value of the row at
                // filepos, not the pos argument.
                if (filePostBeanHoleMolde.getResp_code() == 0) {
                    // An empty value becomes the id alone, and otherwise the id is joined with
                    // "/". For example, "12" plus new id 37 gives "12/37", which the file row
                    // later splits back into cells.
                    if (TextUtils.isEmpty(map.get(Itemlist.get(filepos).getKey()))) {
                        map.put(Itemlist.get(filepos).getKey(), filePostBeanHoleMolde.getDatas().getId() + "");
                    } else {
                        map.put(Itemlist.get(filepos).getKey(), map.get(Itemlist.get(filepos).getKey())+"/"+ filePostBeanHoleMolde.getDatas().getId() + "");
                    }
                    // Redraws the list so the file row shows the new id. The index passed is
                    // lists.size() - 1, which is -1 while lists is empty.
                    adapter.insertData(filepos, lists.size() - 1);
                }

            }
        });
    }

    /**
     * 文件打开
     */

    private void openFile(File file) {
        // Any failure to build or start the intent, such as no app for the MIME type, is
        // printed and the user is shown a toast.
        try {

            // NEW_TASK lets the viewer start in its own task, and the MIME type from FileUtils
            // picks which apps can open the file.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);//动作，查看
            String type = FileUtils.getMIMEType(file);//获取文件类型

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判断版本大于等于7.0
                // The authority must equal the package name plus ".fileprovider" as declared for
                // the provider, otherwise getUriForFile throws and the catch below shows the
                // toast.
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                // 给目标应用一个临时授权
                intent.setDataAndType(contentUri, type);
                // Called after setDataAndType because the grant looks up matching activities by
                // the intent's data and type; before that, no viewer would match.
                grantUriPermission(this, contentUri, intent);
            } else {
                // Below 7.0 the plain file uri is passed directly and no grant is needed.
                intent.setDataAndType(Uri.fromFile(file), type);//设置intent的 data 和type属性，根据文件类型，即对应的打开方式，然后跳转到对应的页面
            }
            //跳转
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RxToast.normal("无法打开该文件");
                }
            });
        }
    }


    /**
     * Both paths are made canonical, so "." and ".." parts and symlinks are resolved before the
     * prefix test. Requiring base plus a separator rejects the folder itself (an empty name) and
     * siblings such as "Download2". If canonicalisation fails, the path is treated as outside.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private static void grantUriPermission(Context context, Uri fileUri, Intent intent) {
        List<ResolveInfo> resInfoList = context.getPackageManager().
                queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Grants read and write on the content uri to each package that can handle the view
        // intent, so whichever viewer the user picks can open it.
        for (ResolveInfo resInfo : resInfoList) {
            String packageName = resInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * 环节详情
     */
    private void GetTail() {
        // Fetches the link detail for id. GetTail is only called from onCreate, and each success
        // appends to the lists without clearing them first.
        NetBaseUtil.getInstance().byLinkDetail(bean.getToken(), id + "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<UpdateStageitem>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e.toString() + "[[[][");
                RxToast.normal("加载失败");
            }

            @Override
            protected void success(UpdateStageitem updateStageitem) {
                if (updateStageitem != null) {
                    // Rows are added and drawn before map is filled, so this first redraw shows
                    // layout defaults; the redraw after the loop fills in the values.
                    Itemlist.addAll(updateStageitem.getConfigList());
                    adapter.notifyDataSetChanged();
                    System.out.println(Itemlist.toString());
                    // History entries are added only when the list is non-empty. The type-8
                    // adapter is notified only if such a row has already been bound; otherwise it
                    // picks up verlist when it is created.
                    if (updateStageitem.getVerifyList()!=null) {
                        if (updateStageitem.getVerifyList().size()>0){
                            verlist.addAll(updateStageitem.getVerifyList());
                        }
                        if (verfyAdapter!=null){
                            verfyAdapter.notifyDataSetChanged();
                        }

                    }

                    // This loop variable shadows the UserBean field named bean inside the loop.
                    // Each key maps to its default value with HTML markup stripped through
                    // Html.fromHtml, or to "" when the default is null; a repeated key keeps the
                    // last value.
                    for (UpdateStageitem.ConfigListBean bean : updateStageitem.getConfigList()) {
                        map.put(bean.getKey(), bean.getDefaultValue() == null ? "" : Html.fromHtml(bean.getDefaultValue()).toString());
                    }

                    // Second redraw so every row now reads its value from map.
                    adapter.notifyDataSetChanged();
                }


            }

            @Override
            protected void failed(String msg) {
                RxToast.normal(msg);

            }
        });
    }


    /**
     * One row per verification entry, showing the party, time, opinion and status.
     */
    class VerfyAdapter extends BaseQuickAdapter<VerBean,BaseViewHolder>{

        public VerfyAdapter(int layoutResId, @Nullable List<VerBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, VerBean item) {
            // Party codes 0 to 4 map to construction party, design party, contractor, project
            // management party and supervision party; any other code, or null, leaves the label
            // unset.
            if (item.getVerifyCompany()!=null){
                switch (item.getVerifyCompany()){
                    case 0:
                        holder.setText(R.id.danwei,"建设方");
                        break;
                    case 1:
                        holder.setText(R.id.danwei,"设计方");
                        break;
                    case 2:
                        holder.setText(R.id.danwei,"承建方");
                        break;
                    case 3:
                        holder.setText(R.id.danwei,"项目管理方");
                        break;
                    case 4:
                        holder.setText(R.id.danwei,"监理方");
                        break;
                }
            }
            holder.setText(R.id.shenhe_time,item.getVerifyTime()==null?"":item.getVerifyTime());
            holder.setText(R.id.yijian,item.getVerifyIdea()==null?"":item.getVerifyIdea());
            // Status 1 shows passed and 2 shows not passed; other values leave the status text
            // unset.
            if (item.getVerifyStatus()!=null){
                if (item.getVerifyStatus()==1){
                    holder.setText(R.id.status,"通过");
                }else if (item.getVerifyStatus()==2){
                    holder.setText(R.id.status,"不通过");
                }
            }
        }
    }

    /**
     * s is the decision code ("1" agree, "2" disagree) and s1 the opinion text, both sent for the
     * link id. A successful reply closes the screen, a failed reply toasts its message, and a
     * transport error toasts a submit-failed notice.
     */
    private void verify(String s, String s1) {
        NetBaseUtil.getInstance().Verify(bean.getToken(), id + "", s, s1).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<UpdateStageitem>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RxToast.normal("提交失败");

            }

            @Override
            protected void success(UpdateStageitem updateStage) {
                finish();
            }

            @Override
            protected void failed(String msg) {
                RxToast.normal(msg);

            }
        });
    }

}
