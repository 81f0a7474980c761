/*
 * Shows the location of one square note on an AMap 2D map. onCreate keeps the saved state and
 * starts a signed POST for the note whose id was stored under "noteid" in SPUtils. It then binds
 * the MapView and passes it that saved state. When the response arrives, its latitude and
 * longitude become a marker, and the camera centres on it at zoom 16. The lifecycle overrides
 * forward pause, resume and destroy to the MapView, which the AMap map view needs in order to run.
 */
package com.melmevio.go.activity.square;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.activity.square.map.MapBean;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.local.SPUtils;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.GetDeviceid;
import com.melmevio.go.util.MD5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class MapActivity extends AppCompatActivity {

    private MapView mMap;
    /**
     * Kept only so initView can hand it to MapView.onCreate, which restores the map's own state
     * after the activity is recreated.
     */
    private Bundle savedInstanceState;
    private AMap map;

    /**
     * Set from the response callback to the marker placed at the note's location.
     */
    private Marker marker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        this.savedInstanceState = savedInstanceState;
        initData();
        initView();

    }

    /**
     * Every parameter, including the timestamp, goes into mapParams. BaseRequest.sort joins them
     * into one string, the key text is put in front, and the MD5 digest is upper-cased. The
     * timestamp is sent as a header beside the signature rather than as a body field.
     */
    private void initData() {
        String noteid = SPUtils.getString(this, "noteid");
        final String timestamp = BaseRequest.getTime();
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("user_uuid", UserModel.getUserInfo().getUuid());
        mapParams.put("token", UserModel.getUserInfo().getToken());
        mapParams.put("note_id", noteid);
        mapParams.put("phone_unique", GetDeviceid.getUniqueId(this));
        mapParams.put("timestamp", timestamp);
        String signString = BaseRequest.sort(mapParams);
        String sign = "YOUR_SIGN_KEY" + signString;
        final String signature = MD5Util.md5(sign).toUpperCase();
        OkGo.<String>post(HttpConfig.square_detail)
                .headers("signature", signature)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("note_id", noteid)
                .params("phone_unique", GetDeviceid.getUniqueId(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "请求关注成功" + response.body());
                        Gson gson = new Gson();
                        // Gson maps the whole JSON body onto MapBean, and the location is read
                        // from its data object as two strings.
                        MapBean mapBean = gson.fromJson(response.body(), MapBean.class);
                        MapBean.DataBean data = mapBean.getData();
                        String latitude = data.getLatitude();
                        String longitude = data.getLongitude();
                        AMap aMap = mMap.getMap();
                        // Latitude and longitude arrive as strings. An empty or non-numeric value
                        // is caught here, and then no marker is added.
                        LatLng centerLocationLatlng;
                        try {
                            centerLocationLatlng = new LatLng(
                                    Double.valueOf(latitude),
                                    Double.valueOf(longitude));
                        } catch (NumberFormatException e) {
                            Log.e("sujd--------", "invalid location", e);
                            return;
                        }
                         marker = aMap.addMarker(new MarkerOptions()
                                .position(centerLocationLatlng)
                                .title("北京")
                                .snippet("DefaultMarker"));
                        // Zoom 16 brings the camera close in on the marker; moveCamera jumps there
                        // without animating.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLocationLatlng, 16));

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "关注列表请求失败");
                    }
                });
    }


    private void initView() {
        mMap = (MapView) findViewById(R.id.map);
        // The MapView has to receive onCreate with the activity's bundle before its map is used;
        // the other lifecycle calls are forwarded below.
        mMap.onCreate(savedInstanceState);


    }

    /**
     * Reads the default display's width and height in pixels and halves each to get the window's
     * centre point; a 1080 by 1920 screen gives 540 and 960.
     */
    private void methon() {
        Display localDisplay = getWindowManager().getDefaultDisplay();
        int windowWidth = localDisplay.getWidth();
        int windowHeight = localDisplay.getHeight();
        int windowCenterWidth = windowWidth / 2;
        int windowCenterHeight = windowHeight / 2;

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the map view pauses its rendering together with the activity.
        mMap.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMap.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded so the map view releases its resources when the activity is destroyed.
        mMap.onDestroy();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
