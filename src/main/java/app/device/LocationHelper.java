/*
 * Gets one low-power location fix from the AMap SDK, keeps the resulting place fields on a shared
 * instance, and then sends them to a city lookup service. getInstance lazily builds that instance
 * and its configured client. start asks for a fix, and the SDK reports it through
 * onLocationChanged, which copies the fields and calls queryWeather to build the request and hand
 * it, with a WeatherCallback, to HttpClient. stop destroys the client and sets it to null, after
 * which start does nothing; release also drops the shared instance, so the next getInstance builds
 * a new one.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import app.network.config.http.HttpClient;

import java.util.Hashtable;

/**
 * 获取位置信息
 */
public class LocationHelper implements AMapLocationListener {
  public static LocationHelper instance;
  public AMapLocationClient locationClient;
  public AMapLocationClientOption clientOption;
  public Context             context;
  public String longitude = "";
  public String latitude = "";
  public String address = "";
  public String city         = "";
  public String district     = "";
  public String number           = "";
  public String town         = "";
  public String province     = "";
  public String area;
  public String adCode;
  public String lastAdCode   = "";
  public static String defaultType     = "gps";

  public static LocationHelper getInstance(Context context){
    if (instance == null){
      // Stores the application context rather than the caller's, since the shared instance
      // outlives any single screen that asks for it.
      instance = new LocationHelper(context.getApplicationContext());
    }
    return instance;
  }

  public LocationHelper(Context context){
    this.context = context;
    // The client is configured once here; after stop nulls it, only a new instance gets a working
    // client again.
    initClient();
  }

  private void initClient(){
    this.locationClient = new AMapLocationClient(context);
    this.clientOption = new AMapLocationClientOption();
    this.clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//低功耗定位模式
    this.clientOption.setNeedAddress(true);                //返回位置信息
    this.clientOption.setOnceLocation(true);               //单次定位
    this.clientOption.setWifiActiveScan(false);
    this.clientOption.setMockEnable(false);
    this.clientOption.setInterval(2000);
    this.locationClient.setLocationOption(clientOption);
    this.locationClient.setLocationListener(this);
  }

  public void stop() {
    if (locationClient != null) {
      locationClient.stopLocation();
      locationClient.onDestroy();
      locationClient = null;
    }
  }

  public void start() {
    if (locationClient != null){
      locationClient.startLocation();
    }
  }

  public static void release(){
    if (instance != null){
       instance.stop();
    }
    instance = null;
  }

  @Override
  public void onLocationChanged(AMapLocation mapLocation) {
    // An error code of 0 marks a successful fix; on any other code, or null, every field keeps its
    // previous value.
    if (mapLocation != null && mapLocation.getErrorCode() == 0) {
      try {
        locationClient.stopLocation();
      } catch (Exception e) {
        e.printStackTrace();
      }
      city = mapLocation.getCity();
      district = mapLocation.getDistrict();
      province = mapLocation.getProvince();
      area = mapLocation.getDistrict();
      adCode = mapLocation.getAdCode();
      // Coordinates and address are only replaced when a district came back, so a fix without one
      // leaves the last coordinates in place.
      if (!TextUtils.isEmpty(district)) {
        longitude = String.valueOf(mapLocation.getLongitude());
        latitude = String.valueOf(mapLocation.getLatitude());
        address = mapLocation.getAddress();
      }
      lastAdCode = mapLocation.getAdCode();
    }
    // Called on every callback, successful or not, so a failed fix still sends the last stored
    // values, which start as empty strings.
    queryWeather(
            defaultType,
            district,
            latitude,
            longitude,
            lastAdCode,
            true
    );
  }

  /**
   * 请求城市信息
   * @param type 定位类型
   * @param keyWord 地址
   * @param latitude 纬度
   * @param longitude 经度
   * @param adCode 区域码
   * @param isforeign foreign 标记
   */
  public void queryWeather(String type,String keyWord,String latitude,String longitude,String adCode,boolean isforeign){
    Hashtable<String, String> params = new Hashtable<String, String>();
    // Blank inputs fall back to "gps" for the type and to "" for the text fields, so every key
    // except adcode is always present.
    params.put("type", TextUtils.isEmpty(type) ? defaultType : type);
    params.put("keyword", TextUtils.isEmpty(keyWord) ? "" : keyWord);
    params.put("lat", TextUtils.isEmpty(latitude) ? "" : latitude);
    params.put("lon", TextUtils.isEmpty(longitude) ? "" : longitude);
    // Concatenation turns the flag into the text "true" or "false".
    params.put("foreign", isforeign + "");
    if (!TextUtils.isEmpty(adCode)){
      params.put("adcode",adCode);
    }
    // Only the "gps" type adds a millisecond timestamp and the "gd" coordinate tag, so requests of
    // that type carry differing parameters on each call.
    if (type.equals(defaultType)) {
      params.put("t",System.currentTimeMillis() + "");
      params.put("gpstype","gd");
    }
    HttpClient.getInstance().request("https://weather.example/Ecalender/api/city",params,new WeatherCallback(this,latitude,longitude));
  }
}
