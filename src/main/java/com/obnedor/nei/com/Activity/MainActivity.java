/*
 * Main screen after login. Four fragments sit in a ViewPager subclass, and a RadioGroup chooses
 * the page. In onCreate it loads the "User" object that LoginActivity saved, registers the
 * username as the JPush alias, and requests the project list. A non-zero response code clears the
 * "isLogin" flag and sends the user back to LoginActivity. On API 23 and above it asks for
 * storage, phone, location and camera permissions, and it opens the app's settings page if either
 * storage permission is refused. Child screens can register touch listeners that see every touch
 * before normal dispatch, and the font scale is held at 1.
 */
package com.obnedor.nei.com.Activity;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.RadioGroup;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obnedor.nei.com.Adapter.MainVpAdapter;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.Fragment.KnowlegeFragment;
import com.obnedor.nei.com.Fragment.MyCenterFragMent;
import com.obnedor.nei.com.Fragment.ProFragment;
import com.obnedor.nei.com.Fragment.WorkFragment;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.ProgramBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.Utils.StatusBarUtil;
import com.obnedor.nei.com.View.MyRadioButton;
import com.obnedor.nei.com.View.NoScrollViewPager;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends AppCompatActivity {


    @BindView(R.id.home_contain)
    NoScrollViewPager viewpager;
    @BindView(R.id.rbMessage)
    MyRadioButton rbMessage;
    @BindView(R.id.rbPro)
    MyRadioButton rbPro;
    @BindView(R.id.rbWork)
    MyRadioButton rbWork;
    @BindView(R.id.rbKnow)
    MyRadioButton rbKnow;
    @BindView(R.id.rbMy)
    MyRadioButton rbMy;
    @BindView(R.id.rgTools)
    RadioGroup rgTools;

    /**
     * vp数据集合
     */
    private List<android.support.v4.app.Fragment> fragments;

    /**
     * vp适配器
     *
     */
    private MainVpAdapter vpAdapter;

    /**
     * 消息Fragment
     */

    private WorkFragment workfragment;

    /**
     * 我的Fragment
     *
     */
    private MyCenterFragMent centerFragMent;

    /**
     * 知识Fragment
     *
     */
    private KnowlegeFragment knowlegeFragment;

    /**
     * 项目Fragment
     *
     */
    private ProFragment profragment;

    /**
     * 设置监听类
     */
    public interface MyTouchListener {
        /**
         * dispatchTouchEvent ignores the return value, so a listener cannot consume or block an
         * event.
         */
        public boolean onTouchEvent(MotionEvent ev);
    }
    /**
     * Loaded from the "User" file in onCreate. It supplies the alias, the token and the id used by
     * getPro.
     */
    private UserBean userBean;
    private Subscription proSubscription;
    /**
     * Listeners are called in the order they were registered.
     */
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // initFragments must run before the adapter is built below, because vpAdapter receives the
        // fragments list.
        initFragments();
        // requestPermissions(String[], int) exists only from API 23. That is why there is a
        // version check here and @RequiresApi on the wrapper.
        if(Build.VERSION.SDK_INT>=23){
            requestPermissions();
        }
         // Reads the object LoginActivity saved under "User". The username, or "" when it is null,
         // becomes the JPush alias, and mAliasCallback handles the reply.
         userBean = (UserBean) FileUtils.getObject(this,"User");
         Map map = new HashMap<>();
         map.put(1,"s");
        JPushInterface.setAlias(this,
                userBean.getUsername() == null ? "" : userBean.getUsername(), mAliasCallback);
        // getPro needs userBean for the token and the id, so it must come after the load above.
        getPro();

        Set<String> set = new TreeSet<>();
        vpAdapter = new MainVpAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(vpAdapter);
        vpAdapter.notifyDataSetChanged();
        //设置ViewPager最大缓存 的页面个数
        viewpager.setOffscreenPageLimit(1);
        viewpager.setCurrentItem(0);
        rgTools.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Page indexes follow the add order in initFragments: 0 is WorkFragment, 1
                // ProFragment, 2 KnowlegeFragment and 3 MyCenterFragMent. rbWork and any other id
                // reach default and leave the page unchanged.
                switch (checkedId) {//选项卡的切换
                    case R.id.rbKnow:
                        viewpager.setCurrentItem(2);
                        break;
                    case R.id.rbMessage:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.rbMy:
                        viewpager.setCurrentItem(3);
                        break;
                    case R.id.rbPro:
                        viewpager.setCurrentItem(1);
                        break;
                    default:
                }
            }
        });
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            return;
        }
    }

    public static void requestPermission(Activity mContext) {
        // A result of 0 is treated as notifications being off. The dialog cannot be cancelled, and
        // its positive button opens the app's notification settings. JPush's requestPermission
        // runs afterwards in either case.
        final int areNotificationEnabled = JPushInterface.isNotificationEnabled(mContext);
        if (areNotificationEnabled == 0) {
            //未开启通知权限
            new AlertDialog.Builder(mContext).setCancelable(false).setMessage("通知权限未打开，是否前去打开？").setPositiveButton("是", (dialog, which) ->
                    JPushInterface.goToAppNotificationSettings(mContext)).setNegativeButton("否", null).show();
        }
        JPushInterface.requestPermission(mContext);
    }

    /**
     * 设置触屏监听
     */
    public void registerMyTouchListener(MyTouchListener myTouchListener)
    {
        // Duplicates are allowed. A listener added twice is called twice per event and needs two
        // unregister calls, because ArrayList.remove removes one occurrence at a time.
        myTouchListeners.add(myTouchListener);
    }

    /**
     * 取消触屏监听
     */
    public void unRegisterMyTouchListener(MyTouchListener myTouchListener)
    {
        myTouchListeners.remove(myTouchListener);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each listener sees the event before the view hierarchy does, and normal dispatch then
        // continues. Listeners must not register or unregister from inside onTouchEvent, because
        // this loop is iterating over the list at that moment.
        for (MyTouchListener listener : myTouchListeners)
        {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    //申请权限的数组
    String[] permissions=new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA
    };
    /**
     * Request code 10 links onRequestPermissionsResult to this particular request. Results
     * carrying any other code are ignored there.
     */
    private int REQUESTCODE_per=10;
    //动态申请权限
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermissions(){
        requestPermissions(permissions,REQUESTCODE_per);
    }

    //权限请求回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
       super.onRequestPermissionsResult(requestCode, permissions, grantResults);
       // Results come back in the order of the permissions array, so indexes 0 and 1 are the two
       // external-storage permissions, and only they are checked. For example, storage granted but
       // camera denied shows nothing. The length guard covers an interrupted request, which can
       // return empty arrays.
       if(requestCode==REQUESTCODE_per && grantResults.length >= 2){
           if(grantResults[0]!=PackageManager.PERMISSION_GRANTED||grantResults[1]!=PackageManager.PERMISSION_GRANTED){
               //当用户没有同意权限的时候调用
               RxToast.normal("请打开相应权限");
               getAppDetailSettingIntent(this);
           }
       }
    }

    /**
     * 极光推送别名设置标识
     */
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1001 is posted by mAliasCallback after a timeout, with the alias in obj. The
            // retry calls setAlias with the application context.
            switch (msg.what) {
                case 1001:
                    //调用JPush API设置Alias
                    JPushInterface.setAlias(MainActivity.this.getApplicationContext(), (String) msg.obj, mAliasCallback);
                    break;
            }
        }
    };

    /**
     * 极光推送别名设置回调
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // Only code 6002 is retried. It posts message 1001 carrying the alias after 1000 * 60
            // = 60000 ms. Success and all other codes only set the log text and are not retried.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(1001, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
            }
        }
    };

    /**
     * Fetches the project list with the saved token and user id, doing the work on an IO thread
     * and delivering the result on the main thread. A response code of 0 needs no further action
     * here, and any other code is handled as a failed session.
     */
    void  getPro(){
        proSubscription = NetBaseUtil
                .getInstance()
                .getAll(userBean.getToken(),""+userBean.getId(),
                        "1","10","0","")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<ProgramBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A NetworkErrorException gets the network message, and any other
                        // Throwable gets a generic server message. Neither case leaves the screen.
                        if (throwable instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    public void onNext(HoleMolde<ProgramBean> result) {
                        if (result.getResp_code() == 0) {

                        } else {
                            // Clears "isLogin" so the stored flag matches the logout.
                            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                            // LoginActivity in the task if there is one.
                            MainActivity.this.finish();
                            Intent intent = new Intent(Myapplication.mcontext,LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Myapplication.editor.putBoolean("isLogin",false).commit();
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 跳转到应用详情设置页
     * @param context
     */

    private void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK allows this to start from whatever Context is passed in, not only
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and above open the app details page through a package: URI. Older versions use the
        // settings app's InstalledAppDetails component, passing the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        // Removes a pending 1001 alias retry so it cannot fire after destroy. It then cancels the
        // project request so onNext cannot finish this activity or start LoginActivity.
        mHandler.removeCallbacksAndMessages(null);
        if (proSubscription != null && !proSubscription.isUnsubscribed()) {
            proSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initFragments() {
        // The add order sets the page indexes that the RadioGroup listener relies on.
        fragments = new ArrayList<>();
        //初始化Fragment
        workfragment = WorkFragment.newInstance();
        centerFragMent = MyCenterFragMent.newInstance("");
        knowlegeFragment = new KnowlegeFragment();
        profragment = ProFragment.newInstance();
        //逐一填入vp数据
        fragments.add(workfragment);
        fragments.add(profragment);
        fragments.add(knowlegeFragment);
        fragments.add(centerFragMent);
    }
    //禁止随手机设置而改变字体大小
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // If fontScale is not 1.0, a default Configuration (fontScale 1) is pushed into these
        // resources. For example, a system scale of 1.3 is rendered at 1.0. Every resource lookup
        // passes through here, so the reset is applied again whenever the scale drifts.
        if (resources.getConfiguration().fontScale != 1.0f) {
            android.content.res.Configuration configuration = new android.content.res.Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            // Calling getResources applies the reset before the superclass handles the new
            // configuration.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    class User{

    }

}
