/*
 * A banner adapter that inflates rounded image views and loads each ImgsBean URL into them with
 * Glide. The placeholder drawable is loaded as a thumbnail and shows until the full image arrives.
 */
package com.fenvenor.yhdc.adapter;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.BannerImgBean;
import com.fenvenor.yhdc.util.ImageUtil.ImageHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

public class ImageNetAdapter extends BannerAdapter {

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        bindImage((ImageHolder) holder, (BannerImgBean.ImgsBean) data, position, size);
    }

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    public ImageHolder createImageHolder(ViewGroup parent, int viewType) {
        // The root of banner_image must be an ImageView, or this cast fails.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
        //圆角
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            BannerUtils.setBannerRound(imageView, 20);
        }
        return new ImageHolder(imageView);
    }

    public void bindImage(ImageHolder holder, BannerImgBean.ImgsBean data, int position, int size) {
        Glide.with(holder.itemView)
                .load(data.getUrl())
                .thumbnail(Glide.with(holder.itemView).load(R.drawable.bg_place_img))
                .into(holder.image);
    }

    protected ImageNetAdapter() {
        // The adapter starts with null as its data.
        super(null);
    }
}
