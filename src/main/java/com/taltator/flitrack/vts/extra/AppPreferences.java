/*
 * Keeps the app's settings and session data in one private SharedPreferences file and offers a
 * typed getter and setter for each entry. The constructor picks the file name from the running
 * package, so builds with different package names keep separate stores, and getInstance hands out
 * one shared object built from the first Context it receives. Getters read a key and return a
 * fixed default when it is absent. Setters write through one shared Editor and call apply, which
 * saves in the background. The login, activation, logout and reset methods write or clear groups
 * of keys together, and the two clearing methods carry a few values across the wipe.
 */
package com.taltator.flitrack.vts.extra;

import androidx.collection.ArraySet;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Set;

public class AppPreferences {

    /**
     * Set once by getInstance and reused from then on, so any Context passed to later getInstance
     * calls is ignored.
     */
    private static AppPreferences instance;
    /**
     * These key names are the identifiers actually stored on disk. Renaming one makes values saved
     * under the old name unreachable, because reads would then look under the new name.
     */
    private static String refreshIntervalKey = "REFRESH_INTERVAL";
    private static String stoppagePointDurationKey = "stoppagePointDuration";
    private static String serverNameKey = "SERVERNAME";
    private static String activationCodeKey = "activationKey";
    private static String ipAddressKey = "IPADDRESS";
    private static String userIdKey = "UserID";
    private static String userGroupIdKey = "userGroupId";
    private static String userNameKey = "userName";
    private static String resellerIdKey = "resellerId";
    private static String userTypeKey = "userType";
    private static String passwordKey = "Password";
    /**
     * Static, and every constructor call overwrites it in each switch branch, so this initial
     * value is replaced before any file is opened with it.
     */
    private static String prefsFileName ="newSpFlitrack";
    private static String swStateKey = "swState";
    private static String imeiKey = "imeiN0";
    private static String startUpPositionKey = "startUpPosition";
    private static String overSpeedKey = "overSpeed";
    private static String fcmSenderIdKey = "fcmSenderId";
    private static String mapTypePositionKey = "mapTypePosition";
    private static String portInfoKey = "portInfo";
    private static String supportNameKey = "supportName";
    private static String supportMailKey = "supportMail";
    private static String supportCallKey = "supportCall";
    private static String supportLogoKey = "supportLogo";
    private static String isCustomSoundKey = "isCustomSound";
    private static String soundKey = "sound";
    private static String vibrateKey = "vibrate";
    private static String customSoundKey = "customSound";
    private static String geofenceKey = "isGeofence";
    private static String batteryVoltageKey = "isBatteryVoltage";
    private static String batteryPercentageKey = "isBatteryPercentage";
    private static String showSupportDetailKey = "showSupportDetail";
    private static String showChangePasswordKey = "isShowChangePassword";
    private static String appStatusKey = "appStatus";
    private static String serviceStatusKey = "serviceStatus";
    private static String spTokenKey = "spToken";
    private static String mapProviderKey = "mapProvider";
    private static String mapProviderDataKey = "mapProviderData";
    private static String geofenceDataKey = "geofenceData";
    private static String parkingSoundKey ="parkingSound";
    private static String parkingObjectIdsKey ="parkingObjectIds";
    private static String parkingObjectDataKey = "parkingObjectData";
    private static String screenRightsKey ="screenRights";
    private static String dashboardScreenIdKey ="dashboardScreenId";
    private static String liveTrackingScreenIdKey="liveTrackingScreenId";
    private static String subActionKey = "subAction";
    private static String trafficLayerKey = "trafficLayer";
    private static String lastSearchKey = "lastSearch";
    /**
     * Used to read the package name in the constructor and isBrandedPackage, and to reach the
     * telephony service in getImei.
     */
    private Context context;
    private SharedPreferences preferences;
    /**
     * Created once in the constructor and shared by the setters. Each setter applies immediately,
     * so no edits are left pending between calls.
     */
    private SharedPreferences.Editor editor;

