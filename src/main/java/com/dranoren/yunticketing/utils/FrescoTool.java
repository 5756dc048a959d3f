/*
 * Loads images into SimpleDraweeViews and fetches decoded bitmaps through the Fresco pipeline,
 * which must already be initialized. The view loaders parse a URL or build a res-scheme URI and
 * pass it to load, which can ask for a downscaled decode; getBitmap instead subscribes to the
 * pipeline and reports to a BitmapListener.
 */
package com.dranoren.yunticketing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dranoren.yunticketing.ui.movie.listener.BitmapListener;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Image loading through Fresco.
 */
public class FrescoTool {

    public static void loadImage(SimpleDraweeView view, String url) {
        // An empty or null url clears the view instead of parsing an empty Uri.
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * Loads url decoded down to about width x height pixels.
     */
    public static void loadImage(SimpleDraweeView view, String url, double width, double height) {
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        load(view, Uri.parse(url), width, height);
    }

    public static void loadResImage(SimpleDraweeView view, int resId, double width, double height) {
        // The resource id is carried as the path of a URI with the res scheme and then loaded like
        // any other image.
        load(view, new Uri.Builder().scheme("res").path(String.valueOf(resId)).build(), width, height);
    }

    private static void load(SimpleDraweeView view, Uri uri, double width, double height) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resizing applies only when both sizes are positive, so 0 for either keeps the full
        // decoded size; the doubles are truncated, so 120.9 becomes 120.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions((int) width, (int) height));
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    /**
     * Fetches url as a bitmap; the listener is called on the thread that finishes the fetch.
     */
    public static void getBitmap(String url, Context context, int width, int height, final BitmapListener listener) {
        // For an empty url the listener is told of the failure at once, on the calling thread.
        if (TextUtils.isEmpty(url)) {
            listener.onFail();
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height)).build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // CallerThreadExecutor runs these callbacks on whichever pipeline thread delivers the
        // result, so a listener that touches views must switch to the main thread itself.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // The pipeline's bitmap is only guaranteed valid inside this callback, so an
                    // immutable ARGB_8888 copy is handed on for the listener to keep.
                    listener.onSuccess(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                } else {
                    listener.onFail();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                listener.onFail();
            }
        }, CallerThreadExecutor.getInstance());
    }
}
