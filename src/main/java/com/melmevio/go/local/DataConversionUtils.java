/*
 * Converts between AMap location and search types so that location fixes, POI picks and
 * reverse-geocode results can be handled in one PoiItem or AMapLocation shape. Each method returns
 * null for null input, and also returns null after printing the stack trace when any step throws.
 * Both changeToPoiItem overloads follow one pattern: pick a title through a chain of fallbacks,
 * build the PoiItem, then copy the administrative fields across.
 */
package com.melmevio.go.local;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.BusinessArea;
import com.amap.api.services.geocoder.RegeocodeResult;

public class DataConversionUtils {

    /**
     *PoiItem(POI Data)转换成通用的AMapLocation
     * @param poiItem
     * @return
     */
    public static AMapLocation changeToAMapLocation(PoiItem poiItem){
        AMapLocation aMapLocation = null;
        if(poiItem != null){
            try {
                // The provider name "lbs" is fixed; a missing LatLonPoint throws below and makes
                // the whole result null.
                aMapLocation = new AMapLocation("lbs");
                aMapLocation.setAdCode(poiItem.getAdCode());
                // The four parts are joined with no separator, e.g. "P", "C", "D" and "S" give
                // "PCDS"; a null part appears as the text null, as Java string concatenation does.
                aMapLocation.setAddress(poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet());
                aMapLocation.setCity(poiItem.getCityName());
                aMapLocation.setCityCode(poiItem.getCityCode());
                aMapLocation.setDistrict(poiItem.getAdName());
                aMapLocation.setLatitude(poiItem.getLatLonPoint().getLatitude());
                aMapLocation.setLongitude(poiItem.getLatLonPoint().getLongitude());
                aMapLocation.setPoiName(poiItem.getTitle());
                aMapLocation.setProvince(poiItem.getProvinceName());
                // Business area goes into street; changeToPoiItem maps street back to business
                // area, so the value survives a round trip.
                aMapLocation.setStreet(poiItem.getBusinessArea());
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }
        return aMapLocation;
    }
    /**
     *通用的AMapLocation转换成PoiItem(POI Data)
     * @param aMapLocation
     * @return
     */
    public static PoiItem changeToPoiItem(AMapLocation aMapLocation){
        PoiItem poiItem = null;
        if (aMapLocation != null) {
            try {
                // Title fallback runs description, then POI name, then street, then a fixed
                // placeholder; e.g. an empty description and POI name with a street set yields the
                // street.
                String market = aMapLocation.getDescription();
                if (TextUtils.isEmpty(market)) {
                    market = aMapLocation.getPoiName();
                }
                if (TextUtils.isEmpty(market)) {
                    market = aMapLocation.getStreet();
                }
                if (TextUtils.isEmpty(market)) {
                    market = "[位置]";
                }
                // The building ID becomes the POI ID and the full address becomes the snippet.
                poiItem = new PoiItem(aMapLocation.getBuildingId(), new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), market, aMapLocation.getAddress());
                poiItem.setAdCode(aMapLocation.getAdCode());
                poiItem.setAdName(aMapLocation.getDistrict());
                poiItem.setBusinessArea(aMapLocation.getStreet());
                poiItem.setCityCode(aMapLocation.getCityCode());
                poiItem.setCityName(aMapLocation.getCity());
                poiItem.setProvinceName(aMapLocation.getProvince());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return poiItem;
    }

    /**
     * RegeocodeResult(逆地理编码转换的结果)对象类型转换成PoiItem(POI Data)
     * @param regeocodeResult
     * @return
     */
    public static PoiItem changeToPoiItem(RegeocodeResult regeocodeResult){
        PoiItem poiItem = null;
        if (regeocodeResult != null) {
            try {
                // Same fallback idea here: building, then neighborhood, then township, then the
                // placeholder.
                String market = regeocodeResult.getRegeocodeAddress().getBuilding();
                if (TextUtils.isEmpty(market)) {
                    market = regeocodeResult.getRegeocodeAddress().getNeighborhood();
                }
                if (TextUtils.isEmpty(market)) {
                    market = regeocodeResult.getRegeocodeAddress().getTownship();
                }
                if (TextUtils.isEmpty(market)) {
                    market = "[位置]";
                }
                // The POI ID is the raw building value even when the title fell back, and the
                // coordinates come from the query point rather than from the address.
                poiItem = new PoiItem(regeocodeResult.getRegeocodeAddress().getBuilding(), regeocodeResult.getRegeocodeQuery().getPoint(), market, regeocodeResult.getRegeocodeAddress().getFormatAddress());
                poiItem.setAdCode(regeocodeResult.getRegeocodeAddress().getAdCode());
                poiItem.setAdName(regeocodeResult.getRegeocodeAddress().getDistrict());
                // The business area is set only when the business area list is not empty.
                if (!regeocodeResult.getRegeocodeAddress().getBusinessAreas().isEmpty()) {
                    // Only the first entry is kept; a null list throws at the check above and
                    // makes the method return null.
                    poiItem.setBusinessArea(((BusinessArea) regeocodeResult.getRegeocodeAddress().getBusinessAreas().get(0)).getName());
                }
                poiItem.setCityCode(regeocodeResult.getRegeocodeAddress().getCityCode());
                poiItem.setCityName(regeocodeResult.getRegeocodeAddress().getCity());
                poiItem.setProvinceName(regeocodeResult.getRegeocodeAddress().getProvince());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }
        return poiItem;
    }
}
