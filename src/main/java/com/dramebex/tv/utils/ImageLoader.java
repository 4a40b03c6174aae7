/*
 * Loads an image URL into an ImageView with Glide, using a short or a long placeholder drawable;
 * disk and memory caches are both bypassed, so each call fetches the image again.
 */
package com.dramebex.tv.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dramebex.tv.R;

public class ImageLoader {

	public static void withShortPlaceholder(Context pContext, String pUrl, ImageView pTarget) {
		withPlaceHolder(pContext, pUrl, pTarget, R.drawable.img_placeholder_short);
	}

	public static void withLongPlaceholder(Context pContext, String pUrl, ImageView pTarget) {
		withPlaceHolder(pContext, pUrl, pTarget, R.drawable.img_placeholder_long);
	}

	/**
	 * The same resource serves as both placeholder and error image, so a failed load keeps the
	 * placeholder.
	 */
	private static void withPlaceHolder(Context pContext, String pUrl, ImageView pTarget, int pResId) {
		Glide.with(pContext)
		.load(pUrl)
		.diskCacheStrategy(DiskCacheStrategy.NONE)
		.skipMemoryCache(true)
		.placeholder(pResId)
		.error(pResId)
		.into(pTarget);
	}
	
}
