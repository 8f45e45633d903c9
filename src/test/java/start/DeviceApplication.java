package start;

import android.provider.Settings;

import com.beldaza.h5.GameApplication;

/**
 * The start command's and the start tests' device: the manifest's GameApplication on a device that has an
 * Android id, as every Android device has (Robolectric's has none).
 */
public class DeviceApplication extends GameApplication {
    @Override
    public void onCreate() {
        // Written before super.onCreate(), so the application's own start already finds an Android
        // id under both keys.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c71e04b8d36");
        // a device answers this key from Settings.System too (it moved to Secure); Robolectric's does not
        Settings.System.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c71e04b8d36");
        super.onCreate();
    }
}
