// Stand-in for androidx.core.app.ActivityCompat: the permission-result callback type, handing on to
// the framework's Activity.onRequestPermissionsResult.
package androidx.core.app;

public class ActivityCompat {
    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
