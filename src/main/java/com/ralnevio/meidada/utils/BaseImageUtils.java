/*
 * Turns a list of local image paths into one comma-joined string of Base64 JPEG data. Each file is
 * decoded downscaled and then compressed at quality 70, both through Utils.
 */
package com.ralnevio.meidada.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * 上传图片：把本地图片转成 Base64
 */
public class BaseImageUtils {

    /**
     * 每张图片压缩为 JPEG 后转 Base64，多张之间用英文逗号分隔（Base64 字符里没有逗号）；
     * 没有图片时返回 ""
     */
    public static String getImgBase64(List<String> paths) {
        StringBuilder builder = new StringBuilder();
        if (paths == null) {
            return "";
        }
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            String base64 = Utils.Bitmap2StrByBase64(Utils.getBitmapFromPath(path), 70);
            // A path that fails to decode yields an empty string and is skipped, so no empty item
            // or double comma appears.
            if (TextUtils.isEmpty(base64)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(base64);
        }
        return builder.toString();
    }
}
