/*
 * Shows an editable form whose rows are config items loaded from the server for the "id" extra
 * passed in the intent. GetTail fills Itemlist, which DetailAdapter renders with one layout per
 * row type, and seeds map, which holds each row's current value by key. File rows store several
 * file ids joined by "/": each id gets its own item in a horizontal inner list, which fetches the
 * file's name and icon, and tapping an item downloads the file to Downloads and opens it. An
 * upload adds the returned id to the row's map entry and refreshes the rows. InsertRecord sends
 * the values to the server, posts the result on EventBus and closes the screen.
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

public class StageDetailActivity extends HoleBaseActivity {
    /**
     * Request code for the file picker; onActivityResult checks the returned code against it.
     */
    private int REQUEST_CODE_SELECT_FILE = 4400;
    @BindView(R.id.arrowBack)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Like typeid, linkid and processid, this is turned into a string with ""+ for the insertmap
     * request in InsertRecord.
     */
    private int stageid;
    private int typeid;
    private int linkid;
    private int processid;
    /**
     * Config id from the "id" intent extra, 0 when absent; GetTail sends it to getByLinks.
     */
    private int id;
    private List<JavaBean> list;
    /**
     * The same list instance DetailAdapter is built on, so rows added to it appear after a notify
     * call.
     */
    private List<UpdateStageitem.ConfigListBean> Itemlist;
    private DetailAdapter adapter;
    private UserBean bean;
    /**
     * Row key to current value; a file row's value is a "/"-joined id list such as "12/15".
     * TreeMap keeps the keys sorted.
     */
    private TreeMap<String ,String> map;
    private String process;
    /**
     * Only its size is read, by uploadFile, which passes size-1 as the insert position; while it
     * is empty that is -1, which InsertData skips.
     */
    private List<FilePostBean>lists;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.stage_detail_activity);
        // Binding must follow setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        // The stored user; its token goes with every request this screen makes.
        bean=(UserBean)FileUtils.getObject(this,"User");
        id=getIntent().getIntExtra("id",0);
        list=new ArrayList<>();
        Itemlist=new ArrayList<>();
        map=new TreeMap<>();
        LinearLayoutManager manager=new LinearLayoutManager(StageDetailActivity.this,LinearLayoutManager.VERTICAL,false);
        recycle.setLayoutManager(manager);
        adapter=new DetailAdapter(Itemlist);
        recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Started after the adapter is attached, so the success callback can refresh the list it
        // fills.
        GetTail();
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                        finish();
            }
        });
        lists=new ArrayList<>();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });
        // super.onCreate runs last, after the views are bound and the load request has been
        // started.
        super.onCreate(savedInstanceState);
    }
    /**
     * Sends the stage, type, link and process ids with the serialized values; a non-null result is
     * posted as a MessageEvent with code 6 carrying the bean, and then the screen closes.
     */
    private void InsertRecord(String listmap){
        // The request runs on the io scheduler and its callbacks run on the main thread, so views
        // can be touched in them.
        NetBaseUtil.getInstance().insertmap(bean.getToken(),""+processid,process,""+stageid,
                        ""+typeid,""+linkid,listmap)
               .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
               .subscribe(new MyObserver<StageListBean.DataBean>() {
                   @Override
                   protected void success(StageListBean.DataBean bean) {
                       if (bean!=null){
                           MessageEvent messageEvent=new MessageEvent(6,"",bean);
                           EventBus.getDefault().post(messageEvent);
                           finish();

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

                   }
               });
    }
    /**
     * Opens a date picker titled with put and writes the chosen day into the given TextView, using
     * the yyyy-MM-dd pattern.
     */
    private void showDateDialog(TextView birthday, String put) {

        Calendar startDate = Calendar.getInstance();
        startDate.set(1910, 1, 1);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {//时间选择监听我这里添加时间转换
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                birthday.setText(simpleDateFormat.format(date));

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
                .setTitleSize(DensityUtil.px2dip(StageDetailActivity.this,getResources().getDimension(R.dimen.sp_12)))
                .setTitleText(put)
                .setCancelColor(getResources().getColor(R.color.nnn))
                .build();

        pvTime.setDialogOutSideCancelable(true);
        // The picker opens on the current day.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
    /**
     * Fetches a file's metadata by its id key and fills the given row views. Only response code 0
     * changes the views; other codes and errors leave them as they are.
     */
    private void QueryFile(TextView textView, ImageView images, String  key){
        NetBaseUtil.getInstance().QueryFile(bean.getToken(),""+key).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<FilePostBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HoleMolde<FilePostBean> filePostBeanHoleMolde) {
                        if (filePostBeanHoleMolde.getResp_code() ==0){
                            // A null saved name is shown as empty text.
                            textView.setText(filePostBeanHoleMolde.getDatas().getSaveName()==null?"":filePostBeanHoleMolde.getDatas().getSaveName());
                            // getFileIcon maps the file type string to a drawable resource id, and
                            // Glide loads that resource into the icon.
                            int postion= FileUtils.getFileIcon(""+filePostBeanHoleMolde.getDatas().getFileType());
                            Glide.with(StageDetailActivity.this).load(postion).into(images);

                        }
                    }
                });
    }
    /**
     * Shows a loading dialog that can't be dismissed by the user, looks up the file's download
     * location by key, downloads it and opens it. Every end path closes the dialog: request error,
     * non-zero code, rejected path, finished download and failed download.
     */
    private void QueryUrl(String key){
        RxDialog dialog=new RxDialog(StageDetailActivity.this);
        dialog.setContentView(R.layout.loading_data);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        NetBaseUtil.getInstance().GETurl(bean.getToken(),""+key).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
          .subscribe(new Observer<HoleMolde<FilePostBean>>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                  dialog.dismiss();
              }

              @Override
              public void onNext(HoleMolde<FilePostBean> filePostBeanHoleMolde) {
                  if (filePostBeanHoleMolde.getResp_code() ==0){
                      String url=filePostBeanHoleMolde.getDatas().getSaveLibrary();
                      String name=filePostBeanHoleMolde.getDatas().getSaveName();
                      // The server-given name is checked by resolveDownloadPath, so a name that
                      // would land outside the public Downloads folder stops the download here.
                      String targetPath=resolveDownloadPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
                      if (targetPath==null){
                          dialog.dismiss();
                          RxToast.normal("文件下载失败");
                          return;
                      }
                      DownLoadUtil.download(url, targetPath, new DownloadListener() {
                          @Override
                          public void onStart() {
                          }

                          @Override
                          public void onProgress(int currentLength) {
                          }

                          @Override
                          public void onFinish(File file) {
                              dialog.dismiss();
                              // The downloaded file is handed to openFile, which starts a viewer
                              // app for it.
                              openFile(file);

                          }

                          @Override
                          public void onFail(String error) {
                              dialog.dismiss();
                              // The toast goes through runOnUiThread so it is shown on the main
                              // thread, whichever thread calls onFail.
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
                  }else {
                      dialog.dismiss();
                  }
              }
          });
    }
    /**
     * Joins name onto baseDir and returns that path only if its canonical form lies strictly
     * inside the canonical baseDir; otherwise it returns null. Example: with base
     * /sdcard/Download, "a.pdf" gives /sdcard/Download/a.pdf, while "../x" resolves to /sdcard/x
     * and gives null.
     */
    private static String resolveDownloadPath(File baseDir, String name) {
        String path = baseDir.getAbsolutePath() + File.separator + name;
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            // The added separator makes the check reject sibling folders with the same prefix; for
            // example, /sdcard/Download2/x does not start with /sdcard/Download/.
            if (targetPath.startsWith(basePath + File.separator)) {
                return path;
            }
        } catch (IOException e) {
            // A failure to resolve the canonical paths is printed, and the method falls through to
            // null.
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Opens the system picker for any openable file type; the choice comes back in
     * onActivityResult under REQUEST_CODE_SELECT_FILE.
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
        if (requestCode == 4400) {
            if (requestCode == REQUEST_CODE_SELECT_FILE) {
                Uri uri = null;
                // When the picker is cancelled, data can be null, and then uri stays null.
                if (data != null) {
                    uri = data.getData();
                }
                // Resolves the uri to a filesystem path; a non-null path is uploaded into the row
                // at filepos, and a null path is only logged.
                if(Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext,uri) != null){
                    uploadFile(new File(Uri2PathUtil.getRealPathFromUri(Myapplication.mcontext,uri)),filepos);
                }else {
                    Log.e("myace","shibai");
                }
            }
        }

    }
    /**
     * Index in Itemlist of the row that receives uploaded file ids; the upload callbacks read this
     * field to find the map key.
     */
    private int filepos;
    private int posi;
    /**
     * Sent as a string along with each upload.
     */
    private int  uploadId;
    /**
     * Shows a loading dialog and posts the file as multipart part "file" under its own name. On
     * success, the new id is appended to the row's map value with "/", and the lists are
     * refreshed. For example, "12" becomes "12/15"; an empty entry becomes "15".
     */
    private void  uploadFile(File files, int pos){
        RxDialog dialogLoading = new RxDialog(StageDetailActivity.this);
        dialogLoading.show();
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), files);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", files.getName(), requestFile);
        NetBaseUtil.getInstance().UploadRecord(bean.getToken(),""+uploadId,body).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<FilePostBean>() {
                    @Override
                    protected void success(FilePostBean postBean) {
                        if (postBean!=null){
                            if (!TextUtils.isEmpty(map.get(Itemlist.get(filepos).getKey()))){
                                map.put(Itemlist.get(filepos).getKey(),map.get(Itemlist.get(filepos).getKey())+"/"+postBean.getId());

                            }else {
                                map.put(Itemlist.get(filepos).getKey(),postBean.getId()+"");
                            }
                            // Refreshes the inner file list at position lists.size()-1 and then
                            // redraws every row, so case 2 rebuilds the id list from the updated
                            // map.
                            adapter.InsertData(filepos,lists.size()-1);
                        }

                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.normal(message);
                    }

                    @Override
                    public void onCompleted() {
                        // The dialog is closed on completion here and on error below.
                        dialogLoading.dismiss();

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogLoading.dismiss();
                    }

                    // Handles the raw response envelope and applies the same append to the map as
                    // success when the response code is 0.
                    @Override
                    public void onNext(HoleMolde<FilePostBean> filePostBeanHoleMolde) {
                        if (filePostBeanHoleMolde.getResp_code()==0){
                            if (!TextUtils.isEmpty(map.get(Itemlist.get(filepos).getKey()))){
                                map.put(Itemlist.get(filepos).getKey(),map.get(Itemlist.get(filepos).getKey())+"/"+filePostBeanHoleMolde.getDatas().getId());

                            }else {
                                map.put(Itemlist.get(filepos).getKey(),filePostBeanHoleMolde.getDatas().getId()+"");
                            }
                            adapter.InsertData(filepos,lists.size()-1);
                        }
                    }
                });
    }

    /**
     * Horizontal list of file ids for one file row; each bind issues a QueryFile request that
     * fills in that item's name and icon when the response arrives.
     */
    class gridAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        public gridAdapter( int layoutResId,@Nullable List<String> data){
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String s) {
            QueryFile((TextView) holder.getView(R.id.name),(ImageView) holder.getView(R.id.image),s);

        }
    }
    /**
     * Renders each config row with the layout registered for its getType value, 0 to 4. convert
     * fills types 0 to 3; type 4 rows get their layout inflated but nothing is set on them.
     */
    class  DetailAdapter extends BaseQuickAdapter<UpdateStageitem.ConfigListBean, BaseViewHolder>{
        private gridAdapter  adapters;
        public DetailAdapter(@Nullable List<UpdateStageitem.ConfigListBean> data) {
            super(data);
            // The type delegate has to be set before registerItemType is called on it.
            setMultiTypeDelegate(new MultiTypeDelegate<UpdateStageitem.ConfigListBean>() {
                @Override
                protected int getItemType(UpdateStageitem.ConfigListBean configListBean) {
                    return configListBean.getType();
                }
            });
            getMultiTypeDelegate().registerItemType(0,R.layout.item_one_layouts)
                    .registerItemType(1,R.layout.item_two_layouts)
                    .registerItemType(2,R.layout.item_four_layout)
                    .registerItemType(3,R.layout.item_three_layout)
                    .registerItemType(4,R.layout.item_five_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, UpdateStageitem.ConfigListBean configList) {
            switch (holder.getItemViewType()){
                case 0:
                    //设置名称
                    holder.setText(R.id.name,configList.getName());
                    // The value text is set only when the map holds a non-empty value for the
                    // row's key.
                    if (!TextUtils.isEmpty(map.get(configList.getKey()))){
                        holder.setText(R.id.name_value,map.get(configList.getKey()));
                    }
                   break;
                case 1:
                    holder.setText(R.id.name,configList.getName());
                    if (!TextUtils.isEmpty(map.get(configList.getKey()))){
                        holder.setText(R.id.exlinEditext,map.get(configList.getKey()));
                    }
                    break;
                // Builds a fresh id list and inner adapter on each bind, and stores the adapter in
                // adapters, so that field points to the inner list of the file row bound last.
                case 2:
                    //一行选择一个文件或图片,可上传多张图片;
                    List<String> list=new ArrayList<>();
                    adapters =new gridAdapter(R.layout.item_four_detail_layout,list);
                    if (!TextUtils.isEmpty(map.get(configList.getKey()))){
                        // Splits the stored ids and drops empty pieces; for example, "12//15"
                        // yields the items 12 and 15.
                        String[] id_list=map.get(configList.getKey()).split("/");
                        if (id_list.length>0){
                            for (int a=0;a<id_list.length;a++){
                                if (!TextUtils.isEmpty(id_list[a])){
                                    list.add(id_list[a]);
                                }
                            }
                        }
                    }
                    //设置名称
                    holder.setText(R.id.name,configList.getName());
                    RecyclerView recy=holder.getView(R.id.recycle);
                    recy.setLayoutManager(new LinearLayoutManager(StageDetailActivity.this,LinearLayoutManager.HORIZONTAL,false));
                    recy.setAdapter(adapters);
                    adapters.notifyDataSetChanged();
                    adapters.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Tapping an item downloads that file id and opens it through
                            // QueryUrl.
                            QueryUrl(""+list.get(position));

                        }
                    });

                    break;
                case 3:
                    holder.setText(R.id.name,configList.getName());
                    if (!TextUtils.isEmpty(map.get(configList.getKey()))){
                        holder.setText(R.id.name_value,map.get(configList.getKey()));
                    }
                    break;
            }


        }

        /**
         * Tells the last bound inner list that an item was inserted at positon, when that list
         * exists and positon is at least 0. It then redraws all outer rows, which rebinds the file
         * rows from map.
         */
        protected void InsertData(int pos,int positon) {
            if (adapters!=null && positon>=0){
                adapters.notifyItemInserted(positon);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the file in another app by its MIME type. Any exception, such as no app being able to
     * view it, is caught, printed and told to the user.
     */
    private void openFile(File file) {
        try {
            Intent intent = new Intent();
            // NEW_TASK is added so the viewer starts in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = FileUtils.getMIMEType(file);
            if (Build.VERSION.SDK_INT >= 24) {
                Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
                intent.setDataAndType(uri, type);
                // The content URI is only readable by other apps after permission is granted to
                // each app that can handle the intent.
                grantUriPermission(this, uri, intent);
            } else {
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, type);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> RxToast.normal("无法打开该文件"));
        }
    }

    /**
     * Grants read and write access to fileUri to every package with an activity that resolves the
     * intent; if no activity matches, nothing is granted.
     */
    private static void grantUriPermission(Context context, Uri fileUri, Intent intent) {
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
    /**
     * Loads the config rows for id, appends them to Itemlist and seeds map with each row's default
     * value. failed() does nothing and onError shows a toast, so the list stays empty on failure.
     */
    private void GetTail() {
        NetBaseUtil.getInstance().getByLinks(bean.getToken(),""+id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<UpdateStageitem>() {
                    @Override
                    protected void success(UpdateStageitem item) {
                        if (item!=null){
                            // Itemlist backs the adapter, so after this add, the notify below
                            // shows the new rows.
                            Itemlist.addAll(item.getConfigList());
                            for (UpdateStageitem.ConfigListBean  config:item.getConfigList()){
                                    // Each default value is HTML-parsed to plain text, and null
                                    // becomes "". When a key appears twice, the later row's value
                                    // wins.
                                    map.put(config.getKey(),config.getDefaultValue()==null?"":Html.fromHtml(config.getDefaultValue()).toString());
                                System.out.println(map.get(config.getKey())+"map");


                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void failed(String message) {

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
