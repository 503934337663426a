/*
 * Stores app settings and user and device identifiers in one private SharedPreferences file,
 * reached through a shared instance created on first use. Every setter writes through the single
 * shared editor and commits synchronously before returning. The IMEI, IMSI and MAC getters look
 * first in the preferences file, then in CacheStore, and only then ask the system. A value found
 * that way is written back to both stores, so later calls stop at the first lookup. Getters return
 * a default when a key is absent: mostly "", "owner" for the channel, true for the first-run flags
 * and 0 for numbers.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.device.util.CacheStore;
import app.device.util.MacAddressUtils;
import cn.lannenia.wlwalk.WLwalkApp;

public class PrefsManager {
    /**
     * Set by the first getInstance call; every later call returns this same object whatever
     * context it passes.
     */
    public static PrefsManager instance;
    public Context context;
    public SharedPreferences prefs;
    /**
     * Reused for every write; each writing method commits it at once, so no edit stays pending
     * between calls.
     */
    public SharedPreferences.Editor editor;

    public static PrefsManager getInstance(Context context) {
        if (instance == null)
            instance = new PrefsManager(context.getApplicationContext());
        return instance;
    }

    public PrefsManager(Context context) {
        this.context = context;
        // Only this app can read the file.
        this.prefs = context.getSharedPreferences("WlGameSharedPreferences", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    /**
     * Picks the typed put from the runtime class of value; any other type, e.g. a Double 1.5, is
     * stored as the text "1.5". A null value reaches value.toString() and throws
     * NullPointerException.
     */
    public void putValue(String key, Object value) {
        if ((value instanceof String)) {
            this.editor.putString(key, (String) value);
        } else if ((value instanceof Integer)) {
            this.editor.putInt(key, ((Integer) value).intValue());
        } else if ((value instanceof Boolean)) {
            this.editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if ((value instanceof Float)) {
            this.editor.putFloat(key, ((Float) value).floatValue());
        } else if ((value instanceof Long)) {
            this.editor.putLong(key, ((Long) value).longValue());
        } else
            this.editor.putString(key, value.toString());
        // commit writes to disk synchronously and blocks the caller until the write finishes.
        this.editor.commit();
    }

    public String getAppId() {
        return this.prefs.getString("appId", "");
    }

    public String getAcctk() {
        return this.prefs.getString("attck", "");
    }

    public void setChannel(String channel) {
        this.editor.putString("channel", channel);
        this.editor.commit();
    }

    public String getImei() {
        // Lookup order: the device_imei preference, then the "imei" entry in CacheStore, then the
        // system.
        String imei = this.prefs.getString("device_imei", "");
        if (TextUtils.isEmpty(imei)) {
            imei = CacheStore.get("imei");
            if (TextUtils.isEmpty(imei)) {
                TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // Without READ_PHONE_STATE this returns "" before asking the system and stores
                    // nothing, so the next call runs the whole chain again.
                    if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED)
                        return "";
                    // From API 29 the value comes from the Settings.System "android_id" entry
                    // instead of the telephony service; the permission check above still applies.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imei = Settings.System.getString(WLwalkApp.appContext.getContentResolver(),
                                "android_id");
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = telephonyManager.getImei();
                    } else {
                        imei = telephonyManager.getDeviceId();
                    }
                    // Only a non-empty result is saved, to both the preferences and CacheStore; an
                    // empty one is returned unsaved.
                    if (!TextUtils.isEmpty(imei)) {
                        setImei(imei);
                        CacheStore.put("imei", imei);
                    }
                }
            }
        }
        return imei;
    }

    public String getImsi() {
        // Follows the same three-step lookup as getImei, using the device_imsi preference and the
        // "imsi" cache entry.
        String imsi = this.prefs.getString("device_imsi", "");
        if (TextUtils.isEmpty(imsi)) {
            imsi = CacheStore.get("imsi");
            if (TextUtils.isEmpty(imsi)) {
                TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED)
                        return "";
                    // From API 29 the subscriber ID is kept from ordinary apps, so none is read.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        imsi = telephonyManager.getSubscriberId();
                    }
                    // Always empty on API 29 and above, so nothing is saved there and each call
                    // asks the system again.
                    if (!TextUtils.isEmpty(imsi)) {
                        setImsi(imsi);
                        CacheStore.put("imsi", imsi);
                    }
                }
            }
        }
        return imsi;
    }

    public void setInviteCodeValue(String inviteCode) {
        this.editor.putString("inViteCode", inviteCode);
        this.editor.commit();
    }

    public void setLocationInfo(String locationInfo) {
        this.editor.putString("locationInfo", locationInfo);
        this.editor.commit();
    }

    public void setDeviceMac(String macAddress) {
        this.editor.putString("device_mac", macAddress);
        this.editor.commit();
    }

    /**
     * Returns 0 until setLastLocationSuccessTimes has stored a value.
     */
    public long getLastLocationSuccessTimes() {
        return this.prefs.getLong("lastLocationSuccessTimes", 0L);
    }

    public String getLocationInfo() {
        return this.prefs.getString("locationInfo", "");
    }

    public String getMac() {
        // Unlike the IMEI and IMSI paths, a stored address must also pass
        // MacAddressUtils.isValidMac; an invalid saved value is skipped rather than returned.
        String mac = null;
        if ((!TextUtils.isEmpty(mac = this.prefs.getString("device_mac", ""))) && (MacAddressUtils.isValidMac(mac)))
            return mac;
        String cacheMac = CacheStore.get("mac");
        if ((!TextUtils.isEmpty(cacheMac)) && (MacAddressUtils.isValidMac(cacheMac))) {
            return cacheMac;
        }
        // The address read from the system goes to both stores only when it is non-empty and
        // valid.
        if ((!TextUtils.isEmpty(mac = MacAddressUtils.getMacAddress(this.context))) && (MacAddressUtils.isValidMac(mac))) {
            setDeviceMac(mac);
            CacheStore.put("mac", mac);
        }

        return mac;
    }

    public void setUserIdValue(String userId) {
        this.editor.putString("User_Id", userId);
        this.editor.commit();
    }

    public void setUserAgent(String userAgent) {
        this.editor.putString("UserAgent", userAgent);
        this.editor.commit();
    }

    public int getSex() {
        return this.prefs.getInt("sex", 0);
    }

    public long getTeenagerTime() {
        return this.prefs.getLong("teenager_time", 0L);
    }

    public String getUdid() {
        return this.prefs.getString("udid", "");
    }

    public String getUserId() {
        return this.prefs.getString("User_Id", "");
    }

    public String getUserAgent() {
        return this.prefs.getString("UserAgent", "");
    }

    public String getUserInfoStr() {
        return this.prefs.getString("UserInfoStr", "");
    }

    public String getVaid() {
        return this.prefs.getString("vaid", "");
    }

    /**
     * Stays false until markUuidSeted stores true under the same key.
     */
    public boolean isUuidSeted() {
        return this.prefs.getBoolean("isUUidSeted", false);
    }

    public void markNotFirstGame() {
        this.editor.putBoolean("Is_First_Game", false);
        this.editor.commit();
    }

    public void markNotFirstViewProtocol() {
        this.editor.putBoolean("Is_First_VIEW_Protoarl", false);
        this.editor.commit();
    }

    public void markUuidSeted() {
        this.editor.putBoolean("isUUidSeted", true);
        this.editor.commit();
    }

    public void setAppId(String appId) {
        this.editor.putString("appId", appId);
        this.editor.commit();
    }

    public void setAcctk(String acctk) {
        this.editor.putString("attck", acctk);
        this.editor.commit();
    }

    public void setOaid(String oaid) {
        this.editor.putString("oaid", oaid);
        this.editor.commit();
    }

    public void setOpenId(String openId) {
        this.editor.putString("Open_Id", openId);
        this.editor.commit();
    }

    public void setUserInfoStr(String userInfo) {
        this.editor.putString("UserInfoStr", userInfo);
        this.editor.commit();
    }

    public void setVaid(String vaid) {
        this.editor.putString("vaid", vaid);
        this.editor.commit();
    }

    public String getChannel() {
        // Returns "owner" until setChannel stores a channel.
        return this.prefs.getString("channel", "owner");
    }

    public String getInviteCode() {
        return this.prefs.getString("inViteCode", "");
    }

    public boolean isFirstGame() {
        // Reads true until markNotFirstGame stores false.
        return this.prefs.getBoolean("Is_First_Game", true);
    }

    public boolean isFirstViewProtocol() {
        // Reads true until markNotFirstViewProtocol stores false.
        return this.prefs.getBoolean("Is_First_VIEW_Protoarl", true);
    }

    public String getOaid() {
        return this.prefs.getString("oaid", "");
    }

    public String getOpenId() {
        return this.prefs.getString("Open_Id", "");
    }

    public Object getValue(String key, Object defaultValue) {
        // The class of defaultValue picks the typed getter, and the result is boxed; e.g.
        // getValue("sex", 0) goes through getInt and returns an Integer. A null default or an
        // unsupported type falls back to getString(key, null). A stored value of another type
        // makes SharedPreferences throw ClassCastException.
        if ((defaultValue instanceof String))
            return this.prefs.getString(key, (String) defaultValue);
        if ((defaultValue instanceof Integer))
            return Integer.valueOf(this.prefs.getInt(key, ((Integer) defaultValue).intValue()));
        if ((defaultValue instanceof Boolean))
            return Boolean.valueOf(this.prefs.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        if ((defaultValue instanceof Float))
            return Float.valueOf(this.prefs.getFloat(key, ((Float) defaultValue).floatValue()));
        if ((defaultValue instanceof Long))
            return Long.valueOf(this.prefs.getLong(key, ((Long) defaultValue).longValue()));
        return this.prefs.getString(key, null);
    }

    public void setUdid(String udid) {
        this.editor.putString("udid", udid);
        this.editor.commit();
    }

    public void setImsi(String imsi) {
        this.editor.putString("device_imsi", imsi);
        this.editor.commit();
    }

    /**
     * The caller passes a millisecond timestamp, which getTeenagerTime returns unchanged, or 0 if
     * none was stored.
     */
    public void setTeenagerTime(long currentTimeMillis) {
        this.editor.putLong("teenager_time", currentTimeMillis);
        this.editor.commit();
    }

    public void remove(String key) {
        this.editor.remove(key);
        this.editor.commit();
    }

    public String getAaid() {
        return this.prefs.getString("aaid", "");
    }

    public void setImei(String imei) {
        this.editor.putString("device_imei", imei);
        this.editor.commit();
    }

    public void setAaid(String aaid) {
        this.editor.putString("aaid", aaid);
        this.editor.commit();
    }

    public void clear() {
        // Wipes every key in the file, so the first-run flags read true again and the device
        // identifiers are looked up afresh.
        this.editor.clear();
        this.editor.commit();
    }

    public void setSex(int gender) {
        this.editor.putInt("sex", gender);
        this.editor.commit();
    }

    public void setLastLocationSuccessTimes(long lastLocationSuccessTimes) {
        this.editor.putLong("lastLocationSuccessTimes", lastLocationSuccessTimes);
        this.editor.commit();
    }
}
