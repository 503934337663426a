package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.device.util.CacheStore;
import app.device.util.MacAddressUtils;
import cn.lannenia.wlwalk.WLwalkApp;

/**
 * Single store for app settings and cached device identifiers, kept in one private preferences
 * file. All writes go through one shared editor, so each commit also writes any changes still
 * pending from other callers.
 */
public class PrefsManager {
    public static PrefsManager instance;
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * The application context is kept rather than the caller's, so the singleton never holds on to
     * an Activity.
     */
    public static PrefsManager getInstance(Context paramContext) {
        if (instance == null)
            instance = new PrefsManager(paramContext.getApplicationContext());
        return instance;
    }

    public PrefsManager(Context paramContext) {
        this.context = paramContext;
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        this.prefs = paramContext.getSharedPreferences("WlGameSharedPreferences", 0);
        this.editor = this.prefs.edit();
    }

    /**
     * The default's runtime type picks the typed setter, and any other type is stored as its
     * toString(). The value must not be null, because null falls through to toString() and throws.
     */
    public void putValue(String paramString, Object paramObject) {
        if ((paramObject instanceof String)) {
            this.editor.putString(paramString, (String) paramObject);
        } else if ((paramObject instanceof Integer)) {
            this.editor.putInt(paramString, ((Integer) paramObject).intValue());
        } else if ((paramObject instanceof Boolean)) {
            this.editor.putBoolean(paramString, ((Boolean) paramObject).booleanValue());
        } else if ((paramObject instanceof Float)) {
            this.editor.putFloat(paramString, ((Float) paramObject).floatValue());
        } else if ((paramObject instanceof Long)) {
            this.editor.putLong(paramString, ((Long) paramObject).longValue());
        } else
            this.editor.putString(paramString, paramObject.toString());
        // commit() writes to disk synchronously, so the value is on disk before this returns.
        this.editor.commit();
    }

    public String getAppId() {
        return this.prefs.getString("appId", "");
    }

    public String getAttck() {
        return this.prefs.getString("attck", "");
    }

    public void setChannel(String paramString) {
        this.editor.putString("channel", paramString);
        this.editor.commit();
    }

    /**
     * Lookup order is preferences, then CacheStore, then the system. Only a non-empty system value
     * is written back to both stores. A value found in CacheStore is returned but not copied into
     * preferences.
     */
    public String getImei() {
        String str = this.prefs.getString("device_imei", "");
        if (TextUtils.isEmpty(str)) {
            str = CacheStore.get("imei");
            if (TextUtils.isEmpty(str)) {
                TelephonyManager localTelephonyManager = (TelephonyManager) this.context.getSystemService("phone");
                if (localTelephonyManager != null) {
                    // Without READ_PHONE_STATE this returns "" and stores nothing, so the lookup
                    // is tried again on the next call.
                    if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_PHONE_STATE") != 0)
                        return "";
                    // From API 29 the Android ID is stored under the IMEI key instead of a
                    // hardware ID.
                    if (Build.VERSION.SDK_INT >= 29) {
                        str = Settings.System.getString(WLwalkApp.appContext.getContentResolver(),
                                "android_id");
                    } else if (Build.VERSION.SDK_INT >= 26) {
                        str = localTelephonyManager.getImei();
                    } else {
                        str = localTelephonyManager.getDeviceId();
                    }
                    if (!TextUtils.isEmpty(str)) {
                        setImei(str);
                        CacheStore.put("imei", str);
                    }
                }
            }
        }
        // If the system call returned null, that null is returned unchanged.
        return str;
    }

    /**
     * Same lookup order and permission rule as getImei().
     */
    public String getImsi() {
        String str = this.prefs.getString("device_imsi", "");
        if (TextUtils.isEmpty(str)) {
            str = CacheStore.get("imsi");
            if (TextUtils.isEmpty(str)) {
                TelephonyManager localTelephonyManager = (TelephonyManager) this.context.getSystemService("phone");
                if (localTelephonyManager != null) {
                    if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_PHONE_STATE") != 0)
                        return "";
                    // From API 29 the subscriber ID is kept from ordinary apps, so none is read.
                    if (Build.VERSION.SDK_INT < 29) {
                        str = localTelephonyManager.getSubscriberId();
                    }
                    if (!TextUtils.isEmpty(str)) {
                        setImsi(str);
                        CacheStore.put("imsi", str);
                    }
                }
            }
        }
        return str;
    }

    public void setInviteCodeValue(String paramString) {
        this.editor.putString("inViteCode", paramString);
        this.editor.commit();
    }

    public void setLocationInfo(String paramString) {
        this.editor.putString("locationInfo", paramString);
        this.editor.commit();
    }

