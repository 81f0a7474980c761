/*
 * Lets the user pick a place and returns it to the caller. A position comes either from a cached
 * last fix or from a one-shot AMap location request, and both go through onLocationChanged, which
 * starts a POI search whose results fill a two-line list. The pois and rows lists always grow and
 * shrink together, so a tapped list position indexes straight into pois. Each search takes a new
 * sequence number, and a reply reaches onPoiSearched only if no newer search has started since, so
 * a slow earlier reply cannot overwrite a newer list.
 */
package com.melmevio.go.local;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melmevio.go.R;
import com.melmevio.go.activity.square.GetLocationActivity;
import com.melmevio.go.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择位置：定位后列出当前位置和附近的地点，也可按关键字搜索；
 * 选中后返回 "local"（地点名）、"latitude"、"longitude"，选"不显示位置"时返回的 data 为 null
 */
public class LocationListActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener, View.OnClickListener {
    private EditText et_search;
    private TextView tv_tip;
    private ListView lv_location;
    /**
     * Created only when no cached fix exists; onDestroy checks it for null to decide whether there
     * is a client to release.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Last good fix, used as the search centre and as the city for queries; stays null until a
     * location succeeds, and then searches run with no bound and no city.
     */
    private AMapLocation current;
    /**
     * Places behind the list; entry i is the same place as row i in rows.
     */
    private List<PoiItem> pois = new ArrayList<>();
    /**
     * One map per visible row, with keys title and snippet, which the adapter binds to text1 and
     * text2 of the system two-line item.
     */
    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    /**
     * Count of searches started; each search's callback compares its captured value against this
     * one.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_list);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        lv_location = (ListView) findViewById(R.id.lv_location);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_no_location).setOnClickListener(this);
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "snippet"}, new int[]{android.R.id.text1, android.R.id.text2});
        lv_location.setAdapter(adapter);
        lv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position can index pois directly because add appends to pois and rows
                // in the same call.
                PoiItem poi = pois.get(position);
                Intent data = new Intent();
                data.putExtra("local", poi.getTitle());
                // Coordinates go back as strings built by String.valueOf, so the caller must parse
                // them.
                data.putExtra("latitude", String.valueOf(poi.getLatLonPoint().getLatitude()));
                data.putExtra("longitude", String.valueOf(poi.getLatLonPoint().getLongitude()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // A cached fix skips the live request and is wrapped so it follows the same path as a
        // fresh one.
        Location last = GetLocationActivity.lastKnownLocation(this);
        if (last != null) {
            onLocationChanged(new AMapLocation(last));
        } else {
            mlocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One report is enough: the client calls onLocationChanged once, and that starts the
            // nearby search.
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            mlocationClient.setLocationOption(option);
            mlocationClient.setLocationListener(this);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A missing fix or a non-zero error code leaves current unchanged and only shows a hint,
        // so the user can still search by keyword.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            tv_tip.setText("定位失败，可搜索地点");
            return;
        }
        current = aMapLocation;
        // An empty keyword makes search put the current spot first and then look around it.
        search("");
    }

    /**
     * 关键字为空时搜当前位置周边 1 公里，否则在当前城市里搜
     */
    private void search(String keyword) {
        // Both lists are cleared together to keep their indexes matched, and the adapter is
        // notified now so old rows disappear before the reply arrives.
        pois.clear();
        rows.clear();
        if (current != null && TextUtils.isEmpty(keyword)) {
            // The current location goes in at position 0, ahead of any search results.
            add(DataConversionUtils.changeToPoiItem(current));
        }
        adapter.notifyDataSetChanged();
        tv_tip.setText("正在搜索…");
        // The second argument, the place-type filter, is left empty; with no fix the city is empty
        // too.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", current == null ? "" : current.getCity());
        // Only the first page is requested, so at most 20 results come back.
        query.setPageSize(20);
        PoiSearch poiSearch = new PoiSearch(this, query);
        if (current != null && TextUtils.isEmpty(keyword)) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(current.getLatitude(), current.getLongitude()), 1000));
        }
        // Example: search A takes seq 1 and search B takes seq 2. If A's reply arrives after B has
        // started, 1 is not equal to 2, and A's reply is dropped.
        final int seq = ++searchSeq;
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (seq == searchSeq) {
                    LocationListActivity.this.onPoiSearched(poiResult, rCode);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });
        // Results arrive later on the listener, and the tip keeps showing the searching text until
        // then.
        poiSearch.searchPOIAsyn();
    }

    private void add(PoiItem poi) {
        // A place with no coordinates is skipped, because the result intent needs a latitude and a
        // longitude.
        if (poi == null || poi.getLatLonPoint() == null) {
            return;
        }
        pois.add(poi);
        Map<String, String> row = new HashMap<>();
        row.put("title", poi.getTitle());
        row.put("snippet", poi.getSnippet());
        rows.add(row);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // 1000 为成功
        if (rCode == 1000 && poiResult != null && poiResult.getPois() != null) {
            // New results are appended after the current-location row, if there is one.
            for (PoiItem poi : poiResult.getPois()) {
                add(poi);
            }
            adapter.notifyDataSetChanged();
        } else {
            // On failure, the rows already listed stay visible; this may be just the
            // current-location row.
            Log.e("LocationListActivity", "poi search error " + rCode);
        }
        // The tip clears whenever any place is listed, even when only the current-location row is
        // there.
        tv_tip.setText(pois.isEmpty() ? "没有找到地点" : "");
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
                break;
            case R.id.tv_search:
                // Input is trimmed. Blank input with a known location repeats the nearby search.
                search(et_search.getText().toString().trim());
                break;
            case R.id.tv_no_location:
                // RESULT_OK with no intent lets the caller tell "no location" apart from backing
                // out.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            // Stopped and then destroyed; this is skipped when a cached fix was used and no client
            // was created.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }
}
