/*
 * Tests WelcomeActivity's start: the privacy dialog, the fine-location request, a simulated GPS
 * fix that the FixedGeocoder shadow turns into an address saved in SPStaticUtils, and the hand-off
 * to MainActivity. setUp turns location and the GPS provider on before each test. startAndAgree,
 * answerPermission and assertMainStarted are the shared steps, used in that order. A further test
 * checks the double-back exit.
 */
package com.dorrivik.dianjuke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.ui.main.MainActivity;
import com.dorrivik.dianjuke.utils.SPStaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The start: consent, location permission, one fix, then the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeActivityTest.FixedGeocoder.class)
public class WelcomeActivityTest {

    /** Every Geocoder answers with the same addresses. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Tests assign this list before a fix arrives, and it is returned for every coordinate;
         * left alone, it is empty.
         */
        public static List<Address> addresses = Collections.emptyList();

        /**
         * Only getFromLocation is shadowed; it ignores the coordinates and maxResults and returns
         * the list as it is.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    private Application app;
    private ShadowLocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Both the location switch and the GPS provider are enabled so that a simulated GPS fix
        // can reach the activity; the denial test later turns the switch off.
        locationManager.setLocationEnabled(true);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private WelcomeActivity startAndAgree() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        // Consent is a DialogFragment added under the tag "privacy"; the activity goes on only
        // after its agree view is clicked and the looper idles.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacy");
        dialog.requireView().findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void answerPermission(WelcomeActivity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The first requested permission must be fine location. A grant is recorded in the
        // application shadow before the callback so that later checks pass, while a denial only
        // reports DENIED.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertMainStarted() {
        // If no activity was started after 600 ms of looper time, next is null and the test fails
        // on getComponent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void freshStartLocatesAndOpensMain() throws Exception {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        address.setSubLocality("西湖区");
        address.setThoroughfare("文三路");
        address.setFeatureName("华星大厦");
        FixedGeocoder.addresses = Collections.singletonList(address);

        WelcomeActivity activity = startAndAgree();
        answerPermission(activity, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.28);
        fix.setLongitude(120.13);
        fix.setTime(System.currentTimeMillis());
        locationManager.simulateLocation(fix);

        // Polls up to 100 times, 20 ms apart, until the saved town appears; town is the
        // thoroughfare and the feature name joined without a space.
        for (int i = 0; i < 100 && !"文三路华星大厦".equals(SPStaticUtils.getString("town")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("浙江省", SPStaticUtils.getString("province"));
        assertEquals("杭州市", SPStaticUtils.getString("city"));
        assertEquals("文三路华星大厦", SPStaticUtils.getString("town"));
        // Coordinates are saved as strings, so 30.28 reads back as "30.28".
        assertEquals("30.28", SPStaticUtils.getString("latitude"));
        assertEquals("120.13", SPStaticUtils.getString("longitude"));
        assertMainStarted();
    }

    @Test
    public void deniedPermissionIsRememberedAndSkippedNextTime() {
        WelcomeActivity activity = startAndAgree();
        answerPermission(activity, false);
        assertEquals("该程序需要使用到定位权限", ShadowToast.getTextOfLatestToast());
        // The default of true makes this fail if the key was never written, so the denial has to
        // be stored as false.
        assertFalse(SPStaticUtils.getBoolean(Constants.ACCESS_PERMISSIONS, true));
        assertMainStarted();

        // On the second launch, with the denial remembered, no permission is requested at all and
        // the main screen still starts, even with location switched off.
        locationManager.setLocationEnabled(false);
        WelcomeActivity second = startAndAgree();
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertMainStarted();
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 2100 ms outlasts the two-second window, so the next press counts as a first press again
        // and only the third press, inside the window, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
