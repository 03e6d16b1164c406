/*
 * Binds the banner pages that HomeItemFragment builds from the first page's banners. Each page
 * shows a translated title, a position counter, and an image that Fresco loads from the banner's
 * image URL.
 */
package com.fenralix.video.video;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralix.video.R;
import com.fenralix.video.Tools;
import com.fenralix.video.bean.IndexMobileBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<IndexMobileBean.BannersBean, ImageAdapter.BannerViewHolder> {
    public ImageAdapter(List<IndexMobileBean.BannersBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent leaves the view without layout params, so they are set here to
        // make the page fill the banner.
        View view = View.inflate(parent.getContext(), R.layout.banner_item, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, IndexMobileBean.BannersBean data, int position, int size) {
        // A null or empty title clears what a recycled page showed.
        if (!TextUtils.isEmpty(data.getTitle())) {
            holder.title.setText(Tools.getInstance().changeToCurrentLan(data.getTitle()));
        } else {
            holder.title.setText(null);
        }
        // The counter is one-based: position 0 of 5 banners shows 1/5.
        holder.index.setText(position + 1 + "/" + size);
        // Any exception while building the request, such as a null image URL, is swallowed; the
        // view's controller is cleared so a recycled page shows no other banner's image.
        try {
            // Progressive rendering lets an image show in steps while it downloads, and autoplay
            // starts animated images once they are loaded.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.getImageUrl()))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(true)
                    .build();
            holder.simpleDraweeView.setController(controller);
        } catch (Exception e) {
            holder.simpleDraweeView.setController(null);
        }
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter instance.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView title;
        TextView index;

        /**
         * Views are looked up once per holder and reused on each bind.
         */
        public BannerViewHolder(View view) {
            super(view);
            simpleDraweeView = view.findViewById(R.id.simpleDraweeView);
            title = view.findViewById(R.id.title);
            index = view.findViewById(R.id.index);
        }
    }
}
