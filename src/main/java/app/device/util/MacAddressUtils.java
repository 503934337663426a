/*
 * Finds the Wi-Fi MAC by scanning the network interfaces for wlan0, and checks a MAC string's
 * shape and placeholder values.
 */
package app.device.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's Wi-Fi MAC address.
 */
public class MacAddressUtils {

    /**
     * The MAC of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when it can't be read.
     */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // The first interface named wlan0, in any letter case, that has a hardware address
                // wins.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // %02x prints a byte's unsigned value, e.g. -1 gives ff and 10 gives 0a; a
                    // colon goes before every pair but the first.
                    builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Six hex pairs, and not the all-zero or the fixed address that newer systems report.
     */
    public static boolean isValidMac(String mac) {
        // Either letter case passes the pattern, but hyphens or five pairs fail; null fails before
        // any matching.
        return mac != null && mac.matches("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}")
                && !"00:00:00:00:00:00".equals(mac) && !"02:00:00:00:00:00".equals(mac);
    }
}
