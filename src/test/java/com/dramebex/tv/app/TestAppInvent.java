package com.dramebex.tv.app;

import static org.robolectric.Shadows.shadowOf;

/**
 * The application Robolectric creates in tests and the start (its "Test" + name rule): AppInvent
 * itself, on a host without Google Play services. There the Facebook SDK's bind to the
 * advertising-id service is refused, as a device without that service refuses it.
 */
public class TestAppInvent extends AppInvent {

    @Override
    public void onCreate() {
        // This must come before super.onCreate, where the Facebook SDK starts and binds.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
