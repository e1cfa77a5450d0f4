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

    // A view given another url meanwhile keeps the newer one; a failed download keeps the placeholder.
    public static void load(ImageView imageView, String url, @DrawableRes int placeholderRes) {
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

    public static void loadImage(ImageView imageView, String url) {
        load(imageView, url, 0);
    }

    public static void loadImage(ImageView imageView, String url, Drawable placeholder) {
        load(imageView, url, 0);
        imageView.setImageDrawable(placeholder);
    }

    public static void loadImage(ImageView imageView, String url, String name) {
        loadImage(imageView, url, namePlaceholder(name));
    }

    public static Drawable namePlaceholder(String name) {
        return new NamePlaceholderDrawable(name);
    }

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

    // Enabling turns back on exactly the views that disabling turned off.
    public static void setTouchEnabled(View view, boolean enabled) {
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
                setTouchEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
