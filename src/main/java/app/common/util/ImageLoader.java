package app.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import co.april2019.jcl.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Loads remote images into views, and switches touch handling of a view tree on and off.
 */
public final class ImageLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ImageLoader() {
    }

    /**
     * Shows the placeholder at once, then downloads url off the main thread and shows the image
     * when it arrives. A view that was given another url meanwhile keeps the newer one; a failed
     * download leaves the placeholder.
     */
    public static void load(ImageView imageView, String url, @DrawableRes int placeholderRes) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(placeholderRes);
        imageView.setTag(R.id.image_loader_url, url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = download(url);
            if (bitmap != null) {
                imageView.post(() -> {
                    if (url.equals(imageView.getTag(R.id.image_loader_url))) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Like {@link #load}, with an empty view until the image arrives.
     */
    public static void loadImage(ImageView imageView, String url) {
        load(imageView, url, 0);
    }

    /**
     * Like {@link #load}, with a placeholder drawable (such as {@link #namePlaceholder}) until the
     * image arrives, and for good when url is empty or fails.
     */
    public static void loadImage(ImageView imageView, String url, Drawable placeholder) {
        if (imageView == null) {
            return;
        }
        load(imageView, url, 0);
        imageView.setImageDrawable(placeholder);
    }

    /**
     * A person's picture: the {@link #namePlaceholder} of name until the image at url arrives, and
     * for good when url is empty or fails.
     */
    public static void loadImage(ImageView imageView, String url, String name) {
        loadImage(imageView, url, namePlaceholder(name));
    }

    /**
     * A circle with the first letter of name, for a person without a picture.
     */
    public static Drawable namePlaceholder(String name) {
        return new NamePlaceholderDrawable(name);
    }

    /**
     * Paints drawable (e.g. one layer of a progress drawable) in color, keeping its shape.
     */
    public static void setDrawableColor(android.graphics.drawable.Drawable drawable, @androidx.annotation.ColorInt int color) {
        drawable.mutate().setColorFilter(new android.graphics.PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN));
    }

    private static Bitmap download(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Timber.w("Image %s not loaded: HTTP %d", url, response.code());
                return null;
            }
            try (InputStream stream = response.body().byteStream()) {
                return BitmapFactory.decodeStream(stream);
            }
        } catch (Exception e) {
            Timber.w(e, "Image %s not loaded", url);
            return null;
        }
    }

    /**
     * Disabling turns off every view under root (root included) so none reacts to touch, and
     * remembers which ones were enabled; enabling turns back on exactly those, so views that were
     * disabled on their own stay disabled.
     */
    public static void setTouchEnabled(ViewGroup root, boolean enabled) {
        applyTouchEnabled(root, enabled);
    }

    private static void applyTouchEnabled(View view, boolean enabled) {
        if (enabled) {
            Object before = view.getTag(R.id.touch_enabled_before);
            if (before instanceof Boolean) {
                view.setEnabled((Boolean) before);
                view.setTag(R.id.touch_enabled_before, null);
            }
        } else if (view.getTag(R.id.touch_enabled_before) == null) {
            view.setTag(R.id.touch_enabled_before, view.isEnabled());
            view.setEnabled(false);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTouchEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
