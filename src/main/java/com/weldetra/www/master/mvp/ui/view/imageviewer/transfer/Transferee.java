package com.weldetra.www.master.mvp.ui.view.imageviewer.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Full-screen image viewer: pages through the configured images, starting at the thumbnail that
 * was tapped. A tap closes it; a long press goes to the configured long-click listener.
 */
public class Transferee {

    public interface OnTransfereeLongClickListener {
        void onLongClick(ImageView imageView, int pos);
    }

    private final Context context;
    private TransferConfig config;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        if (config == null || config.sourceImageList == null || config.sourceImageList.isEmpty()) return;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final int start = Math.max(0, Math.min(config.nowThumbnailIndex, config.sourceImageList.size() - 1));
        final ImageView[] pages = new ImageView[config.sourceImageList.size()];
        final boolean[] loaded = new boolean[pages.length];
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                FrameLayout page = new FrameLayout(context);
                final ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (config.longClickListener != null) config.longClickListener.onLongClick(image, position);
                        return true;
                    }
                });
                page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                pages[position] = image;
                loaded[position] = false;
                if (!config.justLoadHitImage || position == pager.getCurrentItem()) load(position, image, loaded);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                pages[position] = null;
            }
        });
        if (config.indexIndicator != null) config.indexIndicator.attach(root, pages.length, start);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (config.indexIndicator != null) config.indexIndicator.select(position);
                if (pages[position] != null && !loaded[position]) load(position, pages[position], loaded);
            }
        });
        pager.setCurrentItem(start, false);
        dialog.setContentView(root);
        dialog.show();
    }

    private void load(final int position, ImageView image, boolean[] loaded) {
        loaded[position] = true;
        if (config.progressIndicator != null && image.getParent() instanceof FrameLayout) {
            config.progressIndicator.attach(position, (FrameLayout) image.getParent());
        }
        RequestOptions options = new RequestOptions().error(config.errorPlaceHolder);
        Drawable thumbnail = thumbnail(position);
        options = thumbnail != null ? options.placeholder(thumbnail) : options.placeholder(config.missPlaceHolder);
        Glide.with(context).load(config.sourceImageList.get(position)).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (config.progressIndicator != null) config.progressIndicator.onFinish(position);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (config.progressIndicator != null) config.progressIndicator.onFinish(position);
                return false;
            }
        }).into(image);
    }

    /**
     * The picture already shown in the bound grid for this position, if its item is on screen.
     */
    private Drawable thumbnail(int position) {
        if (config.recyclerView == null) return null;
        RecyclerView.ViewHolder holder = config.recyclerView.findViewHolderForAdapterPosition(position);
        View view = holder == null ? null : holder.itemView.findViewById(config.imageId);
        return view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
    }
}