    /**
     * The switch has three outcomes: one package gets its own file, the listed group shares a
     * second file, and any other package falls to the default file name. Two builds that land in
     * the same branch therefore share stored values when opened this way.
     */
    public AppPreferences(Context context) {
        this.context = context;
        // The preferences file name depends on the app flavour's package
        String packageName = context.getPackageName();
        switch (packageName) {
            case "com.taltator.sampletrack.vts":
                prefsFileName="genyFCM";

                break;
            case "com.taltator.sarkark.vts":
            case "com.taltator.maatabhasha.vts":
            case "com.taltator.matributetracker.vts":
            case "com.taltator.purevalueauto.vts":
            case "com.vistree.tms.vts":
            case "com.taltator.trackmytransport.vts":
            case "com.taltator.glrg.vts":
            case "com.taltator.itescorebazar.vts":
            case "com.taltator.aviask.vts":
            case "com.taltator.dsntracking.vts":
            case "com.taltator.mfinstatrack.vts":
            case "com.taltator.staywithme.vts":
            case "com.taltator.vtsm2m.vts":
            case "com.taltator.indusvts.vts":
            case "com.taltator.runittracker.vts":
            case "com.taltator.mbrltz.vts":
            case "com.taltator.rgt.vts":
            case "com.taltator.spark360.vts":
            case "com.taltator.qrdrservices.vts":
                prefsFileName="sarvodayFCM";
                break;
            default:
                prefsFileName="spFlitrackFCM";
                break;
        }

        preferences = context.getSharedPreferences(prefsFileName
                , Context.MODE_PRIVATE);
        editor = preferences.edit();

    }

    /**
     * Creates the instance lazily on the first call. Every call after that returns the same
     * object, whichever Context it passes.
     */
    public static AppPreferences getInstance(Context context) {
        return instance == null ? (instance = new AppPreferences(context)) : instance;
    }

    public boolean isServiceStatus() {
        return preferences.getBoolean(serviceStatusKey, false);
    }

    /**
     * Written by saveLoginSession. Until a login saves a format, it falls back to a day-month-year
     * pattern.
     */
    public String getDateFormat() {
        return preferences.getString("dateFormat", "dd-MM-yyyy");
    }

    public int getMapTypePosition() {
        return preferences.getInt(mapTypePositionKey, 0);
    }

    public String getSubAction() {
        return preferences.getString(subActionKey, "");
    }

    /**
     * The default depends on the package name stored through setPackageName, not on the running
     * Context. If nothing has been stored, getPackageName returns "" and the default is 60. When
     * the stored name matches, the default is 120. A value saved by setOverSpeed overrides both
     * defaults.
     */
    public int getOverSpeed() {
        return getPackageName().equals("com.taltator.dsntracking.vts") ? preferences.getInt(overSpeedKey, 120) : preferences.getInt(overSpeedKey, 60);
    }

    public String getSupportCall() {
        return preferences.getString(supportCallKey, "");
    }

    public int getSupportLogo() {
        return preferences.getInt(supportLogoKey, 0);
    }

    public String getSupportMail() {
        return preferences.getString(supportMailKey, "");
    }

    public String getSupportName() {
        return preferences.getString(supportNameKey, "");
    }

    /**
     * Defaults to true, so the switch reads as on until setSwState stores false.
     */
    public boolean isSwState() {
        return preferences.getBoolean(swStateKey, true);
    }

    public String getUserName() {
        return preferences.getString(userNameKey, "");
    }

    public String getPassword() {
        return preferences.getString(passwordKey, "");
    }

    public int getUserGroupId() {
        return preferences.getInt(userGroupIdKey, 0);
    }

    public String getUserId() {
        return preferences.getString(userIdKey, "");
    }

    /**
     * Defaults to 5 until saveLoginSession writes a level.
     */
    public int getUserLevelId() {
        return preferences.getInt("userLevelId", 5);
    }

    /**
     * Reads the same key as getUserName, so both always return the same value.
     */
    public String getUserLogin() {
        return preferences.getString(userNameKey, "");
    }

    public String getTimeFormat() {
        return preferences.getString("timeFormat", "");
    }

    public String getTimeZone() {
        return preferences.getString("timeZone", "Asia/Kolkata");
    }

    public String getUserType() {
        return preferences.getString(userTypeKey, "NormalUser");
    }

    /**
     * Checks only that the key is present, so any stored string counts, including an empty one.
     */
    public boolean hasActivationCode() {
        return preferences.contains(activationCodeKey);
    }

    public boolean isBatteryPercentage() {
        return preferences.getBoolean(batteryPercentageKey, false);
    }

    public boolean isBatteryVoltage() {
        return preferences.getBoolean(batteryVoltageKey, false);
    }

    public boolean isCustomSound() {
        return preferences.getBoolean(isCustomSoundKey, true);
    }

    public boolean isGeofence() {
        return preferences.getBoolean(geofenceKey, false);
    }

    public boolean isLiveTrackingOpen() {
        return preferences.getBoolean("isLiveTrackingOpen", false);
    }

    /**
     * Tests the live package name from the Context for a fixed substring, unlike getOverSpeed,
     * which compares the stored name.
     */
    public boolean isBrandedPackage() {
        return context.getPackageName().contains("mobilfox");
    }

