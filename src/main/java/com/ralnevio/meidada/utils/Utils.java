/*
 * Static helpers shared across screens: Glide image loading, colour tinting by scroll fraction,
 * form checks that toast a message and focus the field, text and time formatting, device queries,
 * and image encoding for upload. Upload encoding runs getBitmapFromPath to decode a downscaled
 * bitmap, then Bitmap2StrByBase64 to compress and encode it. The only mutable state is
 * lastClickTime, shared by every caller of isFastDoubleClick.
 */
package com.ralnevio.meidada.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：图片加载、颜色渐变、输入校验、时间与设备信息
 */
public class Utils {

    //图片解码后的最长边，避免把原图整张读进内存
    private static final int MAX_BITMAP_SIDE = 1280;

    /**
     * Holds the time of the last click accepted by isFastDoubleClick, in epoch milliseconds. It is
     * 0 until the first click, so that click always passes.
     */
    private static long lastClickTime;

    /**
     * 加载图片（网络地址或本地路径）
     */
    public static void GlideLoad(String url, ImageView imageView) {
        // Every load goes through MeiDaDaApp.sContext rather than the view's own context, so Glide
        // ties the request to that context and not to the screen showing the image.
        Glide.with(MeiDaDaApp.sContext).load(url).into(imageView);
    }

