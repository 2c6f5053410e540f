/*
 * A RecyclerView holder whose whole item view is the image it shows.
 */
package com.fenvenor.yhdc.util.ImageUtil;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public ImageHolder(@NonNull View itemView) {
        super(itemView);
        // If the item view is not an ImageView, this cast throws ClassCastException.
        this.image = (ImageView) itemView;
    }
}