    public void setOverSpeed(int overSpeed) {
        editor.putInt(overSpeedKey, overSpeed).apply();
    }

    public void setSwState(Boolean swState) {
        editor.putBoolean(swStateKey, swState).apply();
    }

    public void setFcmToken(String token) {
        editor.putString("fcmToken", token).apply();
    }

    /**
     * Puts every field on the shared editor and applies them together, so isLoggedIn turns true in
     * the same write that stores the user's identity, formats, feature flags and support details.
     */
    public void saveLoginSession(String userId, int userGroupId, String userName, String userType, String resellerId, String password, String timeZone, long serverTime, String timeFormat, String dateFormat, int userLevelId, boolean isGeofence, boolean isBatteryVoltage, boolean isBatteryPercentage, String supportName, String supportMail, String supportCall, int supportLogo, boolean isShowSupport) {
        editor.putBoolean("IsLoggedIn", true);
        editor.putString(userIdKey, userId);
        editor.putInt(userGroupIdKey, userGroupId);
        editor.putString(userNameKey, userName);
        editor.putString(userTypeKey, userType);
        editor.putString(resellerIdKey, resellerId);
        editor.putString(passwordKey, password);
        editor.putString("timeZone", timeZone);
        editor.putLong("serverTime", serverTime);
        editor.putString("timeFormat", timeFormat);
        editor.putString("dateFormat", dateFormat);
        editor.putInt("userLevelId", userLevelId);
        editor.putBoolean(geofenceKey, isGeofence);
        editor.putBoolean(batteryVoltageKey, isBatteryVoltage);
        editor.putBoolean(batteryPercentageKey, isBatteryPercentage);
        editor.putString(supportNameKey, supportName);
        editor.putString(supportMailKey, supportMail);
        editor.putString(supportCallKey, supportCall);
        editor.putInt(supportLogoKey, supportLogo);
        editor.putBoolean(showSupportDetailKey, isShowSupport);
        editor.apply();
    }

    /**
     * Stores the activation key together with server details. After this, hasActivationCode
     * returns true, and getServerName, getIpAddress and getFcmSenderId return these values instead
     * of their defaults.
     */
    public void saveActivation(String key, String name, String address, String fcmSenderId) {
        editor.putString(activationCodeKey, key);
        editor.putString(serverNameKey, name);
        editor.putString(ipAddressKey, address);
        editor.putString(fcmSenderIdKey, fcmSenderId);
        editor.apply();
    }

    /**
     * Building an ArraySet drops duplicates and keeps no order. For example, the list
     * ["7","7","9"] is stored as the set {"7","9"}.
     */
    public void setParkingObjectIds(ArrayList<String> objectIds) {
        Set<String> set = new ArraySet<>(objectIds);
        editor.putStringSet(parkingObjectIdsKey, set).apply();
    }

    public void setAppStatus(boolean status) {
        editor.putBoolean(appStatusKey, status).apply();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("IsLoggedIn", false);
    }

    public boolean isShowChangePassword() {
        return preferences.getBoolean(showChangePasswordKey, false);
    }

    /**
     * The user id is read before the wipe so it can be written back. apply updates the in-memory
     * map at once, so the later put lands after the clear. Everything else is removed, including
     * the activation, server details and base URL, and their getters fall back to defaults.
     */
    public void logout() {
        String deviceId = getUserId();
        preferences.edit().clear().apply();
        editor.putString(userIdKey, deviceId).apply();
    }

    public void setStoppagePointDuration(int minutes) {
        editor.putInt(stoppagePointDurationKey, minutes).apply();
    }

    public void setCustomSound(Boolean isCustomSound) {
        editor.putBoolean(isCustomSoundKey, isCustomSound).apply();
    }

    public void setGeofenceData(String data) {
        editor.putString(geofenceDataKey, data).apply();
    }

    /**
     * Stored as an ArraySet, so duplicate rights collapse and order is not kept.
     */
    public void setScreenRights(ArrayList<String> rights) {
        Set<String> set = new ArraySet<>(rights);
        editor.putStringSet(screenRightsKey, set).apply();
    }

    public void setGeofence(boolean status) {
        editor.putBoolean(geofenceKey, status).apply();
    }

    public boolean isShowSupportDetail() {
        return preferences.getBoolean(showSupportDetailKey, false);
    }

