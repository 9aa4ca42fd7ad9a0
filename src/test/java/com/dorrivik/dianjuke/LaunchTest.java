/*
 * Runs a full cold start under Robolectric. It resolves the launcher activity from the package
 * manager, taps agree on the privacy dialog, grants the requested permissions, fixes the
 * geocoder's answer and delivers a GPS fix at TestServer's coordinates. It then expects
 * MainActivity to start next. It builds that activity, pumps the main looper for about two seconds
 * and prints the text of every visible TextView in its window. Nothing is asserted about the
 * printed text.
 */
package com.dorrivik.dianjuke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrivik.dianjuke.ui.WelcomeActivityTest;
import com.dorrivik.dianjuke.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

/**
 * Starts the app as a launcher would: the manifest's launcher screen, consent, the location
 * question (granted) and a fix where the seed's shops are, then prints what the main screen shows,
 * loaded from the stand-in server at the app's server setting. mvn -q test -Dtest=LaunchTest
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeActivityTest.FixedGeocoder.class)
public class LaunchTest {

    @Test
    public void startApp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends FragmentActivity> cls = (Class<? extends FragmentActivity>) Class.forName(launch.getComponent().getClassName());
        FragmentActivity welcome = Robolectric.buildActivity(cls, launch).setup().get();
        System.out.println("LAUNCHED " + cls.getName());
        DialogFragment privacy = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("privacy");
        privacy.requireView().findViewById(R.id.tv_agree).performClick();
        // Idling after the click runs the posted work that carries the welcome screen on to its
        // permission request.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        // Grants are recorded in the application shadow before the callback, so any permission
        // check the activity makes inside the callback already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        address.setThoroughfare("延安路");
        address.setFeatureName("湖滨银泰");
        // FixedGeocoder reads this static list, so it has to be set before the fix is delivered.
        WelcomeActivityTest.FixedGeocoder.addresses = Collections.singletonList(address);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(TestServer.LAT));
        fix.setLongitude(Double.parseDouble(TestServer.LNG));
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Advancing the paused looper by 600 ms lets delayed posts run, among them whatever starts
        // the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // getNextStartedActivity only records the intent, so the main screen is built here from
        // that same intent.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Each pass sleeps 50 ms of real time so background threads can answer, then idles so
        // their callbacks run; 40 passes come to about two seconds.
        for (int i = 0; i < 40; i++) {  // the home tab's calls answer on the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("MAIN SCREEN:");
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children, so only shown text
        // is printed, depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
