/*
 * Shows a searchable, paged list of knowledge items for the project passed in the "bean" extra,
 * fetched ten at a time with the stored user's token. A pull-to-refresh or any edit of the search
 * text resets to page 1, clears the shared list and calls getPro. Load-more increments page and
 * calls LoadgetMessage. Both append results to messageList, which ProAdapter renders directly.
 * Tapping an item's row opens KnowFilesActivity for folders; for other types it fetches the file
 * URL, downloads the file into the public Downloads directory and hands it to a viewer app.
 */
package com.obnedor.nei.com.Activity;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.Moldle.FilePostBean;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.KnowLedgeBean;
import com.obnedor.nei.com.Moldle.ProgramBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.Provider.DownloadListener;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.DownLoadUtil;
import com.obnedor.nei.com.Utils.FileUtils;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialogLoading;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KnowProActivity extends HoleBaseActivity
        implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.pro_dengji)
    Button proDengji;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(R.id.pro_recycle)
    RecyclerView proRecycle;
    @BindView(R.id.prosmart)
    SmartRefreshLayout prosmart;
    /**
     * Backing list handed to ProAdapter. Every load appends to it and the refresh and search paths
     * clear it, so it accumulates the pages loaded for the current query.
     */
    private ArrayList<KnowLedgeBean.DataBean> messageList;
    /**
     * Read from FileUtils storage under the key "User"; its token is sent with each list and
     * file-URL request.
     */
    private UserBean userBean;
    /**
     * The project from the launching intent; its id selects which items getKnow returns and its
     * name fills the title.
     */
    private ProgramBean.DataBean bean;
    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private View kong;
    private ProAdapter adapter;
    /**
     * 1-based page number sent to getKnow with a page size of 10. Refresh and search reset it to
     * 1, load-more increments it, and a failed load-more steps it back.
     */
    private int page =1;
    private String isEnd="";
    /**
     * Handle of the latest getPro request, kept so a new refresh can unsubscribe from the previous
     * one before starting.
     */
    private Subscription proSub;


    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private int REQUESTCODE_per = 100;

    /**
     * Only the back arrow is registered with this listener, and it closes the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_back:
                finish();
                break;
        }
    }

    /**
     * Binds views, reads the user and project, and wires the adapter and listeners; the first load
     * comes from autoRefresh rather than a direct call.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pro_layout);
        ButterKnife.bind(this);
        userBean = (UserBean) FileUtils.getObject(this,"User");
        bean = (ProgramBean.DataBean) getIntent().getSerializableExtra("bean");
        title.setText(bean.getName()==null?"":bean.getName());
        messageList = new ArrayList<>();

        // Runtime permissions exist only from API 23 (M), which requestPermissions is annotated to
        // require.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestPermissions();
        }


        kong = View.inflate(Myapplication.mcontext,R.layout.empty_view,null);
        LinearLayoutManager manager = new LinearLayoutManager(Myapplication.mcontext,LinearLayoutManager.VERTICAL,false);
        proRecycle.setLayoutManager(manager);
        // The adapter is given messageList itself, so later changes to that list appear after
        // notifyDataSetChanged without handing over new data.
        adapter = new ProAdapter(R.layout.item_file,messageList);
        proRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        arrowBack.setOnClickListener(this);
        prosmart.autoRefresh();
        prosmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 with an empty list, so getPro's results replace
                // what was shown instead of extending it.
                page = 1;
                messageList.clear();
                adapter.notifyDataSetChanged();
                getPro();
            }
        });
        prosmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; LoadgetMessage steps it back if the
                // load fails, so the next attempt asks for the same page.
                page+=1;
                LoadgetMessage();
                adapter.notifyDataSetChanged();
            }
        });

        // textChanges emits the current text on subscribe. skip(1) drops that first value so only
        // real edits trigger a reload, and each edit restarts from page 1.
        RxTextView.textChanges(searchText).skip(1).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Throwable {
                page =1;
                messageList.clear();
                adapter.notifyDataSetChanged();
                getPro();
            }
        });

        // Only clicks on the R.id.layoutzong child, registered in convert, are handled, and items
        // with an empty file type do nothing. Folders open KnowFilesActivity with the item as
        // extra; any other type goes to QueryUrl with the item's id.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                View viewByPosition = adapter.getViewByPosition(proRecycle, position, R.id.layoutzong);
                if(view == viewByPosition){
                    if(!TextUtils.isEmpty(messageList.get(position).getFileType())){
                        if(FileUtils.isFolder(messageList.get(position).getFileType())){
                            Intent intent = new Intent(KnowProActivity.this, KnowFilesActivity.class);
                            intent.putExtra("bean",(Serializable) messageList.get(position));
                            startActivity(intent);
                        }else {
                            QueryUrl(messageList.get(position).getId()+"");
                        }
                    }
                }
            }
        });


    }

    // 申请读写权限可以拍照
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermissions() {
        requestPermissions(permissions, REQUESTCODE_per);
    }

    /**
     * Only the first two results, the read and write storage permissions, are checked. If either
     * is not granted (0 is PERMISSION_GRANTED), the user gets a toast and is sent to this app's
     * settings page. The camera result at index 2 is not examined.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTCODE_per && grantResults.length > 1) {
            if (grantResults[0] != 0 || grantResults[1] != 0) {
                RxToast.normal("请打开相应权限");
                getAppDetailSettingIntent(this);
            }
        }
    }

    /**
     * 前往权限管理界面
     */
    private void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later open the app's details screen through a package: URI. Older versions
        // launch the settings app's InstalledAppDetails activity with the package name as an
        // extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    getPackageName());
        }
        startActivity(intent);
    }


    /**
     * Asks the server for the file's download URL with the user token. Once the response arrives
     * on the main thread, it downloads the file to the public Downloads directory and opens it
     * with openFile.
     */
    private void QueryUrl(String fileId) {
        // Not cancelable, so a second download can't be started. It is dismissed only in the
        // download's onFail and onFinish, or when the URL request fails or answers nothing.
        RxDialogLoading dia = new RxDialogLoading(this);
        dia.setCanceledOnTouchOutside(false);
        dia.setCancelable(false);
        dia.setContentView(R.layout.loading_data);
        dia.show();
        NetBaseUtil
                .getInstance()
                .Fileurl(userBean.getToken(),""+fileId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<FilePostBean>() {
                    @Override
                    protected void success(FilePostBean bean) {
                        if(bean!=null){
                            String library = bean.getLibrary();
                            if(!TextUtils.isEmpty(library)){
                                int i = library.lastIndexOf("/");
                                name = library.substring(i);
                                System.out.println(name+"]]]]]");
                            }else {
                                name = "";
                            }
                            // Progress, start, pause and restart are ignored. The result toasts
                            // are posted with runOnUiThread, and a finished file is passed to
                            // openFile.
                            DownLoadUtil.download(library, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+File.separator+name, new DownloadListener() {
                                @Override
                                public void onProgress(int progress) {

                                }

                                @Override
                                public void onFail(String message) {
                                    dia.dismiss();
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
                                public void onFinish(File file) {
                                    dia.dismiss();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            RxToast.normal("文件下载成功");

                                        }
                                    });
                                    openFile(file);
                                }

                                @Override
                                public void onPause() {

                                }

                                @Override
                                public void onRestart() {

                                }
                            });
                        }else {
                            dia.dismiss();
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        dia.dismiss();
                        RxToast.normal(message);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dia.dismiss();
                        // A NetworkErrorException gets a network message; any other error gets a
                        // generic server message, as in the list requests below.
                        if(e instanceof NetworkErrorException){
                            RxToast.normal("网络异常");
                        }else {
                            RxToast.normal("服务器抽风~");
                        }
                    }
                });
    }

    /**
     * Launches an ACTION_VIEW intent with the MIME type from FileUtils.getMIMEType. Any exception,
     * including no app able to handle the type, is caught and reported with a toast.
     */
    private void openFile(File file) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // 设置intent的data和Type属性。
            String type = FileUtils.getMIMEType(file);
            if (Build.VERSION.SDK_INT >= 24){
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                intent.setDataAndType(uri, type);
                grantUriPermission(this,uri,intent);
            }else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            // 跳转
            startActivity(intent);
        } catch (Exception e) {
            RxToast.normal("没有找到应用打开该类型文件");
        }
    }

    /**
     * Grants read and write access on the URI to every package whose activity resolves the intent
     * with MATCH_DEFAULT_ONLY, so whichever viewer is chosen can open the content URI.
     */
    private static void grantUriPermission(Context context, Uri uri, Intent intent){
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList){
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName,uri,Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * Loads the current page (1 after refresh or search) of ten items for the project and search
     * text and appends them to messageList. It finishes the refresh indicator and decides whether
     * load-more stays enabled.
     */
    void getPro(){
        // Load-more may have been turned off when a previous query reached its last page;
        // re-enabling it lets the new query page again.
        prosmart.setEnableLoadmore(true);
        // Cancelling the previous request keeps a response for older search text from being
        // appended after the list was cleared.
        if(proSub!=null){
            proSub.unsubscribe();
        }
        proSub = NetBaseUtil
                .getInstance()
                .getKnow(userBean.getToken(),""+bean.getId(),""+page,"10","",searchText.getText().toString()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<KnowLedgeBean>>() {
                    @Override
                    public void onCompleted() {
                        // The refresh indicator is finished on completion, and also on error.
                        prosmart.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        prosmart.finishRefresh(false);
                        if(e instanceof NetworkErrorException){
                            RxToast.normal("网络异常");
                        }else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    public void onNext(HoleMolde<KnowLedgeBean> holeMolde) {
                        // Items are appended only when both the outer resp_code and the inner code
                        // are 0. A non-zero resp_code shows its resp_msg; a non-zero inner code
                        // shows nothing.
                        if(holeMolde.getResp_code()==0){
                            if(holeMolde.getDatas().getCode()==0){
                                messageList.addAll(holeMolde.getDatas().getData());
                                adapter.notifyDataSetChanged();
                                // count is compared with page*10, the items covered by the pages
                                // requested. With count 23, pages 1 and 2 leave load-more on (23 >
                                // 10, 23 > 20), and page 3 turns it off (23 > 30 is false).
                                if(holeMolde.getDatas().getCount()>page*10){
                                    prosmart.setEnableLoadmore(true);
                                }else {
                                    prosmart.setEnableLoadmore(false);
                                }

                            }
                        }else {
                            RxToast.normal(holeMolde.getResp_msg());
                        }
                    }

                });
    }



    /**
     * Fetches the page set by onLoadmore with the same parameters as getPro and appends it. Unlike
     * getPro, its subscription is not kept in proSub.
     */
    void LoadgetMessage(){

        NetBaseUtil
                .getInstance()
                .getKnow(userBean.getToken(),""+bean.getId(),""+page,"10","",searchText.getText().toString()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<KnowLedgeBean>>() {
                    @Override
                    public void onCompleted() {
                        prosmart.finishLoadmore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoing the increment from onLoadmore means the next load-more retries
                        // the same page.
                        page-=1;
                        prosmart.finishLoadmore(false);
                        if(e instanceof NetworkErrorException){
                            RxToast.normal("网络异常");
                        }else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    public void onNext(HoleMolde<KnowLedgeBean> holeMolde) {
                        prosmart.finishLoadmore(true);
                        if(holeMolde.getResp_code()==0){
                            // Data is appended only when count is positive. The same count >
                            // page*10 rule as in getPro then decides whether more pages remain.
                            if(holeMolde.getDatas().getCount()>0){
                                messageList.addAll(holeMolde.getDatas().getData());
                                adapter.notifyDataSetChanged();
                            }

                            if(holeMolde.getDatas().getCount()>page*10){
                                prosmart.setEnableLoadmore(true);
                            }else {
                                prosmart.setEnableLoadmore(false);
                            }
                        }else {
                            // A non-zero resp_code also rolls the page back, so that page is
                            // requested again next time.
                            page-=1;
                            RxToast.normal(holeMolde.getResp_msg());
                        }
                    }
                });
    }

    /**
     * Binds each item into R.layout.item_file: name, a date or size line, a type icon, and a click
     * target on the row layout that the activity's child-click handler checks for.
     */
    class ProAdapter extends BaseQuickAdapter<KnowLedgeBean.DataBean,BaseViewHolder>{
        public ProAdapter(int layoutResId, @Nullable List<KnowLedgeBean.DataBean> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(BaseViewHolder holder, KnowLedgeBean.DataBean bean) {
            // A null name shows as empty, and every row's progress bar is set to a fixed 80 out of
            // 100.
            holder.setText(R.id.textname,bean.getName()==null?"":bean.getName());
            ((ProgressBar)holder.getView(R.id.progress)).setMax(100);
            ((ProgressBar)holder.getView(R.id.progress)).setProgress(80);
            // Folders and items without a file type show the submit time. Other types show their
            // size formatted by FileUtils.formatFileLength, or nothing when the size is null.
            if(!TextUtils.isEmpty(bean.getFileType())){

                if(bean.getFileType().equals("folder")){

                    holder.setText(R.id.textime,bean.getSubmitTime()==null?"":bean.getSubmitTime());
                }else {
                    holder.setText(R.id.textime,bean.getFileSize()==null?"":FileUtils.formatFileLength(bean.getFileSize().intValue()));
                }
            }else {
                holder.setText(R.id.textime,bean.getSubmitTime()==null?"":bean.getSubmitTime());
            }

            // The file type is concatenated into a string, so a null type is passed as "null";
            // Glide loads the returned drawable resource id into the icon view.
            int id = FileUtils.getFileIcon(""+bean.getFileType());
            Glide.with(KnowProActivity.this).load(id).into(((ImageView)holder.getView(R.id.ima1)));
            // Registers R.id.layoutzong with the adapter so clicks on it reach the
            // OnItemChildClickListener set in onCreate.
            holder.addOnClickListener(R.id.layoutzong);

        }


    }
}