    /**
     * 加载图片，加载中和失败时显示 placeholder
     */
    public static void GlideLoad(String url, ImageView imageView, int placeholder) {
        // One drawable covers both loading and failure, so a bad URL still shows the placeholder.
        Glide.with(MeiDaDaApp.sContext).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void GlideLoad(Uri uri, ImageView imageView, int placeholder) {
        Glide.with(MeiDaDaApp.sContext).load(uri).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 加载头像，没有头像时显示默认头像
     */
    public static void GlideLoadHeader(String url, ImageView imageView) {
        // dontAnimate skips Glide's crossfade, so the default icon is swapped directly for the
        // loaded avatar.
        Glide.with(MeiDaDaApp.sContext).load(url)
                .placeholder(R.mipmap.img_default_icon)
                .error(R.mipmap.img_default_icon)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 瀑布流图片：按服务器给出的图片宽高，把图片高度设成与列宽同比例
     */
    public static void GlideLoadFalls(String url, ImageView imageView, int width, int height) {
        // Sizing is skipped when either server dimension is zero or missing, which also avoids
        // dividing by zero.
        if (width > 0 && height > 0) {
            int viewWidth = imageView.getWidth();
            if (viewWidth <= 0) {
                //两列瀑布流，控件还没测量时按半屏宽计算
                viewWidth = DensityUtils.getScreenWidth(imageView.getContext()) / 2;
            }
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                // Widening to long keeps the product from overflowing int. A 540px column and an
                // 800x1200 image give a height of 810.
                params.height = (int) ((long) viewWidth * height / width);
                imageView.setLayoutParams(params);
            }
        }
        Glide.with(MeiDaDaApp.sContext).load(url)
                .placeholder(R.mipmap.img_default_photo)
                .error(R.mipmap.img_default_photo)
                .into(imageView);
    }

    /**
     * 设置下拉刷新的颜色
     */
    public static void setRefreshColors(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.redTextColor, R.color.blue);
    }

    /**
     * 文字中间加横线（原价）
     */
    public static void setMidleLine(TextView textView) {
        // OR-ing keeps the existing paint flags and adds strike-through plus anti-aliasing.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 给图片着色
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        // DrawableCompat.wrap lets the tint list apply on platform versions without native
        // tinting.
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * 按滑动比例把 ImageView 的图标从 startColor 渐变到 endColor
     */
    public static void setColor(float fraction, int startColor, int endColor, ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        int color = getCurrentColor(fraction, startColor, endColor);
        // mutate() gives this drawable its own state, so tinting it does not recolour other
        // drawables loaded from the same resource.
        imageView.setImageDrawable(tintDrawable(drawable.mutate(), ColorStateList.valueOf(color)));
    }

    /**
     * 按比例 fraction(0~1) 计算 startColor 到 endColor 之间的颜色，含透明度
     */
    public static int getCurrentColor(float fraction, int startColor, int endColor) {
        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;
        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;
        // Each ARGB channel is interpolated on its own and truncated. A fraction of 0.5 from
        // 0xFF000000 to 0xFFFFFFFF gives 127 per colour channel, which is 0xFF7F7F7F.
        int a = (int) (startA + fraction * (endA - startA));
        int r = (int) (startR + fraction * (endR - startR));
        int g = (int) (startG + fraction * (endG - startG));
        int b = (int) (startB + fraction * (endB - startB));
        // Shifting alpha into the top byte can make the int negative, which is the normal form of
        // an opaque colour int.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static Resources getResources() {
        return MeiDaDaApp.sContext.getResources();
    }

    /**
     * 校验手机号，不正确时提示并把焦点放到输入框
     */
    public static boolean isPhoneNumber(String phone, EditText editText) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToasts("请输入手机号");
            editText.requestFocus();
            return false;
        }
        // Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9.
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            ToastUtil.showToasts("请输入正确的手机号");
            editText.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 校验密码长度（length ~ 16 位），不正确时提示并把焦点放到输入框
     */
    public static boolean isPassWard(String passWard, EditText editText, int length) {
        if (TextUtils.isEmpty(passWard)) {
            ToastUtil.showToasts("请输入密码");
            editText.requestFocus();
            return false;
        }
        // Both bounds are inclusive, so a password of exactly length or exactly 16 characters
        // passes.
        if (passWard.length() < length || passWard.length() > 16) {
            ToastUtil.showToasts("请输入" + length + "~16位字符的密码");
            editText.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 密码只由字母和数字组成，且至少包含大写字母、小写字母、数字中的两种时返回 true
     */
    public static boolean isLetterDigit(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The lookaheads reject strings made only of digits, only lower-case letters or only
        // upper-case letters. For example, abc123 passes and abcdef fails. Any symbol fails the
        // character class.
        return str.matches("^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)[0-9A-Za-z]+$");
    }

    /**
     * 秒数转为 时:分:秒，如 3725 -> 01:02:05
     */
    public static String secToTime(long time) {
        if (time <= 0) {
            return "00:00:00";
        }
        // Hours are not capped at 24 or at two digits: 360000 seconds gives 100:00:00.
        long hour = time / 3600;
        long minute = time % 3600 / 60;
        long second = time % 60;
        return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
    }

    private static String unitFormat(long i) {
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    /**
     * 隐藏手机号中间四位，如 13812345678 -> 138****5678
     */
    public static String hindPhoneNumber(String phone) {
        // Null and strings shorter than 11 characters come back unchanged.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 截取日期部分，如 2018-01-02 10:00:00 -> 2018-01-02
     */
    public static String subDataString(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /**
     * 当前时间，yyyyMMddHHmmss
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * 是否已登录（sUser_id 为空或 "0" 表示未登录）
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(MeiDaDaApp.sUser_id) && !"0".equals(MeiDaDaApp.sUser_id);
    }

    /**
     * 距上一次点击不到 time 毫秒时返回 true
     */
    public static boolean isFastDoubleClick(int time) {
        long now = System.currentTimeMillis();
        // Only an accepted click moves lastClickTime, so a burst of taps is measured from the last
        // accepted one. The field is shared by every caller, whatever time each passes.
        if (now - lastClickTime < time) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing package or version name gives an empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 按路径读取图片，缩小到最长边不超过 MAX_BITMAP_SIDE
     */
    public static Bitmap getBitmapFromPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until the longest side fits: 4000x3000 gives 4 and a 1000x750
        // bitmap. An unreadable file leaves the sizes at -1, so the loop is skipped and the second
        // decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_BITMAP_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 图片压缩为 JPEG(quality) 后转成 Base64 字符串
     */
    public static String Bitmap2StrByBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // NO_WRAP leaves out line breaks, so the string holds no commas or newlines and
        // BaseImageUtils can join several with commas.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
