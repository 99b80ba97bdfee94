/*
 * Shows one linked stage record, fetched by the "id" intent extra, as a list of typed form rows, a
 * history of verify entries, and approve and reject buttons that send an opinion back to the
 * server. GetTail fills three shared structures: Itemlist with the row definitions, verlist with
 * the verify history, and map with each row key's current text. The row adapters read these
 * structures when they bind. File rows keep slash-joined file ids in map. Tapping a file downloads
 * it into the public Downloads folder and opens it with a viewer. A picked local file is uploaded,
 * and its new id is appended to a row's value in map.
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

public class StageNotiActivity extends HoleBaseActivity {
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.arrowBack)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * The stored user read from FileUtils under "User". Its token is passed on every network call,
     * so it must be loaded before GetTail or any other request runs.
     */
    private UserBean bean;
    /**
     * The record id from the launching intent, 0 when absent. The same id is used both to load the
     * details and to submit the verify result.
     */
    private int id;
    /**
     * The row definitions in server order. DetailAdapter was given this same list, so filling it
     * and notifying the adapter is what makes the rows appear.
     */
    private List<UpdateStageitem.ConfigListBean> Itemlist;
    private DetailAdapter adapter;
    private List<JavaBean> list;
    /**
     * Maps each row's key to its display text. File rows store ids joined by "/", for example
     * "12/34". GetTail seeds the map and uploads append to it.
     */
    private TreeMap<String, String> map;
    private int uploadId;
    private int linkid;
    private int stageid;
    private int typeid;
    private String process;
    /**
     * Request code for the file picker, matched again in onActivityResult.
     */
    private int REQUEST_CODE_SELECT_FILE = 4400;
    private int processid;
    private List<FilePostBean> lists;
    /**
     * Verify history shared with VerfyAdapter. It is filled in place so that an adapter created
     * earlier sees the new entries.
     */
    private List<VerBean> verlist;
    /**
     * Recreated each time a type 8 row binds. It stays null until such a row has been bound, which
     * is why GetTail checks it before notifying.
     */
    private VerfyAdapter verfyAdapter;
    /**
     * Index into Itemlist of the row whose key receives the id of an uploaded file.
     */
    private int filepos;
    private int posi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.stage_detail_activity);
        ButterKnife.bind(this);
        // The user must be loaded here because GetTail, two lines below, reads its token.
        bean = (UserBean) FileUtils.getObject(this, "User");
        id = getIntent().getIntExtra("id", 0);
        list = new ArrayList<>();
        Itemlist = new ArrayList<>();
        map = new TreeMap<>();
        verlist = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(manager);
        // The adapter is attached while Itemlist is still empty. GetTail later fills that same
        // list in place.
        adapter = new DetailAdapter(Itemlist);
        recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Starts the asynchronous detail load. Its results arrive on the main thread after
        // onCreate has returned.
        GetTail();
        // Back arrow clicks close the screen through an RxBinding click stream.
        RxView.clicks(arrowBack)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {
                        finish();
                    }
                });
        lists = new ArrayList<>();
        // Tapping a whole row does nothing. All actions come from views inside the rows, such as
        // file cells and the verify buttons.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        super.onCreate(savedInstanceState);
    }

    /**
     * Binds one verify history entry: the verifying party, the time, the opinion text and the pass
     * or fail status. A null time or opinion is shown as an empty string. Every field is reset or
     * overwritten on each bind, so a recycled row never keeps text from an earlier entry.
     */
    class VerfyAdapter extends BaseQuickAdapter<VerBean, BaseViewHolder> {

        public VerfyAdapter(int layoutResId, @Nullable List<VerBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VerBean item) {
            // Companies 0–4 map to the party labels. Any other value, or null, leaves the text
            // empty. Status is handled the same way for values other than 1 and 2.
            helper.setText(R.id.danwei, "");
            if (item.getVerifyCompany() != null) {
                switch (item.getVerifyCompany()) {
                    case 0:
                        helper.setText(R.id.danwei, "建设方");
                        break;
                    case 1:
                        helper.setText(R.id.danwei, "设计方");
                        break;
                    case 2:
                        helper.setText(R.id.danwei, "承建方");
                        break;
                    case 3:
                        helper.setText(R.id.danwei, "项目管理方");
                        break;
                    case 4:
                        helper.setText(R.id.danwei, "监理方");
                        break;
                }

            }

            // The time and the opinion are shown exactly as the server sends them, with no
            // reformatting.
            helper.setText(R.id.shenhe_time, item.getVerifyTime() == null ? "" : item.getVerifyTime());
            helper.setText(R.id.yijian, item.getVerifyIdea() == null ? "" : item.getVerifyIdea());
            helper.setText(R.id.status, "");
            if (item.getVerifyStatus() != null) {
                if (item.getVerifyStatus() == 1) {
                    helper.setText(R.id.status, "通过");
                } else if (item.getVerifyStatus() == 2) {
                    helper.setText(R.id.status, "不通过");
                }
            }

        }
    }

    /**
     * Renders each row definition with a layout chosen by its type. Every row reads its current
     * value from map by the row's key. Because the map is read at bind time, changing map and then
     * calling notifyDataSetChanged is the way values reach the screen.
     */
    class DetailAdapter extends BaseQuickAdapter<UpdateStageitem.ConfigListBean, BaseViewHolder> {
        /**
         * Holds only the file cell adapter of the most recently bound type 2 row, since each such
         * bind replaces it.
         */
        private gridAdapter adapters;

        public DetailAdapter(@Nullable List<UpdateStageitem.ConfigListBean> data) {
            super(data);
            // The view type is the bean's own type number, so the layout registered under that
            // number is used.
            setMultiTypeDelegate(new MultiTypeDelegate<UpdateStageitem.ConfigListBean>() {
                @Override
                protected int getItemType(UpdateStageitem.ConfigListBean bean) {
                    return bean.getType();
                }
            });
            // Only the seven type values 0, 1, 2, 3, 4, 8 and 9 have layouts registered here.
            getMultiTypeDelegate().registerItemType(0, R.layout.item_one_layouts)
                    .registerItemType(1, R.layout.item_two_layouts)
                    .registerItemType(2, R.layout.item_four_layout)
                    .registerItemType(3, R.layout.item_three_layout)
                    .registerItemType(4, R.layout.item_five_layout)
                    .registerItemType(8, R.layout.item_eight_layout)
                    .registerItemType(9, R.layout.item_nine_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, UpdateStageitem.ConfigListBean item) {

            switch (helper.getItemViewType()) {
                // For type 0 and type 3 rows, the label is set and the value is shown only when
                // map holds non-empty text for the key. Otherwise the layout's own text stays.
                case 0:
                    helper.setText(R.id.name, item.getName());
                    if (!TextUtils.isEmpty(map.get(item.getKey()))) {
                        helper.setText(R.id.name_value, map.get(item.getKey()));
                    }
                    break;
                // Type 1 rows put the value into an edit text field instead of a plain value view.
                case 1:
                    helper.setText(R.id.name, item.getName());
                    if (!TextUtils.isEmpty(map.get(item.getKey()))) {
                        helper.setText(R.id.exlinEditext, map.get(item.getKey()));
                    }
                    break;
                case 2:
                    // The cell list is rebuilt from map on every bind, so a refresh always shows
                    // the current ids for the row.
                    List<String> list = new ArrayList<>();
                    adapters = new gridAdapter(R.layout.item_four_detail_layout, list);
                    if (!TextUtils.isEmpty(map.get(item.getKey()))) {
                        // Splits the stored ids on "/" and drops empty pieces. For example,
                        // "12/34//56" yields the pieces 12, 34, "" and 56, and only 12, 34 and 56
                        // become cells.
                        String[] file_name = map.get(item.getKey()).split("/");
                        if (file_name.length > 0) {
                            for (int i = 0; i < file_name.length; i++) {
                                if (!TextUtils.isEmpty(file_name[i])) {
                                    list.add(file_name[i]);
                                }
                            }
                        }
                    }
                    helper.setText(R.id.name, item.getName());
                    RecyclerView grid_image = helper.getView(R.id.recycle);
                    ImageView chose = helper.getView(R.id.chose);
                    // File cells scroll horizontally inside the vertical outer list.
                    grid_image.setLayoutManager(new LinearLayoutManager(StageNotiActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    grid_image.setAdapter(adapters);
                    adapters.notifyDataSetChanged();
                    adapters.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Tapping a cell downloads and opens the file whose id is at that
                            // position. The click listener captures the list built for this bind.
                            QueryUrl("" + list.get(position));
                        }
                    });
                    break;
                case 3:
                    helper.setText(R.id.name, item.getName());
                    if (!TextUtils.isEmpty(map.get(item.getKey()))) {
                        helper.setText(R.id.name_value, map.get(item.getKey()));
                    }
                    break;
                case 8:
                    // Type 8 holds the nested verify history list. A new VerfyAdapter over the
                    // shared verlist is created each time the row binds.
                    RecyclerView verfy = helper.getView(R.id.verfy);
                    verfy.setLayoutManager(new LinearLayoutManager(StageNotiActivity.this, LinearLayoutManager.VERTICAL, false));
                    verfyAdapter = new VerfyAdapter(R.layout.item_very_layout, verlist);
                    verfy.setAdapter(verfyAdapter);
                    verfyAdapter.notifyDataSetChanged();
                    break;
                // Type 4 rows show only their static layout and bind no data.
                case 4:

                    break;
                case 9:
                    // Type 9 rows hold the opinion box and the approve and reject buttons. Both
                    // buttons refuse to submit while the opinion is empty and show a prompt
                    // instead.
                    TextView agree = helper.getView(R.id.agree);
                    TextView yijian = helper.getView(R.id.editext_yijian);
                    TextView disagree = helper.getView(R.id.disagree);
                    agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(yijian.getText())) {
                                RxToast.normal("请填写审核意见");
                            } else {
                                // Approve sends status "1" and reject sends "2", the same values
                                // VerfyAdapter shows as pass and fail.
                                verify("" + 1, yijian.getText().toString());
                            }
                        }
                    });
                    disagree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(yijian.getText())) {
                                RxToast.normal("请填写审核意见");
                            } else {
                                verify("" + 2, yijian.getText().toString());
                            }
                        }
                    });
                    break;
            }
        }

        /**
         * Notifies the current file cell adapter of an insert at the given index and then
         * refreshes the whole outer list. The full refresh is what rebuilds every type 2 row's
         * cells from map.
         */
        protected void InsertData(int position, int size) {
            adapters.notifyItemInserted(size);
            StageNotiActivity.this.adapter.notifyDataSetChanged();
        }
    }


    private void InsertRecord(String value) {
        NetBaseUtil.getInstance().insertmap(bean.getToken(), processid + "", process, stageid + "", typeid + "", linkid + "", value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<StageListBean.DataBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HoleMolde<StageListBean.DataBean> stageListBeanHoleMolde) {
                        if (stageListBeanHoleMolde.getResp_code() == 0) {
                            if (stageListBeanHoleMolde != null) {
                                MessageEvent e = new MessageEvent(6, "", stageListBeanHoleMolde.getDatas());
                                EventBus.getDefault().post(e);
                                finish();
                            }
                            RxToast.normal(stageListBeanHoleMolde.getResp_msg());
                        } else {
                            RxToast.normal(stageListBeanHoleMolde.getResp_msg());
                        }
                    }
                });
    }

    private void showDateDialog(TextView textView, String key) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1910, 1, 1);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
                textView.setText(formater.format(date));
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(getResources().getColor(R.color.nnn))
                .isCyclic(true)
                .setOutSideCancelable(true)
                .isCenterLabel(true)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRange(1940, 2100)
                .setTitleColor(getResources().getColor(R.color.nnn))
                .setTitleSize(DensityUtil.px2dip(this, getResources().getDimension(R.dimen.sp_12)))
                .setTitleText(key)
                .setCancelColor(getResources().getColor(R.color.nnn))
                .build();
        pvTime.setDialogOutSideCancelable(true);
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * One cell per file id. Each bind starts a QueryFile request that later fills the cell's name
     * and icon.
     */
    class gridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public gridAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            QueryFile(helper.getView(R.id.name), helper.getView(R.id.image), item);
        }
    }

    /**
     * Looks up the metadata of one stored file by its id. On response code 0, it shows the saved
     * name, or an empty string when the name is null. It also loads an icon resource that
     * FileUtils picks from the file type. Errors and other response codes leave the cell
     * unchanged.
     */
    private void QueryFile(TextView textView, ImageView imageView, String item) {
        NetBaseUtil.getInstance().QueryFile(bean.getToken(), item + "")
                .
                        observeOn(AndroidSchedulers.mainThread())
                .
                        subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<FilePostBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HoleMolde<FilePostBean> fileBean) {
                        if (fileBean.getResp_code() == 0) {
                            textView.setText(fileBean.getDatas().getSaveName() == null ? "" : fileBean.getDatas().getSaveName());
                            int resID = FileUtils.getFileIcon(fileBean.getDatas().getFileType() + "");
                            Glide.with(StageNotiActivity.this).load(resID).into(imageView);
                        }
                    }
                });
    }

    /**
     * Resolves a file id into its download location and saved name, downloads the file into the
     * public Downloads folder under that name, and hands the result to openFile.
     */
    private void QueryUrl(String item) {
        // The loading dialog cannot be dismissed by the user. It closes on a network error, a
        // non-zero response code, a rejected path, or when the download finishes or fails.
        RxDialog dialogLoading = new RxDialog(this);
        dialogLoading.setContentView(R.layout.loading_data);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.setCancelable(false);
        dialogLoading.show();
        NetBaseUtil.getInstance().GETurl(bean.getToken(), item + "")
                .
                        observeOn(AndroidSchedulers.mainThread())
                .
                        subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<FilePostBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogLoading.dismiss();
                    }

                    @Override
                    public void onNext(HoleMolde<FilePostBean> fileBean) {
                        if (fileBean.getResp_code() == 0) {
                            // The saved library field is used as the download URL, and the saved
                            // name becomes the local file name.
                            String down_url = fileBean.getDatas().getSaveLibrary();
                            String fileName = fileBean.getDatas().getSaveName();
                            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            String path = downloadDir
                                    .getAbsolutePath() + File.separator + fileBean.getDatas().getSaveName();
                            // The joined path is canonicalized and must stay inside Downloads. For
                            // example, a saved name of "../x" resolves to the folder's parent, so
                            // the download is refused and a failure toast is shown.
                            if (!isInsideDirectory(downloadDir, new File(path))) {
                                dialogLoading.dismiss();
                                RxToast.normal("文件下载失败");
                                return;
                            }
                            DownLoadUtil.download(down_url, path, new DownloadListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onProgress(int progress) {

                                }

                                @Override
                                public void onFinish(File path) {
                                    dialogLoading.dismiss();
                                    // Opening starts only after the download listener reports the
                                    // finished file.
                                    openFile(path);
                                }

                                @Override
                                public void onRestart() {


                                }

                                @Override
                                public void onPause() {

                                }

                                @Override
                                public void onFail(String errorInfo) {
                                    dialogLoading.dismiss();
                                    // The failure toast is posted to the main thread with
                                    // runOnUiThread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            RxToast.normal("文件下载失败");
                                        }
                                    });


                                }
                            });
                        } else {
                            // A non-zero response code shows the server's message and skips the
                            // download.
                            dialogLoading.dismiss();
                            RxToast.normal(fileBean.getResp_msg());
                        }
                    }
                });
    }

    /**
     * Checks whether file resolves to a path strictly below dir after both are canonicalized. The
     * separator is appended to the base before comparing, so a sibling such as "Downloads2" does
     * not match "Downloads", and the folder itself does not match either. If canonicalizing
     * throws, the answer is false.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    //  上传文件------------------------------------------------------------------================================================================
    protected void selectFileFromLocal() {
        // Opens the system content picker for any MIME type, limited to openable content.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//无类型限制
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chosen file comes back through onActivityResult under code 4400.
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both comparisons test the same value, 4400, so only picker results are handled here.
        if (requestCode == 4400 && requestCode == REQUEST_CODE_SELECT_FILE) {
            Uri uri = null;
            // A picker that returns no data leaves uri null, and that null is still passed to the
            // path lookup.
            if (data != null) {
                uri = data.getData();
            }
            // Upload needs a real file path. When none can be resolved, the result is only logged
            // and nothing is uploaded.
            String realPath = Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri);
            if (realPath != null) {
                uploadFile(new File(realPath), filepos);
            } else {
                Log.e("myace", "shibai");
            }
        }
    }

    /**
     * Uploads one file as a multipart part named "file" under uploadId. The loading dialog closes
     * on completion or on error.
     */
    private void uploadFile(File file, int filepos) {
        RxDialog dialogLoading = new RxDialog(this);
        dialogLoading.show();
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        NetBaseUtil.getInstance().UploadRecord(bean.getToken(), uploadId + "", part)
                .
                        observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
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
                    protected void success(FilePostBean bean) {
                        // After a successful upload, the new file's id is appended to the value of
                        // the row at filepos. For example, a value of "12" becomes "12/57", and an
                        // empty value becomes just "57". Then the list is refreshed.
                        if (bean != null) {

                            if (!TextUtils.isEmpty(map.get(Itemlist.get(StageNotiActivity.this.filepos).getKey()))) {
                                map.put(Itemlist.get(StageNotiActivity.this.filepos).getKey(), map.get(Itemlist.get(StageNotiActivity.this.filepos).getKey()) + "/" + bean.getId());
                            } else {
                                map.put(Itemlist.get(StageNotiActivity.this.filepos).getKey(), bean.getId() + "");
                            }
                            // The refresh rebuilds the row's cells from the updated map value.
                            adapter.InsertData(StageNotiActivity.this.filepos, lists.size() - 1);
                        }
                    }

                    @Override
                    protected void failed(String msg) {

                    }
                });
    }

    /**
     * Opens a local file in any app that handles ACTION_VIEW for the file's MIME type. NEW_TASK is
     * added so the viewer starts in its own task.
     */
    private void openFile(File file) {

        try {
            Intent intent = new Intent();
            //设置FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //设置intent的Action属性
            intent.setAction(Intent.ACTION_VIEW);
            //获取文件file的MIME类型
            String type = FileUtils.getMIMEType(file);
            //设置intent的data和Type属性。

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri fileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
                intent.setDataAndType(fileUri, type);
                grantUriPermission(this, fileUri, intent);
            } else {
                // Older releases accept a plain file URI.
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            //跳转
            startActivity(intent);

        } catch (Exception e) {
            // Any failure, including having no app to view the type, is caught and shown as a
            // toast instead of crashing.
            e.printStackTrace();
            runOnUiThread(() -> RxToast.normal("无法打开该文件"));
        }

    }

    /**
     * 授予权限
     *
     * @param context
     * @param uri
     * @param intent
     */
    private static void grantUriPermission(Context context, Uri uri, Intent intent) {
        // Lists every activity that matches the intent with MATCH_DEFAULT_ONLY and grants each
        // one's package read and write access to the URI. If nothing matches, no permission is
        // granted, and startActivity will then fail into the caller's catch block.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * Loads the record's row definitions, its verify history and each row's default value, then
     * refreshes the list. This is the only place that fills Itemlist and verlist.
     */
    private void GetTail() {
        NetBaseUtil.getInstance().byLinkDetail(bean.getToken(), id + "")
                .
                        observeOn(AndroidSchedulers.mainThread())
                .
                        subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<UpdateStageitem>() {
                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e.toString() + "");
                        // A network error shows a load failure toast and leaves the screen empty.
                        RxToast.normal("加载失败");
                    }

                    @Override
                    protected void success(UpdateStageitem bean) {
                        if (bean != null) {
                            // The rows are added and shown first. Their values appear only after
                            // the map is filled below and the list is refreshed again.
                            Itemlist.addAll(bean.getConfigList());
                            adapter.notifyDataSetChanged();
                            // A null verify list is skipped. When the verify adapter already
                            // exists, it is notified because it reads the shared verlist.
                            if (bean.getVerifyList() != null) {
                                if (bean.getVerifyList().size() > 0) {
                                    verlist.addAll(bean.getVerifyList());
                                }
                                if (verfyAdapter != null) {
                                    verfyAdapter.notifyDataSetChanged();
                                }
                            }

                            // Every key gets an entry: a null default becomes "", and other
                            // defaults have their HTML markup stripped to plain text, keeping
                            // their line breaks.
                            for (UpdateStageitem.ConfigListBean beans : bean.getConfigList()) {
                                map.put(beans.getKey(), beans.getDefaultValue() == null ? "" : Html.fromHtml(beans.getDefaultValue().replace("\n", "<br>")).toString());
                            }
                            // This second refresh rebinds every row after the map is filled, so
                            // each row now shows its value.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void failed(String msg) {
                        RxToast.normal(msg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Submits the verify result for this record. erro carries the status "1" or "2" and msg
     * carries the opinion text.
     */
    private void verify(String erro, String msg) {
        NetBaseUtil.getInstance().Verify(bean.getToken(), "" + id, erro, msg)
                .
                        observeOn(AndroidSchedulers.mainThread())
                .
                        subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<UpdateStageitem>() {
                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("提交失败");
                    }

                    @Override
                    protected void success(UpdateStageitem bean) {
                        // The screen closes after a successful submission. A server refusal shows
                        // the server's message, and a network error shows a submit failure toast.
                        finish();
                    }

                    @Override
                    protected void failed(String msg) {
                        RxToast.normal(msg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

}
