/*
 * Checks AppPreferences under Robolectric by writing through its setters and save methods and
 * reading back through its getters. activateAndLogIn stores an activation, a base URL and a login
 * session. The logout and reset tests start from that state to see which values each clearing call
 * keeps. One test wraps the context to report another package name and reads the raw preferences
 * file. Another changes the phone's device id between reads to show the IMEI is fetched once.
 */
package com.taltator.flitrack.vts.extra;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own
     * AppPreferences on that test's application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppPreferences preferences = new AppPreferences(context);

    private void activateAndLogIn() {
        preferences.saveActivation("KEY-1", "Server one", "127.0.0.1", "sender-9");
        preferences.setBaseUrl("http://127.0.0.1:8080/");
        // The arguments are positional: getUserId reads back u-42, getUserName asha, getResellerId
        // r-7, and the time and date formats come back as given. u-42 is the value logout and
        // resetPreservingServer are expected to keep.
        preferences.saveLoginSession("u-42", 3, "asha", "Admin", "r-7", "secret", "Asia/Kolkata", 1000L, "HH:mm", "dd/MM/yyyy", 2,
                true, true, false, "Support", "help@example.com", "123", 1, true);
    }

    @Test
    public void sessionAndSettingsReadBack() {
        activateAndLogIn();
        assertTrue(preferences.isLoggedIn());
        assertEquals("u-42", preferences.getUserId());
        assertEquals("asha", preferences.getUserName());
        assertEquals("r-7", preferences.getResellerId());
        assertEquals("dd/MM/yyyy", preferences.getDateFormat());
        assertEquals("HH:mm", preferences.getTimeFormat());
        assertTrue(preferences.isGeofence());
        assertEquals("Server one", preferences.getServerName());

        // Lists go in and sets come out, so only membership is compared, not order.
        preferences.setParkingObjectIds(new ArrayList<>(asList("4", "9")));
        assertEquals(new HashSet<>(asList("4", "9")), preferences.getParkingObjectIds());
        preferences.setScreenRights(new ArrayList<>(asList("1258")));
        assertEquals(new HashSet<>(asList("1258")), preferences.getScreenRights());
        preferences.setDashboardScreenId("77");
        assertEquals("77", preferences.getDashboardScreenId());
        preferences.setLiveTrackingScreenId("88");
        assertEquals("88", preferences.getLiveTrackingScreenId());
    }

    @Test
    public void aFlavourKeepsItsSettingsInItsOwnFile() {
        // Only getPackageName changes, so AppPreferences sees another flavour's package while
        // storage still goes through the same application.
        Context flavour = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "com.taltator.sampletrack.vts";
            }
        };
        new AppPreferences(flavour).setBaseUrl("http://127.0.0.1:9/");
        // Reads the genyFCM file straight from the unwrapped context, showing that this package
        // name's base URL is written there under baseUrl.
        assertEquals("http://127.0.0.1:9/", context.getSharedPreferences("genyFCM", Context.MODE_PRIVATE).getString("baseUrl", null));
    }

    @Test
    public void refreshIntervalMapsToTenTwentyOrThirtySeconds() {
        // The stored number is not echoed back: 10 reads as 10000, 30 as 20000 and 60 as 30000, so
        // each choice maps to one of three millisecond intervals.
        preferences.setRefreshInterval(10);
        assertEquals(10000, preferences.getRefreshInterval());
        preferences.setRefreshInterval(30);
        assertEquals(20000, preferences.getRefreshInterval());
        preferences.setRefreshInterval(60);
        assertEquals(30000, preferences.getRefreshInterval());
    }

    @Test
    public void logoutKeepsOnlyTheDeviceId() {
        activateAndLogIn();
        preferences.logout();
        assertFalse(preferences.isLoggedIn());
        // The user id outlives logout, while the user name reads as an empty string and the
        // activation code is gone.
        assertEquals("u-42", preferences.getUserId());
        assertEquals("", preferences.getUserName());
        assertFalse(preferences.hasActivationCode());
    }

    @Test
    public void resetKeepsServerActivationAndDeviceId() {
        activateAndLogIn();
        // Unlike logout, this keeps the server name, IP address, activation code, sender id and
        // base URL, and still ends the session.
        preferences.resetPreservingServer();
        assertFalse(preferences.isLoggedIn());
        assertEquals("", preferences.getUserName());
        assertEquals("u-42", preferences.getUserId());
        assertEquals("Server one", preferences.getServerName());
        assertEquals("127.0.0.1", preferences.getIpAddress());
        assertTrue(preferences.hasActivationCode());
        assertEquals("sender-9", preferences.getFcmSenderId());
        assertEquals("http://127.0.0.1:8080/", preferences.getBaseUrl());
    }

    @Test
    public void imeiIsReadFromThePhoneOnceThenKept() {
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("356938035643809");
        assertEquals("356938035643809", preferences.getImei());
        // The device id changes after the first read, yet getImei still returns the first value,
        // so it is stored on first use and the phone is not asked again.
        shadowOf(phone).setDeviceId("000000000000000");
        assertEquals("356938035643809", preferences.getImei());
    }
}