    public void setDeviceMac(String macAddress) {
        this.editor.putString("device_mac", macAddress);
        this.editor.commit();
    }

    public long getLastLocationSuccessTimes() {
        return this.prefs.getLong("lastLocationSuccessTimes", 0L);
    }

    public String getLocationInfo() {
        return this.prefs.getString("locationInfo", "");
    }

    /**
     * A stored or cached MAC is used only if MacAddressUtils.isValidMac accepts it. Otherwise the
     * address is read again from the device.
     */
    public String getMac() {
        String str = null;
        if ((!TextUtils.isEmpty(str = this.prefs.getString("device_mac", ""))) && (MacAddressUtils.isValidMac(str)))
            return str;
        String cacheMac = CacheStore.get("mac");
        if ((!TextUtils.isEmpty(cacheMac)) && (MacAddressUtils.isValidMac(cacheMac))) {
            return cacheMac;
        }
        if ((!TextUtils.isEmpty(str = MacAddressUtils.getMacAddress(this.context))) && (MacAddressUtils.isValidMac(str))) {
            setDeviceMac(str);
            CacheStore.put("mac", str);
        }

        // A freshly read address that fails validation is still returned, but it is not persisted.
        return str;
    }

    public void setUserIdValue(String paramString) {
        this.editor.putString("User_Id", paramString);
        this.editor.commit();
    }

    public void setUserAgent(String paramString) {
        this.editor.putString("UserAgent", paramString);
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

    public void setAppId(String paramString) {
        this.editor.putString("appId", paramString);
        this.editor.commit();
    }

    public void setAttck(String paramString) {
        this.editor.putString("attck", paramString);
        this.editor.commit();
    }

    public void setOaid(String paramString) {
        this.editor.putString("oaid", paramString);
        this.editor.commit();
    }

    public void setOpenId(String paramString) {
        this.editor.putString("Open_Id", paramString);
        this.editor.commit();
    }

    public void setUserInfoStr(String paramString) {
        this.editor.putString("UserInfoStr", paramString);
        this.editor.commit();
    }

    public void setVaid(String paramString) {
        this.editor.putString("vaid", paramString);
        this.editor.commit();
    }

    public String getChannel() {
        // With no stored channel this falls back to "owner".
        return this.prefs.getString("channel", "owner");
    }

    public String getInviteCode() {
        return this.prefs.getString("inViteCode", "");
    }

    public boolean isFirstGame() {
        return this.prefs.getBoolean("Is_First_Game", true);
    }

    public boolean isFirstViewProtocol() {
        return this.prefs.getBoolean("Is_First_VIEW_Protoarl", true);
    }

    public String getOaid() {
        return this.prefs.getString("oaid", "");
    }

    public String getOpenId() {
        return this.prefs.getString("Open_Id", "");
    }

    /**
     * The default's type picks the typed getter. If the stored value has a different type,
     * SharedPreferences throws ClassCastException. A default of any other type is ignored, and the
     * lookup returns the string or null.
     */
    public Object getValue(String paramString, Object paramObject) {
        if ((paramObject instanceof String))
            return this.prefs.getString(paramString, (String) paramObject);
        if ((paramObject instanceof Integer))
            return Integer.valueOf(this.prefs.getInt(paramString, ((Integer) paramObject).intValue()));
        if ((paramObject instanceof Boolean))
            return Boolean.valueOf(this.prefs.getBoolean(paramString, ((Boolean) paramObject).booleanValue()));
        if ((paramObject instanceof Float))
            return Float.valueOf(this.prefs.getFloat(paramString, ((Float) paramObject).floatValue()));
        if ((paramObject instanceof Long))
            return Long.valueOf(this.prefs.getLong(paramString, ((Long) paramObject).longValue()));
        return this.prefs.getString(paramString, null);
    }

    public void setUdid(String paramString) {
        this.editor.putString("udid", paramString);
        this.editor.commit();
    }

    public void setImsi(String paramString) {
        this.editor.putString("device_imsi", paramString);
        this.editor.commit();
    }

    public void setTeenagerTime(long currentTimeMillis) {
        this.editor.putLong("teenager_time", currentTimeMillis);
        this.editor.commit();
    }

    public void remove(String paramString) {
        this.editor.remove(paramString);
        this.editor.commit();
    }

    public String getAaid() {
        return this.prefs.getString("aaid", "");
    }

    public void setImei(String paramString) {
        this.editor.putString("device_imei", paramString);
        this.editor.commit();
    }

    public void setAaid(String paramString) {
        this.editor.putString("aaid", paramString);
        this.editor.commit();
    }

    /**
     * Removes every key, including the cached device identifiers and the first-run flags.
     */
    public void clear() {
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
