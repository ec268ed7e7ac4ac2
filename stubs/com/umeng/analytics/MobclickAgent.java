// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which is not served:
// nothing is sent anywhere; each report the app makes is kept in memory, in order, so a run or a
// test can read which pages and sessions the app reported and which account is signed in.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final List<String> events = new ArrayList<>();
    private static String profileId;
    private static boolean activityDurationTrack = true;

    public static synchronized void onPageStart(String page) {
        events.add("pageStart:" + page);
    }

    public static synchronized void onPageEnd(String page) {
        events.add("pageEnd:" + page);
    }

    public static synchronized void onResume(Context context) {
        events.add("resume:" + nameOf(context));
    }

    public static synchronized void onPause(Context context) {
        events.add("pause:" + nameOf(context));
    }

    public static synchronized void onProfileSignIn(String id) {
        profileId = id;
        events.add("signIn:" + id);
    }

    public static synchronized void onProfileSignOff() {
        events.add("signOff:" + profileId);
        profileId = null;
    }

    /** false: only the pages reported with onPageStart/onPageEnd are counted, not each activity. */
    public static synchronized void openActivityDurationTrack(boolean track) {
        // Only stored: the events list keeps its resume and pause entries either way, whereas the
        // SDK stops timing activities when this is false.
        activityDurationTrack = track;
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    public static synchronized String getProfileId() {
        return profileId;
    }

    public static synchronized boolean isActivityDurationTrack() {
        return activityDurationTrack;
    }

    private static String nameOf(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
