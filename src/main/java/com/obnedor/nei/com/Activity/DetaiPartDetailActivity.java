/*
 * Shows a record's detail form loaded from the server and lets the user open attached files,
 * review the record and edit repeating child groups with add and remove buttons. GetTail fills the
 * shared state. Top-level rows go into Itemlist with their values in map. Child fields are
 * flattened into childListBeanList, with each group's values in mapz, and the review history goes
 * into verlist. DetailAdapter draws each row by type and nests a SonAdapter for the trailing type
 * 5 row, while file rows nest gridAdapter lists of file ids that QueryFile labels and QueryUrl
 * downloads. Picker results return through onActivityResult to uploadFile or uploadFiles, which
 * join the new file id onto the stored value with '/'.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import java.util.ArrayList;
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
 * DetailAdapter holds Itemlist and each SonAdapter holds childListBeanList, so both lists are
 * cleared and refilled in place, never reassigned after onCreate, for a notify to show new
 * content.
 */
public class DetaiPartDetailActivity extends HoleBaseActivity {

    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rel)
    RelativeLayout rel;
    /**
     * Record id from the launching intent, 0 when the extra is absent; sent with the detail,
     * review and record-update requests.
     */
    private int id;
    /**
     * Sent as the process name by InsertRecord.
     */
    private String process;
    private UserBean bean;//用户实体
    /**
     * GetTail keys this by field index within a group and stores a type 2 field's default; the add
     * button keys it by group number with an empty list.
     */
    private Map<Integer, List<String>> listsMap;
    @BindView(R.id.layout)
    LinearLayout layout;
    private List<JavaBean> list;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Rows as DetailAdapter draws them: the server's config list, then one type 5 placeholder when
     * child groups exist.
     */
    private List<UpdateStageitem.ConfigListBean> Itemlist;
    /**
     * One list of fields per child group; group g, counted from 0, keeps its values in mapz under
     * key g + 1.
     */
    private List<List<UpdateStageitem.ConfigChildListBean>> childList;
    /**
     * Every group's fields one after another, in group order; SonAdapter positions index into it,
     * so position divided by the template size gives the group.
     */
    private List<UpdateStageitem.ConfigChildListBean> childListBeanList;
    private DetailAdapter adapter;
    private TreeMap<String, String> maps;
    private List<FilePostBean> lists;
    private String parseMapToJson;
    /**
     * Per-group values: group number starting at 1, then field key, then text, where file fields
     * hold ids joined by '/'.
     */
    private Map<Integer, Map<String, String>> mapz;
    /**
     * Top-level values by field key, iterated in key order because it is a TreeMap; holds a string
     * per row, plus a list under "formChildData" once a save passes validation.
     */
    private TreeMap<String, Object> map;
    @BindView(R.id.add_son)
    TextView addSon;
    @BindView(R.id.del_son)
    TextView delSon;
    @BindView(R.id.save)
    TextView save;
    /**
     * Template for new groups: group 1's bean objects with their defaults cleared. Its size is the
     * number of fields per group and the divisor for every group lookup in SonAdapter.
     */
    private List<UpdateStageitem.ConfigChildListBean> childListBeanListMod;
    /**
     * Server rows only, without the placeholder, so its size is the placeholder's position in the
     * outer list.
     */
    private ArrayList<Object> Itemlistz;
    /**
     * Ids sent with record updates; processid and linkid also go with child-field uploads.
     */
    private int processid;
    private int stageid;
    private int typeid;
    private int linkid;
    private SonAdapter sonAdapter;
    private VerfyAdapter verfyAdapter;
    /**
     * Review history from the detail response, listed by VerfyAdapter.
     */
    private List<VerBean> verlist;
    /**
     * Row index read by the upload paths: an Itemlist index for uploadFile, a childListBeanList
     * index for uploadFiles.
     */
    private int filepos;
    /**
     * REQUEST_CODE_SELECT_FILE must stay equal to the literal case label 4400 in onActivityResult,
     * or its results fall through the switch unhandled.
     */
    private int REQUEST_CODE_SELECT_FILE = 4400;
    /**
     * Request code for child-field picks; its result goes to uploadFiles.
     */
    private static final int REQUEST_CODE_SELECT_FILES = 4500;
    /**
     * File ids of each child file row, keyed by that row's adapter position in SonAdapter and
     * rebuilt on every bind so a tap reads the ids parsed in the latest bind.
     */
    Map<Integer, List<String>> mapssss = new HashMap<Integer, List<String>>();
    /**
     * Sent as the record id with uploadFile requests.
     */
    private int uploadId;
    /**
     * Attached to the MessageEvent that InsertRecord posts.
     */
    private int posi;
    /**
     * Group key given to uploadFiles, which indexes mapz with it.
     */
    private int tempPosition;

    /**
     * Views are bound before the lists are built, and the adapter is attached before GetTail
     * starts, so the rows that arrive later need only a notify.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.pary_detailss_activity);
        ButterKnife.bind(this);
        // Every request reads the token from this object, so it must have been stored under "User"
        // before this screen opens.
        bean = (UserBean) FileUtils.getObject(this, "User");
        id = getIntent().getIntExtra("id", 0);
        // A missing "process" extra gives an empty title instead of null.
        title.setText(getIntent().getStringExtra("process") == null ? "" : getIntent().getStringExtra("process"));
        list = new ArrayList<>();
        childListBeanList = new ArrayList<>();
        childList = new ArrayList<>();
        childListBeanListMod = new ArrayList<>();
        Itemlist = new ArrayList<>();
        Itemlistz = new ArrayList<>();
        verlist = new ArrayList<>();
        listsMap = new HashMap<>();
        map = new TreeMap<>();
        maps = new TreeMap<>();
        mapz = new HashMap<>();
        // The add and remove buttons each take one third of the screen width.
        addSon.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
        delSon.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(manager);
        adapter = new DetailAdapter(Itemlist);
        recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Starts the asynchronous load; rows appear once its onNext fills Itemlist and notifies.
        GetTail();
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });
        RxView.clicks(addSon).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // Appends the template list object itself, so each group added here shares the
                // bean instances of group 1.
                childList.add(childListBeanListMod);
                // Runs once, for the newly added last group. Example: with 2 groups loaded a click
                // makes the size 3, so i = 2 and mapz gets key 3 filled from the template's
                // cleared defaults, all "".
                for (int i = childList.size() - 1; i < childList.size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    for (int j = 0; j < childList.get(i).size(); j++) {
                        map.put(childList.get(i).get(j).getKey(), childList.get(i).get(j).getDefaultValue() == null ? "" : childList.get(i).get(j).getDefaultValue());
                    }
                    mapz.put(i + 1, map);
                    listsMap.put(i + 1, new ArrayList<>());
                }
                // Refilled in place so the SonAdapter holding this list sees the new fields.
                childListBeanList.clear();
                for (int i = 0; i < childList.size(); i++) {
                    childListBeanList.addAll(childList.get(i));
                }
                adapter.notifyDataSetChanged();
                // Removal is offered only once at least two groups exist.
                if (childList.size() > 1) {
                    delSon.setVisibility(View.VISIBLE);
                }
            }
        });
        RxView.clicks(delSon).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // Drops the last group; the button shows only when more than one group exists, so
                // at least one remains.
                childList.remove(childList.size() - 1);
                listsMap.remove(listsMap.size() - 1);
                childListBeanList.clear();
                for (int i = 0; i < childList.size(); i++) {
                    childListBeanList.addAll(childList.get(i));
                }
                // Hidden at zero or one group so the last remaining group can't be removed.
                if (childList.size() == 0) {
                    delSon.setVisibility(View.GONE);
                } else if (childList.size() == 1) {
                    delSon.setVisibility(View.GONE);
                } else {
                    delSon.setVisibility(View.VISIBLE);
                }
                // Refreshes the last bound file grid and the outer list, which rebinds the nested
                // child list.
                adapter.InsertData();
            }
        });
        // throttleFirst lets through only the first click in each 2 second window, so a double tap
        // saves once.
        RxView.clicks(save).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {
                        // Goes on only when postAction finds no empty required field.
                        boolean b = postAction();
                        if (b) {
                            StringBuffer stringBuffer = new StringBuffer("");
                            // Builds a JSON-style object from map in key order with keys and
                            // values HTML-encoded. Example: key "a" with value "x&y" gives
                            // [{"a":"x&amp;y"}]. Each value is cast to String.
                            for (Map.Entry<String, Object> entry : map.entrySet()) {
                                stringBuffer.append("\"" + TextUtils.htmlEncode(entry.getKey()) + "\":\"" + TextUtils.htmlEncode((String) entry.getValue()) + "\",");
                            }
                            if (stringBuffer.length() > 0)
                                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                            String format = String.format("[{" + "%s" + "}]", stringBuffer.toString());
                            List list = new ArrayList();
                            // Collects each group's value map by its 1-based key, so loop index 0
                            // takes mapz key 1 and the list keeps group order.
                            for (int i = 0; i < childList.size(); i++) {
                                parseMapToJson = JsonUtil.parseMapToJson(mapz.get(i));
                                list.add(mapz.get(i + 1));

                            }
                            // Child values travel in map next to the top-level strings.
                            map.put("formChildData", list);
                        }
                    }
                });
        lists = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    /**
     * Checks required fields in row order and returns false after a toast naming the first empty
     * one, otherwise true.
     */
    private boolean postAction() {
        for (UpdateStageitem.ConfigListBean datas : Itemlist) {
            // Reaching the type 5 placeholder returns true at once, skipping later rows and the
            // child checks below; those run only when Itemlist has no type 5 row.
            if (datas.getType() == 5) {
                return true;
            }
            if (datas.getIsWrite() == 1) {
                // GetTail gives every server row an entry, "" for a null default, so this lookup
                // finds a string for those rows.
                if (((String) map.get(datas.getKey())).isEmpty()) {
                    // The toast shows the field name followed by "cannot be empty".
                    RxToast.normal(datas.getName() + "不能为空");
                    return false;
                }
            }
        }
        if (childList.size() > 0) {
            // Each flattened field's key is looked up only in group 1's values, mapz key 1.
            for (int i = 0; i < childListBeanList.size(); i++) {
                UpdateStageitem.ConfigChildListBean dataBean = childListBeanList.get(i);
                if (dataBean.getIsWrite() == 1) {
                    if (TextUtils.isEmpty(mapz.get(1).get(dataBean.getKey()))) {
                        RxToast.normal(dataBean.getKey() + "不能为空");
                        return false;

                    }
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Label drawn as "*" plus name. The star is red for required items and white otherwise, and the
     * colour span covers the whole name.
     */
    private void fillText(BaseViewHolder helper, UpdateStageitem.ConfigListBean item, String name, int ttt, int name2) {
        if (item.getIsWrite() == 1) {
            // Callers pass only non-empty names. With an empty name the span would be empty, and
            // SpannableStringBuilder rejects an empty exclusive span.
            SpannableStringBuilder builder = new SpannableStringBuilder("*" + name);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(ttt));
            builder.setSpan(whiteSpan, 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(name2, builder);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("*" + name);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.WHITE);
            builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(ttt));
            builder.setSpan(whiteSpan, 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(name2, builder);
        }
    }

    /**
     * Same star label as fillText, for child fields: red star when getIsWrite() is 1, white
     * otherwise, and the name in colour resource ttt, shown in view name2.
     */
    private void fillTexts(BaseViewHolder helper, UpdateStageitem.ConfigChildListBean item, String name, int ttt, int name2) {
        if (item.getIsWrite() == 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder("*" + name);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(ttt));
            builder.setSpan(whiteSpan, 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(name2, builder);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("*" + name);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.WHITE);
            builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(ttt));
            builder.setSpan(whiteSpan, 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(name2, builder);
        }
    }

    /**
     * Sends review decision s with opinion s1 for this record; the buttons pass "1" for agree and
     * "2" for disagree. Success closes the screen, a server refusal toasts its message, and a
     * transport error toasts "submit failed".
     */
    private void verify(String s, String s1) {
        // Network work runs on the io scheduler and callbacks on the main thread, so the observer
        // may touch views and call finish().
        NetBaseUtil.getInstance().Verify(bean.getToken(), id + "", s, s1).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new MyObserver<UpdateStageitem>() {
                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("提交失败");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void success(UpdateStageitem bean) {
                        finish();
                    }

                    @Override
                    protected void failed(String str) {
                        RxToast.normal(str);
                    }
                });
    }

    /**
     * Fetches one file's metadata by id and, on resp_code 0, writes its stored name into tv and an
     * icon chosen by file type into img. Errors are ignored, leaving both views as they were.
     */
    private void QueryFile(TextView tv, ImageView img, String item) {
        NetBaseUtil.getInstance().QueryFile(bean.getToken(), item + "").
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<HoleMolde<FilePostBean>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(HoleMolde<FilePostBean> filePostBeanHoleMolde) {
                        if (filePostBeanHoleMolde.getResp_code() == 0) {
                            // A null stored name shows as empty text.
                            tv.setText(filePostBeanHoleMolde.getDatas().getSaveName() == null ? "" : filePostBeanHoleMolde.getDatas().getSaveName());
                            int fileIcon = FileUtils.getFileIcon("" + filePostBeanHoleMolde.getDatas().getFileType());
                            Glide.with(DetaiPartDetailActivity.this).load(fileIcon).into(img);
                        }
                    }
                });
    }

    /**
     * Looks up where file id s is stored, downloads it into the public Downloads folder under its
     * stored name and opens it. A loading dialog that can't be dismissed by the user stays up
     * until an end state: transport error, non-zero resp_code, empty location, refused path,
     * finished or failed download.
     */
    private void QueryUrl(String s) {
        RxDialog dialogLoading = new RxDialog(this);
        dialogLoading.setContentView(R.layout.loading_data);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.setCancelable(false);
        dialogLoading.show();
        NetBaseUtil.getInstance().GETurl(bean.getToken(), s + "").
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<HoleMolde<FilePostBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        dialogLoading.dismiss();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(HoleMolde<FilePostBean> filePostBeanHoleMolde) {
                        if (filePostBeanHoleMolde.getResp_code() == 0) {
                            String saveLibrary = filePostBeanHoleMolde.getDatas().getSaveLibrary();
                            // Without a source location nothing can be fetched, so the user is
                            // told the download failed.
                            if (TextUtils.isEmpty(saveLibrary)) {
                                dialogLoading.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RxToast.normal("文件下载失败");
                                    }
                                });
                                return;
                            }
                            String saveName = filePostBeanHoleMolde.getDatas().getSaveName();
                            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            String filename = downloadDir.getAbsolutePath()
                                    + File.separator + filePostBeanHoleMolde.getDatas().getSaveName();
                            // The stored name comes from the server; a name such as "../x"
                            // resolves outside Downloads and is refused before any download
                            // starts.
                            if (!isInsideFolder(downloadDir, new File(filename))) {
                                dialogLoading.dismiss();
                                RxToast.normal("文件下载失败");
                                return;
                            }
                            DownLoadUtil.download(saveLibrary,
                                    filename, new DownloadListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onRestart() {

                                        }

                                        @Override
                                        public void onProgress(int progress) {
                                        }

                                        @Override
                                        public void onFinish(File file) {
                                            dialogLoading.dismiss();
                                            // Any failure to open is handled and toasted inside
                                            // openFile.
                                            openFile(file);
                                        }

                                        @Override
                                        public void onFail(String errorInfo) {
                                            dialogLoading.dismiss();
                                            // This code does not fix the thread the listener is
                                            // called on, so the toast is posted to the UI thread.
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
                                    });
                        } else {
                            dialogLoading.dismiss();
                        }
                    }
                });
    }

    /**
     * Compares canonical paths, which resolve "..", "." and symbolic links. The separator is
     * appended so a sibling sharing the prefix fails: base /sdcard/Download accepts
     * /sdcard/Download/a.pdf but not /sdcard/Download2/a.pdf. The folder itself fails too, since
     * its path lacks the trailing separator, and an I/O error while resolving counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens a downloaded file in another app chosen by its MIME type. Any exception, such as no
     * matching viewer, is printed and told to the user.
     */
    private void openFile(File file) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = FileUtils.getMIMEType(file);
            if (Build.VERSION.SDK_INT >= 24) {
                //判断版本大于等于7.0
                Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                intent.setDataAndType(fileUri, type);
                // Content URIs need explicit grants before another app can read them.
                grantUriPermission(this, fileUri, intent);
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
     * Grants read and write access on fileUri to each app whose activity handles the intent in the
     * default category, so any viewer the user picks can open it.
     */
    private static void grantUriPermission(Context context, Uri fileUri, Intent intent) {
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * 从本地选择文件上传
     */
    protected void selectFileFromLocal() {
        // The result comes back to onActivityResult under REQUEST_CODE_SELECT_FILE and is uploaded
        // as a top-level attachment for row filepos.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // CATEGORY_OPENABLE limits choices to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /**
     * resultCode is not checked; whether an upload starts depends only on data and on Uri2PathUtil
     * resolving a file path, which is needed because the upload body is built from a File.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String realPath = null;
        Uri uri = null;
        switch (requestCode) {
            case 4400:
                if (requestCode == REQUEST_CODE_SELECT_FILE) {
                    if (data != null) {
                        uri = data.getData();
                    }
                    realPath = Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri);
                    if (realPath != null) {
                        File file = new File(realPath);
                        uploadFile(file, filepos);
                    } else {
                        // Only logged; the user sees no message when the path can't be resolved.
                        Log.e("myace", "shibai");
                    }
                }
                break;
            case REQUEST_CODE_SELECT_FILES:
                if (requestCode == REQUEST_CODE_SELECT_FILES) {
                    if (data != null) {
                        uri = data.getData();
                    }
                    realPath = Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext, uri);
                    if (realPath != null) {
                        File file = new File(realPath);
                        // Child picks upload with filepos as the flattened field index and
                        // tempPosition as the mapz group key.
                        uploadFiles(file, filepos, tempPosition);
                    } else {
                        Log.e("myace", "shibai");
                    }
                }
                break;
        }
    }

    /**
     * Uploads file as a multipart part named "file" for the current link and process ids. On
     * resp_code 0 the new id is joined onto the field's value in group recycleposi: "12" becomes
     * "12/15", an empty value becomes "15". mapz must hold key recycleposi and dataposi must index
     * childListBeanList. The dialog closes on completion or error.
     */
    private void uploadFiles(File file, int dataposi, int recycleposi) {
        RxDialog dialogLoading = new RxDialog(this);
        dialogLoading.setContentView(R.layout.loading_data);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.setCancelable(false);
        dialogLoading.show();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part formData = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        NetBaseUtil.getInstance().UploadLinkFile(bean.getToken(), linkid + "", processid + "", formData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<FilePostBean>>() {
                    @Override
                    public void onCompleted() {
                        dialogLoading.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogLoading.dismiss();
                    }

                    @Override
                    public void onNext(HoleMolde<FilePostBean> datas) {
                        if (datas.getResp_code() == 0) {
                            if (!TextUtils.isEmpty(mapz.get(recycleposi).get(childListBeanList.get(dataposi).getKey()))) {
                                mapz.get(recycleposi).put(childListBeanList.get(dataposi).getKey(), mapz.get(recycleposi).get(childListBeanList.get(dataposi).getKey()) + "/" + datas.getDatas().getId());
                            } else {
                                mapz.get(recycleposi).put(childListBeanList.get(dataposi).getKey(), datas.getDatas().getId() + "");
                            }
                            // The full refresh rebinds the child grids, which split the updated
                            // value again.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * Sends record update s with the record, process, stage, type and link ids. A non-null result
     * is posted on EventBus in a MessageEvent built from 7 and the result, carrying posi, and the
     * screen closes; a server refusal is toasted and transport errors pass silently.
     */
    private void InsertRecord(String s) {
        NetBaseUtil.getInstance()
                .Updatemap(bean.getToken(),
                        id + "",
                        processid + "",
                        process,
                        stageid + "",
                        typeid + "",
                        linkid + "", s)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<StageListBean.DataBean>() {
                    @Override
                    protected void success(StageListBean.DataBean bean) {
                        if (bean != null) {
                            MessageEvent event = new MessageEvent(7, "", bean);
                            event.setBean(posi);
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    protected void failed(String str) {
                        RxToast.normal(str);
                    }
                });
    }

    /**
     * Uploads file under uploadId. On resp_code 0 the new id is joined with '/' onto the top-level
     * value of row filepos in map, then the last bound file grid gets an insert notice and the
     * list refreshes. The dialog closes on completion or error.
     */
    private void uploadFile(File file, int position) {
        RxDialog dialogLoading = new RxDialog(this);
        dialogLoading.setContentView(R.layout.loading_data);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.setCancelable(false);
        dialogLoading.show();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part formData = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        NetBaseUtil.getInstance().UploadRecord(bean.getToken(), uploadId + "", formData)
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
                    public void onNext(HoleMolde<FilePostBean> datas) {
                        if (datas.getResp_code() == 0) {
                            if (!TextUtils.isEmpty((String) map.get(Itemlist.get(filepos).getKey()))) {
                                map.put(Itemlist.get(filepos).getKey(), map.get(Itemlist.get(filepos).getKey()) + "/" + datas.getDatas().getId());
                            } else {
                                map.put(Itemlist.get(filepos).getKey(), datas.getDatas().getId() + "");
                            }
                            adapter.InsertData(filepos, lists.size() - 1);
                        }
                    }

                    // Applies the same merge as onNext when a result arrives through success.
                    @Override
                    protected void success(FilePostBean datas) {
                        if (datas != null) {
                            if (!TextUtils.isEmpty((String) map.get(Itemlist.get(filepos).getKey()))) {
                                map.put(Itemlist.get(filepos).getKey(), map.get(Itemlist.get(filepos).getKey()) + "/" + datas.getId());
                            } else {
                                map.put(Itemlist.get(filepos).getKey(), datas.getId() + "");
                            }
                            adapter.InsertData(filepos, lists.size() - 1);
                        }
                    }

                    @Override
                    protected void failed(String str) {
                        RxToast.normal(str);
                    }
                });
    }

    /**
     * 从本地选择文件上传
     */
    protected void selectFileFromLocals(int i, int position) {
        // Opens the picker for a child file field; index i goes into the "pos" extra and the
        // result returns under REQUEST_CODE_SELECT_FILES to uploadFiles.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra("pos", i);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        this.startActivityForResult(intent, REQUEST_CODE_SELECT_FILES);
    }


    /**
     * Loads the record detail and fills the shared state in order: top-level rows and values,
     * review history, then child groups with their values and template, and finally notifies the
     * list. Only resp_code 0 with non-null data changes anything; a transport error toasts "load
     * failed".
     */
    private void GetTail() {

        NetBaseUtil.getInstance().getDetial(bean.getToken(), id + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<UpdateStageitem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("加载失败");
                    }

                    @Override
                    public void onNext(HoleMolde<UpdateStageitem> dataBeanHoleMolde) {
                        if (dataBeanHoleMolde.getResp_code() == 0) {
                            if (dataBeanHoleMolde.getDatas() != null) {
                                // Itemlist gets the placeholder below; Itemlistz keeps only these
                                // server rows.
                                Itemlist.addAll(dataBeanHoleMolde.getDatas().getConfigList());
                                Itemlistz.addAll(dataBeanHoleMolde.getDatas().getConfigList());
                                List<List<UpdateStageitem.ConfigChildListBean>> configChildList = dataBeanHoleMolde.getDatas().getConfigChildList();

                                for (UpdateStageitem.ConfigListBean bean : dataBeanHoleMolde.getDatas().getConfigList()) {
                                    // Html.fromHtml decodes entities in stored defaults, e.g.
                                    // "&amp;" becomes "&". This is the reverse of the htmlEncode
                                    // applied on save; line breaks are kept.
                                    map.put(bean.getKey(), bean.getDefaultValue() == null ? "" : Html.fromHtml(bean.getDefaultValue().replace("\n", "<br>")).toString());
                                }
                                // History is appended. The review list adapter exists only after a
                                // type 8 child row has been bound, hence the null check.
                                if (dataBeanHoleMolde.getDatas().getVerifyList() != null) {
                                    if (dataBeanHoleMolde.getDatas().getVerifyList().size() > 0) {
                                        verlist.addAll(dataBeanHoleMolde.getDatas().getVerifyList());
                                    }
                                    if (verfyAdapter != null) {
                                        verfyAdapter.notifyDataSetChanged();
                                    }
                                }
                                if (configChildList != null) {
                                    if (configChildList.size() > 0) {
                                        // A type 5 row with no key or name is appended last;
                                        // DetailAdapter draws it as the nested child list and
                                        // postAction stops its checks there.
                                        UpdateStageitem.ConfigListBean juji = new UpdateStageitem.ConfigListBean();
                                        juji.setType(5);
                                        Itemlist.add(juji);
                                        // Example: 2 groups of 3 fields give 6 flattened fields,
                                        // mapz keys 1 and 2, and a template of group 1's 3 beans.
                                        for (int i = 0; i < configChildList.size(); i++) {
                                            Map<String, String> map = new HashMap<>();
                                            for (int j = 0; j < configChildList.get(i).size(); j++) {
                                                UpdateStageitem.ConfigChildListBean childsDatas = configChildList.get(i).get(j);
                                                childListBeanList.add(childsDatas);
                                                System.out.println(childListBeanList.size() + "SIZE");
                                                map.put(childsDatas.getKey() == null ? "" : childsDatas.getKey(), childsDatas.getDefaultValue() == null ? "" : childsDatas.getDefaultValue());
                                                List<String> li = new ArrayList<>();
                                                if (childsDatas.getType() == 2) {
                                                    li.add(childsDatas.getDefaultValue());
                                                }
                                                // Keyed by field index j, so each later group
                                                // overwrites the earlier groups' entries.
                                                listsMap.put(j, li);
                                                // The default is cleared after map.put above has
                                                // copied it, so mapz keeps group 1's loaded values
                                                // while the shared bean, also held in
                                                // childListBeanList and the server lists, now shows
                                                // an empty default.
                                                if (i == 0) {
                                                    childsDatas.setDefaultValue("");
                                                    childListBeanListMod.add(childsDatas);
                                                }

                                            }
                                            mapz.put(i + 1, map);
                                        }
                                        System.out.println(mapz.toString() + "map.size()");
                                        // childList gets the server's group lists; its first list
                                        // holds the same bean objects as the template.
                                        childList.addAll(configChildList);
                                        // All three branches hide both buttons after a load.
                                        delSon.setVisibility(View.GONE);
                                        addSon.setVisibility(View.GONE);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        delSon.setVisibility(View.GONE);
                                        addSon.setVisibility(View.GONE);
                                    }

                                } else {
                                    delSon.setVisibility(View.GONE);
                                    addSon.setVisibility(View.GONE);
                                }

                                System.out.println(Itemlist + "itemlist" + childList + "childlist" + mapz.toString() + "mapz");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }


    /**
     * Draws Itemlist rows by their type field: 0 and 3 show a text value, 1 fills an edit text, 2
     * lists attached files, and 5 nests the child groups; type 4 has a layout but no case fills
     * it.
     */
    class DetailAdapter extends BaseQuickAdapter<UpdateStageitem.ConfigListBean, BaseViewHolder> {
        /**
         * Grid of the most recently bound type 2 row; both InsertData methods notify this one.
         */
        private gridAdapter adapters;

        public DetailAdapter(@Nullable List<UpdateStageitem.ConfigListBean> data) {
            super(data);
            setMultiTypeDelegate(new MultiTypeDelegate<UpdateStageitem.ConfigListBean>() {
                @Override
                protected int getItemType(UpdateStageitem.ConfigListBean entity) {
                    return entity.getType();
                }
            });
            getMultiTypeDelegate().registerItemType(0, R.layout.item_oneno_layout)
                    .registerItemType(1, R.layout.item_twono_layout)
                    .registerItemType(2, R.layout.item_four_layout)
                    .registerItemType(3, R.layout.item_three_layout)
                    .registerItemType(4, R.layout.item_fiveno_layout)
                    .registerItemType(5, R.layout.item_six_layout);

        }

        @Override
        protected void convert(BaseViewHolder helper, UpdateStageitem.ConfigListBean item) {
            int pos = helper.getLayoutPosition();
            // For the placeholder, right after the server rows, this gives 1: with 4 server rows
            // it sits at position 4 and 4 - 4 + 1 = 1.
            int adapterPos = pos - Itemlistz.size() + 1;
            switch (helper.getItemViewType()) {
                case 0:
                    if (!TextUtils.isEmpty(item.getName())) {
                        fillText(helper, item, item.getName(), R.color.ttt, R.id.name);
                    }
                    // Empty values leave the view's text unchanged.
                    String s = (String) map.get(item.getKey());
                    if (!TextUtils.isEmpty(s)) {
                        helper.setText(R.id.name_value, s);
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(item.getName())) {
                        fillText(helper, item, item.getName(), R.color.ttt, R.id.name);
                    }
                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        helper.setText(R.id.exlinEditext, (String) map.get(item.getKey()));
                    }
                    break;
                case 2:
                    // A new list and grid are made on each bind and filled from the '/'-joined
                    // ids, dropping empty pieces: "12//15/" gives 12 and 15.
                    List<String> list = new ArrayList<>();
                    adapters = new gridAdapter(R.layout.item_four_detail_layout, list);
                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        String[] s1 = ((String) map.get(item.getKey())).split("/");
                        if (s1.length > 0) {
                            for (int i = 0; i < s1.length; i++) {
                                if (!TextUtils.isEmpty(s1[i])) {
                                    list.add(s1[i]);
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(item.getName())) {
                        fillText(helper, item, item.getName(), R.color.ttt, R.id.name);
                    }
                    RecyclerView recycle = helper.getView(R.id.recycle);
                    ImageView chose = helper.getView(R.id.chose);
                    recycle.setLayoutManager(new LinearLayoutManager(DetaiPartDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    recycle.setAdapter(adapters);
                    adapters.notifyDataSetChanged();
                    adapters.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Tapping a file downloads and opens it by its id.
                            QueryUrl("" + list.get(position));
                        }
                    });
                    break;
                case 3:
                    if (!TextUtils.isEmpty(item.getName())) {
                        fillText(helper, item, item.getName(), R.color.ttt, R.id.name);
                    }
                    if (!TextUtils.isEmpty((String) map.get(item.getKey()))) {
                        helper.setText(R.id.name_value, (String) map.get(item.getKey()));
                    }
                    break;
                case 5:
                    // Nested scrolling is off so the outer list handles the scroll gestures.
                    RecyclerView recyclerview = helper.getView(R.id.recycle);
                    recyclerview.setNestedScrollingEnabled(false);
                    recyclerview.setLayoutManager(new LinearLayoutManager(DetaiPartDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                    // The nested list shows every group's fields one after another; SonAdapter
                    // derives each field's group from its position.
                    List<UpdateStageitem.ConfigChildListBean> datas = childListBeanList;
                    sonAdapter = new SonAdapter(datas, recyclerview, adapterPos);
                    recyclerview.setAdapter(sonAdapter);
                    sonAdapter.notifyDataSetChanged();
                    break;
            }

        }

        /**
         * Refreshes the last bound file grid and the whole outer list; a type 2 row must have been
         * bound first, since adapters is set only there.
         */
        protected void InsertData() {
            adapters.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }

        protected void InsertData(int filepos, int size) {
            // notifyItemInserted at size marks the new grid entry; the full refresh that follows
            // rebinds every row.
            adapters.notifyItemInserted(size);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Each item is a file id string. Binding a cell starts a QueryFile request that fills its name
     * and icon when the reply comes, so each bind costs one request.
     */
    class gridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public gridAdapter(int item_three_layout, @Nullable List<String> data) {
            super(item_three_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tv = helper.getView(R.id.name);
            ImageView img = helper.getView(R.id.image);
            QueryFile(tv, img, item);
        }

    }

    /**
     * Draws the flattened child fields. A field's group is its position divided by the template
     * size, and its values come from mapz under that group plus one, so the template must be
     * non-empty for the division.
     */
    class SonAdapter extends BaseQuickAdapter<UpdateStageitem.ConfigChildListBean, BaseViewHolder> {
        private int position;
        private RecyclerView view;
        private gridAdapter adapterss;

        public SonAdapter(@Nullable List<UpdateStageitem.ConfigChildListBean> data
                , RecyclerView recyclerview
                , int pos) {
            super(data);
            this.view = recyclerview;
            this.position = pos;
            setMultiTypeDelegate(new MultiTypeDelegate<UpdateStageitem.ConfigChildListBean>() {
                @Override
                protected int getItemType(UpdateStageitem.ConfigChildListBean entity) {
                    return entity.getType();
                }
            });
            getMultiTypeDelegate().registerItemType(0, R.layout.item_one_layouts)
                    .registerItemType(1, R.layout.item_two_layouts)
                    .registerItemType(2, R.layout.item_four_layout)
                    .registerItemType(3, R.layout.item_three_layout)
                    .registerItemType(4, R.layout.item_five_layout)
                    .registerItemType(5, R.layout.item_six_layout)
                    .registerItemType(8, R.layout.item_eight_layout)
                    .registerItemType(9, R.layout.item_nine_layout);


        }


        @Override
        protected void convert(BaseViewHolder helper, UpdateStageitem.ConfigChildListBean item) {
            switch (helper.getItemViewType()) {
                case 0: {
                    System.out.println(helper.getLayoutPosition() + "LayoutPosition" + helper.getAdapterPosition() + "adapterPosition" + helper.getPosition());
                    // Example: 3 fields per group and position 4 give a = 1, so values come from
                    // mapz key 2.
                    int a = helper.getPosition() / childListBeanListMod.size();//第几组数据
                    String s = mapz.get(a + 1).get(item.getKey());
                    if (!TextUtils.isEmpty(s)) {
                        helper.setText(R.id.name_value, s);
                    }
                    if (!TextUtils.isEmpty(item.getName())) {
                        fillTexts(helper, item, item.getName(), R.color.sss,R.id.name);
                           }
                    break;
                }
                case 1: {
                    int a = helper.getPosition() / childListBeanListMod.size();
                    // The bean's default is shown first, then replaced by the group's stored value
                    // when that is non-empty.
                    helper.setText(R.id.exlinEditext, item.getDefaultValue());
                    if (!TextUtils.isEmpty(item.getName())) {
                        fillTexts(helper, item, item.getName(), R.color.sss,R.id.name);
                          }
                    String s = mapz.get(a + 1).get(item.getKey());
                    if (!TextUtils.isEmpty(s)) {
                        helper.setText(R.id.exlinEditext, s);
                    }
                    break;
                }
                case 2: {
                    // File rows use the adapter position, which also keys this row's entry in
                    // mapssss.
                    int a = helper.getAdapterPosition() / childListBeanListMod.size();
                    int izss = helper.getAdapterPosition();
                    System.out.println(izss + "izss" + (a + 1) + "iz" + mapz.get(a + 1).get(item.getKey()));
                    ArrayList<String> f = new ArrayList<>();
                    // A fresh list per bind replaces the previous one, so the tap handler below
                    // reads the ids parsed here.
                    mapssss.put(izss, f);
                    System.out.println(izss + "izss" + (a + 1) + "iz" + mapz.get(a + 1).get(item.getKey()) + "mapz" + mapssss.toString());
                    adapterss = new gridAdapter(R.layout.item_four_detail_layout, mapssss.get(izss));
                    if (!TextUtils.isEmpty(mapz.get(a + 1).get(item.getKey()))) {
                        String[] s = mapz.get(a + 1).get(item.getKey()).split("/");
                        if (s.length > 0) {
                            for (int i = 0; i < s.length; i++) {
                                if (!TextUtils.isEmpty(s[i])) {
                                    mapssss.get(izss).add(s[i]);
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(item.getName())) {
                        fillTexts(helper, item, item.getName(), R.color.sss,R.id.name);
                          }
                    RecyclerView recycle = helper.getView(R.id.recycle);
                    ImageView chose = helper.getView(R.id.chose);
                    recycle.setLayoutManager(new LinearLayoutManager(DetaiPartDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    recycle.setAdapter(adapterss);
                    adapterss.notifyDataSetChanged();
                    adapterss.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            QueryUrl(mapssss.get(izss).get(position) + "");
                        }
                    });
                    break;
                }
                case 3: {
                    int a = helper.getAdapterPosition() / childListBeanListMod.size();
                    if (!TextUtils.isEmpty(item.getName())) {
                        fillTexts(helper, item, item.getName(), R.color.sss, R.id.name);
                    }
                    String s = mapz.get(a + 1).get(item.getKey());
                    if (!TextUtils.isEmpty(s)) {
                        helper.setText(R.id.name_value, s);
                    }
                    // RxTextView emits the current text on subscribe and skip(1) drops that, so
                    // only typed changes are stored, HTML-encoded: "a<b" is kept as "a&lt;b".
                    if (mapz.size() > 0) {
                        RxTextView.textChanges((TextView) helper.getView(R.id.name_value)).skip(1L)
                                .subscribe(sequence -> {
                                    mapz.get(a + 1).put(item.getKey(), TextUtils.htmlEncode(sequence.toString()));
                                });

                    }
                    break;
                }


                case 8:
                    RecyclerView verfy = helper.getView(R.id.verfy);
                    verfy.setLayoutManager(new LinearLayoutManager(DetaiPartDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                    // Kept in verfyAdapter so GetTail can notify it when the history arrives after
                    // this bind.
                    verfyAdapter = new VerfyAdapter(R.layout.item_very_layout, verlist);
                    verfy.setAdapter(verfyAdapter);
                    verfyAdapter.notifyDataSetChanged();
                    break;
                case 9:
                    TextView agree = helper.getView(R.id.agree);
                    TextView yijian = helper.getView(R.id.editext_yijian);
                    TextView disagree = helper.getView(R.id.disagree);
                    agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An opinion is required for both decisions; the toast asks the user
                            // to fill in the review opinion.
                            if (TextUtils.isEmpty(yijian.getText())) {
                                RxToast.normal("请填写审核意见");
                            } else {
                                // Agree sends "1" and disagree sends "2", each with the entered
                                // opinion.
                                verify("1", yijian.getText().toString());
                            }
                        }
                    });
                    disagree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(yijian.getText())) {
                                RxToast.normal("请填写审核意见");
                            } else {
                                verify("2", yijian.getText().toString());
                            }
                        }
                    });
                    break;
            }

        }

        /**
         * Notifies the most recently bound child file grid, then refreshes the outer list; a child
         * type 2 row must have been bound first.
         */
        protected void InsertData(int filepos, int size) {
            adapterss.notifyItemInserted(size);
            adapter.notifyDataSetChanged();
        }

        /**
         * Does the same as InsertData(int, int).
         */
        public void noti(int filepos, int size) {
            adapterss.notifyItemInserted(size);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * One row per review entry: the reviewing party, time, opinion and result.
     */
    class VerfyAdapter extends BaseQuickAdapter<VerBean, BaseViewHolder> {
        public VerfyAdapter(int recore, @Nullable List<VerBean> data) {
            super(recore, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VerBean item) {
            if (item.getVerifyCompany() != null) {
                // Codes 0 to 4 map to the owner, designer, contractor, project management and
                // supervision parties; any other code leaves the label untouched.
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
            // A null time or opinion shows as empty text.
            helper.setText(R.id.shenhe_time, item.getVerifyTime() == null ? "" : item.getVerifyTime());
            helper.setText(R.id.yijian, item.getVerifyIdea() == null ? "" : item.getVerifyIdea());
            // 1 shows "passed" and 2 "not passed"; a null or other status leaves the text
            // unchanged.
            if (item.getVerifyStatus() != null) {
                if (item.getVerifyStatus() == 1) {
                    helper.setText(R.id.status, "通过");
                } else if (item.getVerifyStatus() == 2) {
                    helper.setText(R.id.status, "不通过");
                }
            }
        }
    }



}
