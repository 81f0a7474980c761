/*
 * Gets one location fix and hands it to the rest of the app through TupianListUtil's static
 * fields. onCreate first tries lastKnownLocation. If any provider has a cached fix, it calls done
 * at once with an empty address. Otherwise it starts a single high-accuracy AMap request with
 * address lookup and waits for onLocationChanged. done stores latitude, longitude and address,
 * posts GetLocationEvent("location") and finishes. A failed AMap fix shows a toast and finishes
 * without writing anything.
 */
package com.melmevio.go.activity.square;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.melmevio.go.R;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.listener.GetLocationEvent;
import com.melmevio.go.util.TupianListUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 定位：先用系统最近一次的位置，没有再用高德定位一次；
 * 成功后存到 TupianListUtil（附近动态、建群读取），发 GetLocationEvent 让附近页刷新，然后关闭
 */
public class GetLocationActivity extends BaseActivity implements AMapLocationListener {
    /**
     * Stays null when the cached location was used, which is why onDestroy checks for null before
     * releasing it.
     */
    private AMapLocationClient mlocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_location);
        Location last = lastKnownLocation(this);
        if (last != null) {
            done(last.getLatitude(), last.getLongitude(), "");
            // Returning here skips creating the AMap client entirely.
            return;
        }
        mlocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mlocationClient.setLocationOption(option);
        mlocationClient.setLocationListener(this);
        mlocationClient.startLocation();
    }

    /** 各个定位来源里最新的一次，没有权限或没有记录时为 null */
    public static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // Only enabled providers are scanned, and the fix with the largest getTime wins. For
            // example, gps at time 1000 and network at time 2000 returns the network fix. A
            // SecurityException ends the scan and returns whatever was found before it, or null.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            Log.e("GetLocationActivity", "no location permission", e);
        }
        return best;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // AMap reports success as error code 0. A null result or any other code counts as failure.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            done(amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getAddress());
        } else {
            if (amapLocation != null) {
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode()
                        + ", errInfo:" + amapLocation.getErrorInfo());
            }
            Toast.makeText(this, "定位失败，请检查定位设置", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void done(double latitude, double longitude, String address) {
        // Coordinates are stored as decimal strings through String.valueOf.
        TupianListUtil.latitude = String.valueOf(latitude);
        TupianListUtil.longtitude = String.valueOf(longitude);
        // The cached path passes "", and a null AMap address is also turned into "".
        TupianListUtil.address = address == null ? "" : address;
        EventBus.getDefault().post(new GetLocationEvent("location"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }
}
