// Stand-in for the file picker's FilePickerBuilder (droidninja Android-FilePicker, minified p.a.a).
// Records each pick started in started; the real picker answers under requestCode.
package p.a;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;

public class a {

    public static final Companion b_3 = new Companion();

    public static final ArrayList<a> started = new ArrayList<>();

    public int maxCount;
    public ArrayList<Uri> selectedFiles;
    public boolean enableCameraSupport;
    public p.a.o.a.b sortType;
    public int theme;
    public Activity activity;
    public int requestCode;

    public static final class Companion {
        /** getInstance() */
        public a a() {
            return new a();
        }
    }

    /** setMaxCount */
    public a b(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** setSelectedFiles */
    public a a(ArrayList<Uri> selectedFiles) {
        this.selectedFiles = selectedFiles;
        return this;
    }

    /** enableCameraSupport */
    public a a(boolean enableCameraSupport) {
        this.enableCameraSupport = enableCameraSupport;
        return this;
    }

    /** sortDocumentsBy */
    public a a(p.a.o.a.b sortType) {
        this.sortType = sortType;
        return this;
    }

    /** setActivityTheme */
    public a a(int theme) {
        this.theme = theme;
        return this;
    }

    /** pickFile: answered with "SELECTED_DOCS" under 234. */
    public void a(Activity activity) {
        // Starts no picker activity, so nothing answers unless a test does.
        this.activity = activity;
        this.requestCode = 234;
        started.add(this);
    }

    /** pickPhoto: answered with "SELECTED_PHOTOS" under 233. */
    public void b(Activity activity) {
        this.activity = activity;
        this.requestCode = 233;
        started.add(this);
    }
}
