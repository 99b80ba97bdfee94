/*
 * Gathers a project, a site photo, a coordinate and an address, then uploads them as one multipart
 * check-in request. onCreate loads the saved "User", wires the buttons and starts locate at once.
 * The project picker, the camera and the album report back through onActivityResult, which fills
 * proid, proname and photoFile. locate and the LocationListener feed showLocation, which sets
 * coordinate and may fill the address box. Permission prompts come back through
 * onRequestPermissionsResult, which retries locate or takePhoto when granted, and submit reads all
 * of these fields.
 */
package com.obnedor.nei.com.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.CheckInResponse;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 考勤打卡：选项目、拍照或选照片、定位地址后提交，成功后发MessageEvent 45刷新考勤记录
 */
public class CheckInActivity extends HoleBaseActivity {
    /**
     * PRO, CAMERA and ALBUM tag startActivityForResult calls, while PER_LOCATION and PER_CAMERA
     * tag permission prompts, so each callback can tell which flow it answers.
     */
    private static final int PRO = 105, CAMERA = 1, ALBUM = 2, PER_LOCATION = 11, PER_CAMERA = 12;
    private TextView proName, coordinateText;
    private EditText address;
    private ImageView photo;
    private UserBean user;
    /**
     * Empty strings mean nothing has been chosen yet. submit rejects an empty proid but sends
     * coordinate as it stands, even when no location has arrived.
     */
    private String proid = "", proname = "", coordinate = "";
    /**
     * Set only after a photo has been fully written to the cache directory; submit refuses to send
     * while it is null.
     */
    private File photoFile;
    private LocationManager manager;
    /**
     * Receives the single update requested in locate; only onLocationChanged acts on it.
     */
    private LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            showLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_activity);
        // The saved user supplies the token sent with the check-in, and submit reads it without a
        // null check, so a "User" object must already be stored.
        user = (UserBean) FileUtils.getObject(this, "User");
        manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        proName = findViewById(R.id.check_pro_name);
        coordinateText = findViewById(R.id.check_coordinate);
        address = findViewById(R.id.check_address);
        photo = findViewById(R.id.check_photo);
        findViewById(R.id.arrow_back).setOnClickListener(v -> finish());
        // SelectProActivity以105返回proname和proid
        findViewById(R.id.check_pro).setOnClickListener(v -> startActivityForResult(new Intent(this, SelectProActivity.class), PRO));
        photo.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        takePhoto();
                    } else {
                        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), ALBUM);
                    }
                }).show());
        findViewById(R.id.check_locate).setOnClickListener(v -> locate());
        findViewById(R.id.check_submit).setOnClickListener(v -> submit());
        // Locating starts as soon as the screen opens, so the coordinate is usually ready before
        // the user submits.
        locate();
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    void locate() {
        // Either location permission is enough. Both are requested only when neither is held, and
        // the answer returns to onRequestPermissionsResult.
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PER_LOCATION);
            return;
        }
        // Uses the first cached fix from any enabled provider, in the order the manager lists
        // them, so a known position shows with no wait.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                showLocation(location);
                return;
            }
        }
        // With no cached fix, asks the best enabled provider for one fresh update. A null looper
        // delivers it on the calling main thread's looper, and onDestroy removes the listener if
        // it has not fired yet.
        String best = manager.getBestProvider(new Criteria(), true);
        if (best == null) {
            coordinateText.setText("定位失败，请打开定位或手动填写地址");
        } else {
            coordinateText.setText("正在定位…");
            manager.requestSingleUpdate(best, listener, null);
        }
    }

    /**
     * 坐标为“经度,纬度”；地址为空时用反查到的地址填上
     */
    void showLocation(Location location) {
        // Longitude comes first: a fix at latitude 39.9 and longitude 116.4 gives "116.4,39.9".
        coordinate = location.getLongitude() + "," + location.getLatitude();
        coordinateText.setText("坐标：" + coordinate);
        // Geocoder lookups block, so the lookup runs on the io scheduler and only its result is
        // applied on the main thread. Any lookup error is dropped, and the address box stays as it
        // is.
        Observable.fromCallable(() -> {
            List<Address> list = new Geocoder(this, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return list == null || list.isEmpty() ? null : list.get(0).getAddressLine(0);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // The looked-up address fills the box only when it is empty, so text the user
                    // typed is never overwritten, even by a later relocate.
                    if (!TextUtils.isEmpty(s) && TextUtils.isEmpty(address.getText())) {
                        address.setText(s);
                    }
                }, e -> {
                });
    }

    void takePhoto() {
        // Asks for camera permission only when it is missing; a grant calls takePhoto again from
        // onRequestPermissionsResult.
        if (granted(Manifest.permission.CAMERA)) {
            start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PER_CAMERA);
        }
    }

    private void start(Intent intent, int requestCode) {
        // resolveActivity returns null when no installed app handles the intent, and starting the
        // intent then would throw.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        } else {
            RxToast.normal("没有可用的应用");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ok becomes true if any requested permission was granted. For location, fine or coarse
        // alone is enough, which matches the check in locate.
        boolean ok = false;
        for (int result : grantResults) {
            ok |= result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == PER_LOCATION) {
            if (ok) {
                locate();
            } else {
                coordinateText.setText("未获得定位权限，请手动填写地址");
            }
        } else if (requestCode == PER_CAMERA) {
            if (ok) {
                takePhoto();
            } else {
                RxToast.normal("请打开相机权限");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must answer with result code 105, not RESULT_OK. A cancelled pick leaves the
        // previous project in place.
        if (requestCode == PRO && resultCode == 105 && data != null) {
            proid = data.getStringExtra("proid");
            proname = data.getStringExtra("proname");
            proName.setText(proname);
        } else if ((requestCode == CAMERA || requestCode == ALBUM) && resultCode == RESULT_OK && data != null) {
            // 照片先存到缓存目录，再作为file上传
            File file = new File(getCacheDir(), "check_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                if (requestCode == CAMERA) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        byte[] buf = new byte[8192];
                        int n;
                        // Copies the picked content in 8 KB chunks until read returns 0 or -1.
                        // try-with-resources closes both streams, even on failure.
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                }
                // photoFile and the preview change only after the whole write has succeeded; on
                // any exception the previous photo stays selected.
                photoFile = file;
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(file).into(photo);
            } catch (Exception e) {
                RxToast.normal("照片读取失败");
            }
        }
    }

    void submit() {
        String add = address.getText().toString().trim();
        // The checks run in the order project, photo, address, so the toast names the first
        // missing item.
        if (TextUtils.isEmpty(proid)) {
            RxToast.normal("请选择项目");
            return;
        }
        if (photoFile == null) {
            RxToast.normal("请拍摄或选择现场照片");
            return;
        }
        if (TextUtils.isEmpty(add)) {
            RxToast.normal("请填写打卡地址");
            return;
        }
        RxDialog dia = new RxDialog(this);
        dia.setContentView(R.layout.loading_data);
        dia.show();
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", photoFile.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), photoFile));
        // The request runs on the io scheduler and its callbacks on the main thread, so the dialog
        // and the views can be touched there.
        NetBaseUtil.getInstance().AddCheck(user.getToken(), proid, proname, coordinate, add, part)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<CheckInResponse.DataBean>() {
                    @Override
                    public void onCompleted() {
                        // An Rx stream ends with exactly one of onCompleted or onError, so
                        // dismissing in both closes the loading dialog whichever way the request
                        // ends.
                        dia.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dia.dismiss();
                        super.onError(e);
                    }

                    @Override
                    protected void success(CheckInResponse.DataBean data) {
                        RxToast.normal("打卡成功");
                        // The returned DataBean travels as the event's object, readable through
                        // getS.
                        EventBus.getDefault().post(new MessageEvent(45, "", data));
                        finish();
                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.normal(message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending single update so the listener cannot call showLocation on a finished
        // screen.
        manager.removeUpdates(listener);
        super.onDestroy();
    }
}