    /**
     * Six values are read before the clear and written back after it. A key that was absent is
     * written back as "" because each read defaults to "". For example, after a reset on a
     * never-activated install, hasActivationCode returns true and getServerName returns "" rather
     * than its built-in default.
     */
    public void resetPreservingServer() {
        String serverName = preferences.getString(serverNameKey, "");
        String ip = preferences.getString(ipAddressKey, "");
        String activationKey = preferences.getString(activationCodeKey, "");
        String deviceId = getUserId();
        String baseUrl = preferences.getString("baseUrl", "");
        String fcmSenderId = preferences.getString(fcmSenderIdKey, "");
        editor.clear().apply();
        editor.putString(serverNameKey, serverName);
        editor.putString(ipAddressKey, ip);
        editor.putString(userIdKey, deviceId);
        editor.putString(activationCodeKey, activationKey);
        editor.putString(fcmSenderIdKey, fcmSenderId);
        editor.putString("baseUrl", baseUrl);
        editor.apply();
    }

    public void setMapTypePosition(int position) {
        editor.putInt(mapTypePositionKey, position).apply();
    }

    public void setParkingSound(Boolean isParkingSound) {
        editor.putBoolean(parkingSoundKey, isParkingSound).apply();
    }

    public void setPortInfo(String portInfo) {
        editor.putString(portInfoKey, portInfo).apply();
    }

    public void setBatteryPercentage(boolean active) {
        editor.putBoolean(batteryPercentageKey, active).apply();
    }

    public boolean isSmooth() {
        return preferences.getBoolean("isSmooth", false);
    }

    /**
     * Returns an empty set when no rights have been saved.
     */
    public Set<String> getScreenRights() {
        return preferences.getStringSet(screenRightsKey, new ArraySet<>());
    }

    /**
     * The argument is not stored as given. It is mapped to one of three intervals in milliseconds:
     * 15 stores 10000, 30 stores 20000, and 50 or more stores 30000. Negative values fall into the
     * first bucket.
     */
    public void setRefreshInterval(int milliSec) {
        if (milliSec < 20)
            editor.putInt(refreshIntervalKey, 10000).apply();
        else if (milliSec < 50)
            editor.putInt(refreshIntervalKey, 20000).apply();
        else
            editor.putInt(refreshIntervalKey, 30000).apply();
    }

    public void setSound(Boolean isSound) {
        editor.putBoolean(soundKey, isSound).apply();
    }

    public void setAppLanguage(String language) {
        editor.putString("appLanguage", language).apply();
    }

    public void setBatteryVoltage(boolean active) {
        editor.putBoolean(batteryVoltageKey, active).apply();
    }

    /**
     * Defaults to true, so sound counts as on until setSound stores false.
     */
    public boolean isSoundEnabled() {
        return preferences.getBoolean(soundKey, true);
    }

    public void setVibrate(Boolean isVibrate) {
        editor.putBoolean(vibrateKey, isVibrate).apply();
    }

    public void setBaseUrl(String url) {
        editor.putString("baseUrl", url).apply();
    }

    public void setLiveTrackingOpen(boolean isOpen) {
        editor.putBoolean("isLiveTrackingOpen", isOpen).apply();
    }

    public boolean isAppStatus() {
        return preferences.getBoolean(appStatusKey, false);
    }

    public boolean isTrafficLayer() {
        return preferences.getBoolean(trafficLayerKey, false);
    }

    public String getAppLanguage() {
        return preferences.getString("appLanguage", "en");
    }

    public void setCustomSoundPath(String path) {
        editor.putString(customSoundKey, path).apply();
    }

    public void setServiceStatus(boolean status) {
        editor.putBoolean(serviceStatusKey, status).apply();
    }

    public boolean isVibrate() {
        return preferences.getBoolean(vibrateKey, true);
    }

    /**
     * Returns a fixed default until setBaseUrl is called. A saved URL survives
     * resetPreservingServer but not logout.
     */
    public String getBaseUrl() {
        return preferences.getString("baseUrl", "http://www.demo-server.example/");
    }

    public void setDashboardScreenId(String screenId) {
        editor.putString(dashboardScreenIdKey,screenId).apply();
    }

    public void setShowChangePassword(boolean showChangePassword) {
        editor.putBoolean(showChangePasswordKey, showChangePassword).apply();
    }

    public void clearStartUpPosition() {
        editor.remove(startUpPositionKey).apply();
    }

    public String getCustomSoundPath() {
        return preferences.getString(customSoundKey, "");
    }

    public void setLiveTrackingScreenId(String screenId) {
        editor.putString(liveTrackingScreenIdKey,screenId).apply();
    }

    public void setSmooth(boolean isSmooth) {
        editor.putBoolean("isSmooth", isSmooth).apply();
    }

