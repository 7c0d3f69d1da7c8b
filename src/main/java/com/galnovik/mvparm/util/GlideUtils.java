/*
 * Loads an image URL into an ImageView as a bitmap through Glide, applying the request options the
 * caller supplies.
 */
package com.galnovik.mvparm.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    public static void loadAsBitmap(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView);
    }
}
