package com.weldetra.www.master.mvp.ui.view.imageviewer.transfer;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.mvp.ui.view.imageviewer.style.index.CircleIndexIndicator;
import com.weldetra.www.master.mvp.ui.view.imageviewer.style.progress.ProgressBarIndicator;

import java.util.List;

/**
 * What the full-screen image viewer shows: the image addresses, the place holders, the indicators,
 * the grid whose thumbnails stand in while an image loads, and the image to open on.
 */
public class TransferConfig {

    List<String> sourceImageList;
    ProgressBarIndicator progressIndicator;
    CircleIndexIndicator indexIndicator;
    int missPlaceHolder;
    int errorPlaceHolder;
    boolean justLoadHitImage;
    Transferee.OnTransfereeLongClickListener longClickListener;
    RecyclerView recyclerView;
    int imageId;
    int nowThumbnailIndex;

    public static Builder build() {
        return new Builder();
    }

    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    public static class Builder {
        private final TransferConfig config = new TransferConfig();

        public Builder setSourceImageList(List<String> sourceImageList) {
            config.sourceImageList = sourceImageList;
            return this;
        }

        public Builder setProgressIndicator(ProgressBarIndicator indicator) {
            config.progressIndicator = indicator;
            return this;
        }

        public Builder setIndexIndicator(CircleIndexIndicator indicator) {
            config.indexIndicator = indicator;
            return this;
        }

        public Builder setMissPlaceHolder(int resId) {
            config.missPlaceHolder = resId;
            return this;
        }

        public Builder setErrorPlaceHolder(int resId) {
            config.errorPlaceHolder = resId;
            return this;
        }

        /**
         * True loads an image only when its page is shown.
         */
        public Builder setJustLoadHitImage(boolean justLoadHitImage) {
            config.justLoadHitImage = justLoadHitImage;
            return this;
        }

        public Builder setOnLongClcikListener(Transferee.OnTransfereeLongClickListener listener) {
            config.longClickListener = listener;
            return this;
        }

        /**
         * The grid showing the thumbnails, and the id of the ImageView inside each of its items.
         */
        public TransferConfig bindRecyclerView(RecyclerView recyclerView, int imageId) {
            config.recyclerView = recyclerView;
            config.imageId = imageId;
            return config;
        }
    }
}