    public void clearSpToken() {
        editor.remove(spTokenKey).apply();
    }

    public String getDashboardScreenId() {
        return preferences.getString(dashboardScreenIdKey,"1258");
    }

    public void setMapProvider(String mapProvider) {
        editor.putString(mapProviderKey, mapProvider).apply();
    }

    public void setTrafficLayer(boolean active) {
        editor.putBoolean(trafficLayerKey, active).apply();
    }

    /**
     * Unlike most string getters here, it returns null when no token has been saved, so callers
     * must check for null.
     */
    public String getFcmToken() {
        return preferences.getString("fcmToken", null);
    }

    public void setMapProviderData(String data) {
        editor.putString(mapProviderDataKey, data).apply();
    }

    public String getFcmSenderId() {
        return preferences.getString(fcmSenderIdKey, "");
    }

    public void setPackageName(String packageName) {
        editor.putString("packageName", packageName).apply();
    }

    /**
     * Defaults to the text "[]" rather than an empty string.
     */
    public String getGeofenceData() {
        return preferences.getString(geofenceDataKey, "[]");
    }

    public void setParkingObjectData(String data) {
        editor.putString(parkingObjectDataKey, data).apply();
    }

    /**
     * The value is looked up on the first call and then cached under imeiKey, so the device is
     * asked only while that key is absent. If the device id is null, the literal text "null" is
     * stored and returned from then on. logout and resetPreservingServer both clear the cache, so
     * the next call reads the device again.
     */
    public String getImei() {
        if (preferences.contains(imeiKey)) {
            return preferences.getString(imeiKey, "");
        } else {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            String imei = "";
            if (telephonyManager.getDeviceId() != null) {
                imei += telephonyManager.getDeviceId();
            } else {
                imei += "null";
            }
            editor.putString(imeiKey, imei).apply();
            return imei;
        }
    }

    /**
     * Parses the string before writing, so a non-numeric value such as "abc" throws
     * NumberFormatException and nothing is saved. "2" is stored as the int 2. The write goes
     * through a fresh editor rather than the shared one.
     */
    public void setStartUpPosition(String position) {
        preferences.edit().putInt(startUpPositionKey, Integer.valueOf(position)).apply();
    }

    /**
     * Falls back to a fixed address until saveActivation stores one.
     */
    public String getIpAddress() {
        return preferences.getString(ipAddressKey, "203.0.113.24");
    }

    public void setLastSearch(String lastSearch) {
        editor.putString(lastSearchKey, lastSearch).apply();
    }

    /**
     * Unlike the other setters, the put and the apply are separate statements, but the effect is
     * the same single write.
     */
    public void setSubAction(String subAction) {
        editor.putString(subActionKey, subAction);
        editor.apply();
    }

    public String getLiveTrackingScreenId() {
        return preferences.getString(liveTrackingScreenIdKey,"1475");
    }

    public String getMapProvider() {
        return preferences.getString(mapProviderKey, "");
    }

    public String getMapProviderData() {
        return preferences.getString(mapProviderDataKey, "");
    }

    public String getPackageName() {
        return preferences.getString("packageName", "");
    }

    /**
     * Returns null when no parking data has been saved.
     */
    public String getParkingObjectData() {
        return preferences.getString(parkingObjectDataKey, null);
    }

    public Set<String> getParkingObjectIds() {
        return preferences.getStringSet(parkingObjectIdsKey, new ArraySet<>());
    }

    public String getPortInfo() {
        return preferences.getString(portInfoKey, "");
    }

    /**
     * The 30000 default matches the value setRefreshInterval stores for inputs of 50 or more.
     */
    public int getRefreshInterval() {
        return preferences.getInt(refreshIntervalKey, 30000);
    }

    /**
     * Returned as a string, with "0" when no login has stored a reseller id.
     */
    public String getResellerId() {
        return preferences.getString(resellerIdKey, "0");
    }

    /**
     * Returns a fixed name only while the key is absent. After resetPreservingServer on an install
     * that was never activated, it returns "" instead.
     */
    public String getServerName() {
        return preferences.getString(serverNameKey, "DEMOSERVER");
    }

    /**
     * Defaults to 1. clearStartUpPosition removes the key, which brings this default back.
     */
    public int getStartUpPosition() {
        return preferences.getInt(startUpPositionKey, 1);
    }

    /**
     * Returns the raw number saved by setStoppagePointDuration, with no unit conversion, and 0
     * when unset.
     */
    public int getStoppagePointDuration() {
        return preferences.getInt(stoppagePointDurationKey, 0);
    }
}
