/*
 * Completes a request parameter map in place with app, account and device fields, then signs it.
 * Values come from PrefsManager, AppInfoProvider, CommonUtils and RootDetector. signParams runs
 * last so the signature covers every entry present at that point; anything added to the map
 * afterwards is unsigned.
 */
package app.network.config;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.lannenia.common.libs.WeliLib;

import app.device.root.RootDetector;
import app.device.AppInfoProvider;
import app.device.PrefsManager;
import app.device.CommonUtils;

import java.util.Map;
import java.util.TreeMap;

public class RequestParamsBuilder {
    // 补全公共请求参数，已存在的键不覆盖（aaid/oaid 除外），最后附加签名
    public  static void fillCommonParams(Context context, Map<String, Object> params) {
        // Returns silently when either argument is null, leaving the map unchanged and unsigned.
        if (params == null || context == null) return;
       PrefsManager pm = PrefsManager.getInstance(context);
        String appKey = AppInfoProvider.getMetaData(context, "APP_KEY");
        // Both checks run before any containsKey test, so they execute even when the caller
        // already supplied these keys.
        String simCount = CommonUtils.getActiveSimCount(context) + "";
        String adbStatus = CommonUtils.isAdbEnabled(context) + "";
        if (!params.containsKey("app_key")) {
            params.put("app_key", appKey);
        }

        // Unlike every other key, aaid and oaid always overwrite a caller-supplied value.
        params.put("aaid",pm.getAaid());
        params.put("oaid",pm.getOaid());

        if (!params.containsKey("sim_count")) {
            params.put("sim_count", simCount);
        }

        if (!params.containsKey("dev_mode")) {
            params.put("dev_mode", adbStatus);
        }

        if (!params.containsKey("root")) {
            params.put("root", RootDetector.isDeviceRooted() ? "1" : "0");
        }

        if (!params.containsKey("app_ts")) {
            // Stored as a Long millisecond timestamp, not a string; the signature uses its decimal
            // text.
            params.put("app_ts", System.currentTimeMillis());
        }

        if (!params.containsKey("uid")) {
            params.put("uid", pm.getUserId());
        }

        if (!params.containsKey("acctk")) {
            params.put("acctk", pm.getAcctk());
        }


        AppInfoProvider apm = new AppInfoProvider(context);
        if (!params.containsKey("ver_code")) {
            params.put("ver_code", apm.getVersionCode() + "");
        }

        if (!params.containsKey("ver_name")) {
            params.put("ver_name", apm.getVersionName());
        }

        if (!params.containsKey("channel")) {
            params.put("channel", pm.getChannel());
        }

        if (!params.containsKey("os_version")) {
            params.put("os_version", apm.getOsVersion() + "");
        }

        if (!params.containsKey("device_id")) {
            // MD5 hex of the IMEI and MAC concatenated; a null from either getter contributes the
            // text "null" to the hash input.
            params.put("device_id", CommonUtils.md5Hex((pm.getImei() + pm.getMac()).getBytes()));
        }

        if (!params.containsKey("imei_idfa")) {
            params.put("imei_idfa", pm.getImei());
        }

        if (!params.containsKey("up")) {
            params.put("up", "ANDROID");
        }

        if (!params.containsKey("operator")) {
            params.put("operator", getOperator(context));
        }

        if (!params.containsKey("sex")) {
            int sex = pm.getSex();
            // Any value other than 0 or 1 leaves the sex key out entirely.
            if (sex == 0 || sex == 1) {
                params.put("sex", sex);
            }
        }

        // A caller-provided app_sign is kept as is, and no signature is computed.
        if (!params.containsKey("app_sign")) {
            params.put("app_sign", signParams(params, context));
        }
    }
    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = "";
        // Yields an empty string when the telephony service is unavailable; otherwise it returns
        // the SIM operator code as reported by Android.
        if (tm != null) {
            operator = tm.getSimOperator();
        }
        return operator;

    }
    // 按键名排序拼接键值，追加 APP_SECRET 后取 MD5 再加密
    public static String signParams(Map<String, Object> paramsNotNull, Context context) {
        // Copying into a TreeMap orders keys by natural String order, which is case-sensitive, so
        // uppercase keys sort before lowercase; a null key makes put throw NullPointerException.
        TreeMap<String, Object> paramsTM = new TreeMap<>();
        if (paramsNotNull != null) {
            for (Map.Entry<String, Object> entry : paramsNotNull.entrySet()) {

                String key = entry.getKey();
                Object value = entry.getValue();
                paramsTM.put(key, value);
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : paramsTM.keySet()) {
            // Key and value are joined with no separator, e.g. {b=2, a=1} becomes "a1b2"; a null
            // value appends "null".
            stringBuilder.append(key).append(paramsTM.get(key));
        }
        stringBuilder.append(AppInfoProvider.getMetaData(context,"APP_SECRET"));
        // The MD5 hex digest is passed with argument 5 to WeliLib's doTheEncrypt, and its output
        // becomes app_sign.
        String paramsEncrypted = WeliLib.getInstance().doTheEncrypt(CommonUtils.md5Hex(stringBuilder.toString().getBytes()), 5);
        return paramsEncrypted;
    }

}
