/*
 * Glide bitmap transformation that centre-crops to the requested size, then rounds the corners by
 * radius, taking bitmaps from Glide's pool. Glide tells transformations apart by equals and
 * hashCode in memory and by updateDiskCacheKey on disk. All three are built from radius and
 * cornerType, so a field added to one must go into all of them.
 */
package com.fenvenor.yhdc.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the image to the target size and rounds its corners with the
 * given radius in pixels.
 */
public class CornerOptions extends BitmapTransformation {

    private static final String ID = "com.fenvenor.yhdc.view.CornerOptions";

    private final int radius;
    private final CornerType cornerType;

    public CornerOptions(Context context, int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the final visible edges; a crop after
        // rounding would cut them off.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerOptions)) {
            return false;
        }
        CornerOptions other = (CornerOptions) o;
        return radius == other.radius && cornerType == other.cornerType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius * 7 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Eight bytes hold two 4-byte ints, radius then the ordinal. Changing what is written here
        // changes every cached key, so existing disk entries stop matching.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(cornerType.ordinal()).array());
    }

    public enum CornerType {
        ALL
    }
}
