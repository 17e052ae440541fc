/* Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): ROM detection. isEMUI3_1() tells whether the
 * device runs Huawei's EMUI 3.1, read from the system property "ro.build.version.emui" (empty on
 * other devices, so false there). */
package com.gyf.barlibrary;

public class OSUtils {

    private OSUtils() {
    }

    public static boolean isEMUI3_1() {
        String emui = systemProperty("ro.build.version.emui");
        return emui.contains("EmotionUI_3.1") || emui.contains("EmotionUI 3.1");
    }

    private static String systemProperty(String key) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Object value = props.getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
