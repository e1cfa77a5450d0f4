package p.a;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Stand-in for the file picker library's builder (droidninja Android-FilePicker
 * FilePickerBuilder, called under its minified name p.a.a). The library is not served here.
 * It records each pick it is asked to start in {@link #started} so that a test or a run can read
 * it back; it opens no screen and returns no files. The real picker answers with request code
 * 234 (documents, extra "SELECTED_DOCS") or 233 (photos, extra "SELECTED_PHOTOS"), the codes kept
 * in {@link #requestCode}.
 */
public class a {

    /** FilePickerBuilder.Companion, whose a() is getInstance(). */
    public static final Companion b_3 = new Companion();

    /** Every pick started, oldest first. */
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

    /** setMaxCount(int) */
    public a b(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** setSelectedFiles(ArrayList&lt;Uri&gt;) */
    public a a(ArrayList<Uri> selectedFiles) {
        this.selectedFiles = selectedFiles;
        return this;
    }

    /** enableCameraSupport(boolean) */
    public a a(boolean enableCameraSupport) {
        this.enableCameraSupport = enableCameraSupport;
        return this;
    }

    /** sortDocumentsBy(SortingTypes) */
    public a a(p.a.o.a.b sortType) {
        this.sortType = sortType;
        return this;
    }

    /** setActivityTheme(int) */
    public a a(int theme) {
        this.theme = theme;
        return this;
    }

    /** pickFile(Activity): the document picker, answered under request code 234. */
    public void a(Activity activity) {
        this.activity = activity;
        this.requestCode = 234;
        started.add(this);
    }

    /** pickPhoto(Activity): the photo picker, answered under request code 233. */
    public void b(Activity activity) {
        this.activity = activity;
        this.requestCode = 233;
        started.add(this);
    }
}
