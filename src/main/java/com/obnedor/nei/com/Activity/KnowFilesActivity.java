/*
 * Shows a paged, searchable list of the knowledge-base entries inside the folder passed in the
 * intent extra "bean", fetching ten at a time from the server with the token of the user loaded
 * from storage. Pull-to-refresh and each edit of the search text reset to page 1, clear the list
 * and call getPro; load-more advances page and calls LoadgetMessage, which steps page back when it
 * fails. Tapping a row typed "folder" opens another instance of this screen for that folder;
 * tapping a row of any other non-empty type asks the server for the file's location, downloads it
 * into the public Downloads directory and hands it to a viewer app. messageList is shared by the
 * adapter and both loaders, so each change to it is followed by notifyDataSetChanged.
 */
package com.obnedor.nei.com.Activity;

import android.accounts.NetworkErrorException;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.CallBack.DownloadManager;
import com.obnedor.nei.com.Moldle.FilePostBean;
import com.obnedor.nei.com.Moldle.KnowLedgeBean;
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
import com.vondear.rxtools.view.RxProgressBar;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialogLoading;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for the back arrow and as a DownloadManager.ProgressListener whose
 * progressChanged moves the progress bar of one row.
 */
public class KnowFilesActivity extends HoleBaseActivity implements View.OnClickListener, DownloadManager.ProgressListener {

    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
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
     * One-based page number sent with every list request: set to 1 on refresh or search, raised by
     * load-more and lowered again when a load-more fails.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter at creation; both loaders append to it and refresh or
     * search clears it.
     */
    private ArrayList<KnowLedgeBean.DataBean> messageList;
    private UserBean userBean;
    /**
     * Placeholder shown by the adapter when the list is empty, enabled only once a refresh has
     * finished.
     */
    private View kong;
    private ProAdapter adapter;
    private String isEnd = "";
    /**
     * Folder being listed; its id and knowledgeId are sent as query parameters, and its name
     * becomes the screen title.
     */
    private KnowLedgeBean.DataBean bean;
    private DownloadManager downloadManager;
    /**
     * File name taken from the last path segment of the downloaded file's location, used to build
     * the save path.
     */
    private String name;
    /**
     * Handle of the running refresh request, kept so the next refresh or search can cancel it
     * before its results are appended to the freshly cleared list.
     */
    private Subscription proSubscription;

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener.
        if (v.getId() == R.id.arrow_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pro_layout);
        ButterKnife.bind(this);
        // User restored from the object stored under the key "User"; its token is sent with every
        // request.
        userBean = (UserBean) FileUtils.getObject(this, "User");
        bean = (KnowLedgeBean.DataBean) getIntent().getSerializableExtra("bean");
        title.setText(bean.getName() == null ? "" : bean.getName());
        messageList = new ArrayList<>();
        kong = View.inflate(Myapplication.mcontext, R.layout.empty_view, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Myapplication.mcontext, RecyclerView.VERTICAL, false);
        proRecycle.setLayoutManager(linearLayoutManager);
        adapter = new ProAdapter(R.layout.item_file_detial, messageList);
        adapter.bindToRecyclerView(proRecycle);
        // The empty view is attached but switched off so the placeholder does not appear before
        // the first answer; getPro switches it on in onCompleted and onError.
        adapter.setEmptyView(kong);
        adapter.isUseEmpty(false);
        proRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        arrowBack.setOnClickListener(this);
        prosmart.autoRefresh();
        // skip(1) drops the value textChanges emits at once with the current text, so only real
        // edits reload; each edit restarts at page 1 and searches with the new text.
        RxTextView.textChanges(searchText).
                skip(1).
                subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Throwable {
                        page = 1;
                        messageList.clear();
                        adapter.notifyDataSetChanged();
                        getPro();
                    }
                });
        prosmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before the request makes page 1 replace the old rows instead of being
                // appended after them.
                page = 1;
                messageList.clear();
                adapter.notifyDataSetChanged();
                getPro();
            }
        });
        prosmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Page is raised before the request; LoadgetMessage lowers it back if the request
                // fails or is refused, so the next load-more asks for the same page again.
                page++;
                LoadgetMessage();
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.layoutitem:
                        // Acts only when the clicked view is the row layout held by the view
                        // holder at this position.
                        if (view == adapter.getViewByPosition(proRecycle, position, R.id.layoutitem)) {
                            // Rows with an empty file type ignore taps.
                            if (!TextUtils.isEmpty(messageList.get(position).getFileType())) {
                                // folders open a nested listing, files are downloaded and opened
                                if (messageList.get(position).getFileType().equals("folder")) {
                                    Intent intent = new Intent(KnowFilesActivity.this, KnowFilesActivity.class);
                                    // The tapped entry becomes the new screen's "bean", so the
                                    // nested listing uses that folder's id and name.
                                    intent.putExtra("bean", (Serializable) messageList.get(position));
                                    startActivity(intent);
                                } else {
                                    QueryUrl(messageList.get(position).getId() + "", position);
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Asks the server for the file's location, downloads it and opens it. The loading dialog
     * cannot be cancelled by the user; it is dismissed on network error, a refused or empty answer,
     * download finish or download failure.
     */
    private void QueryUrl(String id, int position) {
        RxDialogLoading dia = new RxDialogLoading(this);
        dia.setCanceledOnTouchOutside(false);
        dia.setCancelable(false);
        dia.setContentView(R.layout.loading_data);
        dia.show();
        // The location request runs on the IO scheduler and reports on the main thread, so the
        // dialog and toasts are touched from the UI thread.
        NetBaseUtil.getInstance()
                .Fileurl(userBean.getToken(), id + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<FilePostBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dia.dismiss();
                        System.out.println(e.toString() + "onERR");
                        super.onError(e);
                    }

                    @Override
                    protected void success(FilePostBean filePostBean) {
                        if (filePostBean != null) {
                            String library = filePostBean.getLibrary();
                            if (!TextUtils.isEmpty(library)) {
                                int lastIndex = library.lastIndexOf("/");
                                name = library.substring(lastIndex);
                            } else {
                                name = "";
                            }
                            // The file is saved under the public Downloads directory with the name
                            // derived above.
                            DownLoadUtil.download(library, Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + name, new DownloadListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onProgress(int currentLength) {

                                }

                                @Override
                                public void onFinish(File file) {
                                    // After a finished download the dialog closes and the file is
                                    // passed straight to openFile.
                                    dia.dismiss();
                                    openFile(file);
                                }

                                @Override
                                public void onFail(String errorInfo) {
                                    dia.dismiss();
                                    // The toast goes through runOnUiThread, so it shows on the
                                    // main thread whichever thread calls onFail.
                                    KnowFilesActivity.this.runOnUiThread(new Runnable() {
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
                            // A null answer closes the dialog without any message.
                            dia.dismiss();
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        // A refused request closes the dialog and shows the server's message.
                        dia.dismiss();
                        RxToast.normal(message);
                    }
                });
    }

    /**
     * Opens the downloaded file in another app, picked by the MIME type from FileUtils. Any
     * exception, including no matching app, is printed and told to the user.
     */
    private void openFile(File file) {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets the viewer start as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = FileUtils.getMIMEType(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uR = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                intent.setDataAndType(uR, type);
                // Permission is granted after setDataAndType, because the activity query below
                // matches on the intent's data and type.
                grantUriPermission(this, uR, intent);
            } else {
                // Before Android N a plain file URI can be passed directly.
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> RxToast.normal("无法打开该文件"));
        }

    }

    /**
     * Finds every activity that can handle the intent as a default choice and grants each one's
     * package read and write access to the content URI, so whichever viewer the user picks can
     * open the file.
     */
    private static void grantUriPermission(Context context, Uri uri, Intent intent) {
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> list = pManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : list) {
            String pckName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(pckName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    @Override
    public void progressChanged(long read, long count, boolean done, int position) {
        // Percentage done: read 512 of count 2048 gives 512 * 100 / 2048 = 25; multiplying before
        // dividing keeps the integer result from dropping to 0.
        long v = (read * 100 / count);
        int v2 = (int) v;
        // The progress bar is looked up inside the row at the given adapter position.
        RxProgressBar progress = (RxProgressBar) adapter.getViewByPosition(position, R.id.progress);
        progress.setProgress(v2);
    }

    /**
     * Binds each entry to the item_file_detial row: its name, a second line chosen by type and an
     * icon chosen by type.
     */
    class ProAdapter extends BaseQuickAdapter<KnowLedgeBean.DataBean, BaseViewHolder> {

        public ProAdapter(int layoutId, @Nullable List<KnowLedgeBean.DataBean> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, KnowLedgeBean.DataBean item) {
            helper.setText(R.id.textname, item.getName() == null ? "" : item.getName());
            // Entries with no type and folders show their submit time; other files show their size
            // formatted by FileUtils from the int value of getFileSize.
            if (TextUtils.isEmpty(item.getFileType())) {
                helper.setText(R.id.textime, item.getSubmitTime() == null ? "" : item.getSubmitTime());
            } else if (item.getFileType().equals("folder")) {
                helper.setText(R.id.textime, item.getSubmitTime() == null ? "" : item.getSubmitTime());
            } else {
                helper.setText(R.id.textime, item.getFileSize() == null ? "" : FileUtils.formatFileLength(item.getFileSize().intValue()));
            }
            // Click listeners are registered for start, pause and the row layout, but the
            // activity's child-click listener acts only on the row layout.
            helper.addOnClickListener(R.id.start).addOnClickListener(R.id.pause);
            helper.addOnClickListener(R.id.layoutitem);
            // Appending "" turns a null type into the text "null" before the icon lookup, so
            // getFileIcon always receives a string.
            int fileIcon = FileUtils.getFileIcon(item.getFileType() + "");
            Glide.with(KnowFilesActivity.this).load(fileIcon).into((ImageView) helper.getView(R.id.ima1));
        }
    }

    /**
     * Loads page `page` of ten entries of the current folder filtered by the search text and
     * appends them to messageList; callers set page and clear the list first.
     */
    void getPro() {
        // Load-more is switched back on each time the list starts again from page 1.
        prosmart.setEnableLoadmore(true);
        // Cancelling the previous request keeps its late answer from being appended to the list
        // that was just cleared.
        if (proSubscription != null) {
            proSubscription.unsubscribe();
        }
        proSubscription = NetBaseUtil.getInstance()
                .getKnow(userBean.getToken(), bean.getKnowledgeId() + "", page + "", "10", bean.getId() + "", searchText.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<KnowLedgeBean>() {
                    @Override
                    public void onCompleted() {
                        prosmart.finishRefresh(true);
                        // The empty placeholder is allowed from here on, so an empty first page
                        // shows it.
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        prosmart.finishRefresh(false);
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                        // A NetworkErrorException gets one fixed message; any other error gets
                        // another.
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(KnowLedgeBean companybean) {
                        // A null answer leaves the list unchanged.
                        if (companybean != null) {
                            messageList.addAll(companybean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.normal(message);
                    }

                    @Override
                    protected void Relogin(String loginOut) {
                        startActivity(Myapplication.LoginOut());
                    }
                });
    }

    /**
     * Fetches the page already advanced by load-more and appends it, without cancelling the
     * refresh request.
     */
    void LoadgetMessage() {
        NetBaseUtil.getInstance()
                .getKnow(userBean.getToken(), bean.getKnowledgeId() + "", page + "", "10", bean.getId() + "", searchText.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<KnowLedgeBean>() {
                    @Override
                    public void onCompleted() {
                        prosmart.finishLoadmore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        prosmart.finishLoadmore(false);
                        // Stepping page back lets the next load-more retry the page that failed.
                        page--;
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(KnowLedgeBean companybean) {
                        prosmart.finishLoadmore(false);
                        if (companybean != null) {
                            // Rows are appended only when the response code is 0.
                            if (companybean.getCode() == 0) {
                                messageList.addAll(companybean.getData());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        prosmart.finishLoadmore(false);
                        // A refused request also steps page back so the same page is asked for
                        // again.
                        page--;
                        RxToast.normal(message);
                    }

                    @Override
                    protected void Relogin(String loginOut) {
                        startActivity(Myapplication.LoginOut());
                    }
                });
    }
}
