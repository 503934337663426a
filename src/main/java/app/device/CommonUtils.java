/*
 * Static helpers for an Android app: process and context checks, time formatting, input
 * validation, MD5 hashing, SIM and network detection, custom centered toasts, storage and file
 * URIs, dp-to-pixel conversion, and mapping of task and reward type strings. Two static fields are
 * shared state: toast holds the last toast so each new one cancels it, and density is cached on
 * the first dpToPx call. Several helpers chain: md5Hex runs md5 then bytesToHex, getActiveSimCount
 * calls getSimCount, isContextAlive calls isServiceRunning, and showShortToastRes delegates to
 * showShortToast.
 */
package app.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.core.popup.PopupHelper;
import app.core.toast.ToastFacade;
import app.web.host.ToastBuilder;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.WLwalkApp;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommonUtils {
    /**
     * Last toast shown by either show method; each show cancels it before creating a new one, so
     * only the latest message stays visible.
     */
    public static ToastBuilder toast;

    /**
     * -1 means not read yet; dpToPx fills it from the first context it receives and reuses that
     * value afterwards.
     */
    public static float density = -1;

    /**
     * Finds this process's pid in the running app process list; returns null when the activity
     * manager is unavailable or no entry matches.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static String formatTime(long time) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe; it uses the
        // default locale and time zone, so formatTime(0) in UTC gives "1970-01-01 00:00:00".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(time);
    }

    public static boolean isEmailValid(String email) {
        String emailPattern = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        return email.matches(emailPattern);
    }

    /**
     * Substring checks, not equality: any string containing either marker gives 2, so
     * "step_exchange_gear_extra" gives 2 while "step_exchange_gear" gives 1; a null argument
     * throws.
     */
    public static int getRewardType(String rewardType) {
        int type = 1;
        if (rewardType.contains("divide_race_result")) {
            type = 2;
        }
        if (rewardType.contains("step_exchange_gear_extra")) {
            type = 2;
        }
        return type;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Looks up the platform's status bar dimension by name; 0 is returned when the
            // resource does not exist or the lookup throws.
            int resourceId = context.getResources().
                    getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * An activity counts as alive until it is finishing, a service while its class name appears
     * among running services, an application always; null and any other context type give false.
     */
    public static boolean isContextAlive(Context ctx) {
        if (ctx == null) {
            return false;
        }
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            return !activity.isFinishing();
        } else if (ctx instanceof Service) {
            return isServiceRunning(ctx, ctx.getClass().getName());
        } else if (ctx instanceof Application) {
            return true;
        }

        return false;
    }

    public static boolean isWechatInstalled(Context context) {
        try {
            // The app id comes from the WECHAT_APP_ID metadata entry; any exception while creating
            // the API or querying it gives false.
            com.tencent.mm.opensdk.openapi.IWXAPI iwxapi =
                    WXAPIFactory.createWXAPI(context, AppInfoProvider.getMetaData(context,
                    "WECHAT_APP_ID"), true);
            return iwxapi.isWXAppInstalled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String md5Hex(byte[] origin) {
        // If md5 returns null, bytesToHex returns null, so the null passes through to the caller.
        return bytesToHex(md5(origin));
    }

    /**
     * Returns the 16-byte digest of origin, or null when the MD5 algorithm cannot be obtained.
     */
    public static byte[] md5(byte[] origin) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (md != null) {
            md.update(origin);
            return md.digest();
        }
        return null;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        final String hexString = "0123456789abcdef";
        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        // Each byte becomes two lowercase hex digits, high nibble first; the 0x0f mask undoes sign
        // extension, e.g. byte -1: (-1 >> 4) & 0x0f = 15 and -1 & 0x0f = 15, giving "ff", and 0x0a
        // gives "0a".
        for (int i = 0; i < bytes.length; i++) {
            stringBuilder.append(hexString.charAt((bytes[i] >> 4) & 0x0f));
            stringBuilder.append(hexString.charAt(bytes[i] & 0x0f));
        }
        return stringBuilder.toString();
    }

    public static int getActiveSimCount(Context context) {
        int simCount = 0;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int simState = tm.getSimState();
            // A present SIM counts as 1; any state other than absent or unknown is treated as
            // present.
            boolean simEnable = simState != TelephonyManager.SIM_STATE_ABSENT
                    && simState != TelephonyManager.SIM_STATE_UNKNOWN;
            simCount = simEnable ? 1 : 0;
            // On API 22 and later the single-SIM guess is replaced by the number of slots holding
            // an active subscription, e.g. two active slots give 2; if the slot count is -1 or no
            // slot is active the value stays 1. An exception returns the count reached so far.
            if (simCount == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
                int slotCount = getSimCount(context);
                int subCount = 0;
                if (slotCount > 0) {
                    for (int i = 0; i < slotCount; i++) {
                        SubscriptionInfo info = subscriptionManager
                                .getActiveSubscriptionInfoForSimSlotIndex(i);
                        if (info != null) {
                            subCount++;
                        }
                    }
                    if (subCount > 0) {
                        simCount = subCount;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simCount;
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a connected network is classified; no connection, or a type other than Wi-Fi or
        // mobile, ends at "UNKNOW".
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subTypeName = networkInfo.getSubtypeName();
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "MOBILE_3G";
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "MOBILE_2G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "MOBILE_4G";

                    // Subtypes not listed fall back to the subtype name; a name matching none of
                    // the three falls out of the switch and also returns "UNKNOW".
                    default:
                        if (subTypeName.equalsIgnoreCase("TD-SCDMA") ||
                                subTypeName.equalsIgnoreCase("WCDMA") ||
                                subTypeName.equalsIgnoreCase("CDMA2000")) {
                            return "MOBILE_3G";
                        }
                }
            }
        }
        return "UNKNOW";
    }

    public static int getSimCount(Context context) {
        int simNumber = -1;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getSimCount is invoked by reflection; -1 is returned when the method is missing or
            // the call throws.
            Method getSimNumberMethod = tm.getClass().getMethod("getSimCount");
            getSimNumberMethod.setAccessible(true);
            simNumber = (int) getSimNumberMethod.invoke(tm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simNumber;
    }

    public static boolean isPhoneNumber(String phoneNum) {
        // Optional "+86" prefix, then 1 followed by ten digits, eleven digits in all:
        // "12345678901" matches, "2345678901" does not.
        Pattern p = Pattern.compile("^((\\+86){0,1}((1)(\\d{10})))$");
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }

    public static void showPopupBelow(@Nullable ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        // Window coordinates of the group's top-left corner; adding the measured height puts the
        // popup at its bottom edge, e.g. y 200 with height 48 gives 248. Before the first measure
        // pass the height is 0.
        int[] location = new int[2];
        viewGroup.getLocationInWindow(location);
        PopupHelper.showAt(viewGroup, location[0],
                location[1] + viewGroup.getMeasuredHeight());
    }

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; a read-only mount is a separate state and gives false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static void showLongToast(String content) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // Built on WLwalkApp.appContext with the custom layout_toast view, centered on screen; the
        // text is set only if the layout contains tv_content.
        toast = ToastFacade.create(WLwalkApp.appContext, content, Toast.LENGTH_LONG);
        View toastRoot = View.inflate(WLwalkApp.appContext, R.layout.layout_toast, null);
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView tv = toastRoot.findViewById(R.id.tv_content);
        if (tv != null) {
            tv.setText(content);
        }
        toast.show();
    }

    public static Boolean isWithinLastDay(long lastTimeMills) {
        // A timestamp of 0 is treated as within the last day.
        if (lastTimeMills == 0) {
            return true;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting then parsing just the date truncates now to local midnight.
            final Date current = sdf.parse(sdf.format(new java.util.Date()));
            final long currentWithoutDateMills = current.getTime();
            // True only for times strictly inside the previous 24 hours before today's midnight M:
            // M minus one hour gives true, M plus one hour gives false, and exactly M or M minus a
            // full day gives false.
            return lastTimeMills < currentWithoutDateMills
                    && lastTimeMills > currentWithoutDateMills - DateUtils.DAY_IN_MILLIS;
        } catch (ParseException pe) {
            pe.printStackTrace();
            return false;
        }
    }

    public static int isAdbEnabled(Context context) {
        try {
            // 1 when the setting is positive, 0 when it is zero or unset, -1 when reading it
            // throws.
            return Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Global.ADB_ENABLED, 0) > 0 ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String saveBitmap(String imgDir, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The file is named after the current time in milliseconds, as "<millis>.png", inside
        // imgDir.
        File file = new File(imgDir, System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The finally block closes the stream even if compress or flush throws; any exception
            // returns null instead of a path.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    public static void handleConfig(Context context, JSONObject configObj) {
    }

    public static Uri getFileUri(Context context, File file) {
        // From API 24 a content URI is built through FileProvider with authority packageName +
        // ".fileprovider", which must match a provider declared in the manifest; earlier versions
        // get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static void showShortToastRes(int resId) {
        // An unknown resource id throws Resources.NotFoundException from getString.
        showShortToast(WLwalkApp.appContext.getResources().getString(resId));
    }

    /**
     * Same flow as showLongToast but with the short duration.
     */
    public static void showShortToast(String content) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = ToastFacade.create(WLwalkApp.appContext, content, Toast.LENGTH_SHORT);
        View toastRoot = View.inflate(WLwalkApp.appContext, R.layout.layout_toast, null);
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView tv = toastRoot.findViewById(R.id.tv_content);
        if (tv != null) {
            tv.setText(content);
        }
        toast.show();
    }

    public static boolean isServiceRunning(final Context context, final String className) {
        final ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 40 running services are examined, matched by exact fully qualified class
        // name.
        final List<ActivityManager.RunningServiceInfo> services =
                activityManager.getRunningServices(40);
        if (services.size() <= 0) {
            return false;
        }
        boolean isRunning = false;
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static int dpToPx(Context ctx, float dpValue) {
        // Density is read once and reused for all later calls; +0.5f rounds positive values to
        // nearest, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        if (density == -1) {
            density = ctx.getResources().getDisplayMetrics().density;
        }
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Exact-string mapping; unlisted names give the empty string, and a null type throws
     * NullPointerException from the string switch.
     */
    public static String mapTaskTypeName(String type) {
        String newType = "";
        switch (type) {
            case "day_sign_extra":
                newType = "DAY_SIGN";
                break;
            case "view_picture":
                newType = "WATCH_GRAPHIC_TASK";
                break;
            case "view_picture_extra":
            case "view_video_extra":
                newType = "COIN_DOUBLE_POP";
                break;
            case "view_video":
                newType = "WATCH_VIDEO_TASK";
                break;
            case "watch_inspire_video":
                newType = "WATCH_CREATIVE_VIDEO_TASK";
                break;
            case "step_exchange":
            case "step_exchange_extra":
                newType = "STEP_CONVERT_BUBBLE";
                break;
            case "step_exchange_gear":
            case "step_exchange_gear_extra":
                newType = "STEP_EXTRA_REWARD";
                break;
            default:
                newType = "";
                break;
        }
        return newType;
    }
}
