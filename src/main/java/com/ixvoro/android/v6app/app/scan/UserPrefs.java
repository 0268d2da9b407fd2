/*
 * Keeps the logged-in user's profile, site, work team, distribution work hours and login mode in
 * the "pref_user" preferences store, with an in-memory map in front of it. Setters write the store
 * and the map together. Getters return the map entry if one exists; otherwise they read the store
 * with a default (-1 for ids, an empty string for text) and cache that result. The login mode has
 * its own cached field. Checks such as isProfileComplete, hasWorkTeam and getDistributionWorkTime
 * are built only from these getters.
 */
package com.ixvoro.android.v6app.app.scan;

import com.ixvoro.android.v6app.goto_.constant.LoginType;
import com.ixvoro.android.v6app.model2.WorkTimeRange;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.Date;
import java.util.HashMap;

import app.util.DateUtils;
import timber.log.Timber;

public final class UserPrefs {
    private static final SPUtils prefs = SPUtils.getInstance("pref_user");
    /**
     * Keys are preference key names plus site codes for server addresses. Values are Long or
     * String, and getters cast by key, so each key must always be written with the same type.
     */
    private static HashMap<String, Object> cache = new HashMap<>(20);
    /**
     * This field is kept apart from cache, so clearAll leaves it set. Only setLoginMode or the
     * first getLoginMode read assigns it.
     */
    private static LoginType cachedLoginMode;

    public static void setSiteId(Long siteId) {
        prefs.put("PREF_KEY_USER_SITE_ID", siteId);
        cache.put("PREF_KEY_USER_SITE_ID", siteId);
    }

    public static String getUserNameCn() {
        // A cache hit returns even a stored empty string. The store is read at most once per key
        // until clearAll empties the map.
        if (cache.containsKey("PREF_KEY_USER_NAME_CN")) {
            return (String) cache.get("PREF_KEY_USER_NAME_CN");
        }
        String userNameCn = prefs.getString("PREF_KEY_USER_NAME_CN", "");
        cache.put("PREF_KEY_USER_NAME_CN", userNameCn);
        return userNameCn;
    }

    public static LoginType getLoginMode() {
        if (cachedLoginMode == null) {
            // With no stored mode, the ordinal of LOGOUT is used as the default.
            cachedLoginMode = LoginType.valueOf(
                    prefs.getInt("PREF_KEY_LOGIN_MODE", LoginType.LOGOUT.ordinal()));
        }
        return cachedLoginMode;
    }

    public static String getUserSiteCode() {
        if (cache.containsKey("PREF_KEY_USER_SITE_CODE")) {
            return (String) cache.get("PREF_KEY_USER_SITE_CODE");
        }
        String siteCode = prefs.getString("PREF_KEY_USER_SITE_CODE", "");
        cache.put("PREF_KEY_USER_SITE_CODE", siteCode);
        return siteCode;
    }

    public static long getSiteId() {
        if (cache.containsKey("PREF_KEY_USER_SITE_ID")) {
            return (Long) cache.get("PREF_KEY_USER_SITE_ID");
        }
        // -1 marks a missing site, and isProfileComplete treats it that way.
        long siteId = prefs.getLong("PREF_KEY_USER_SITE_ID", -1L);
        cache.put("PREF_KEY_USER_SITE_ID", siteId);
        return siteId;
    }

    public static String getUserSiteName() {
        if (cache.containsKey("PREF_KEY_USER_SITE_NAME")) {
            return (String) cache.get("PREF_KEY_USER_SITE_NAME");
        }
        String siteName = prefs.getString("PREF_KEY_USER_SITE_NAME", "");
        cache.put("PREF_KEY_USER_SITE_NAME", siteName);
        return siteName;
    }

    public static void setUserSiteName(String siteName) {
        prefs.put("PREF_KEY_USER_SITE_NAME", siteName);
        cache.put("PREF_KEY_USER_SITE_NAME", siteName);
    }

    public static void setLoginMode(LoginType loginMode) {
        // The enum ordinal is stored, so reordering the LoginType constants would change how saved
        // modes are read back.
        prefs.put("PREF_KEY_LOGIN_MODE", loginMode.ordinal());
        cachedLoginMode = loginMode;
    }

    public static void clearAll() {
        // The unset values go through the normal setters, so the store is reset too. Clearing the
        // cache afterwards makes later reads come from the store. Login mode and the per-site
        // server address entries in the store are not touched.
        Long unset = -1L;
        setUserInfo(unset, "", "", unset, "", "");
        setWorkTeam(unset, "", "");
        setDistributionProfile("", "");
        cache.clear();
    }

    public static String getDefaultServerAddress(String siteCode) {
        // Six known site codes map to built-in addresses. Any other code, including null, yields
        // an empty string.
        if ("02130".equals(siteCode)) return "10.44.230.118:8080";
        if ("07100".equals(siteCode)) return "10.38.134.120:8080";
        if ("03002".equals(siteCode)) return "10.33.144.120:8080";
        if ("03212".equals(siteCode)) return "10.67.158.120:8080";
        if ("04500".equals(siteCode)) return "10.40.145.144:8080";
        if ("03101".equals(siteCode)) return "10.67.174.120:8080";
        return "";
    }

    public static void setUserId(Long userId) {
        prefs.put("PREF_KEY_USER_ID", userId);
        cache.put("PREF_KEY_USER_ID", userId);
    }

    public static String getUserWorkTeamCode() {
        if (cache.containsKey("PREF_KEY_USER_WORK_TEAM_CODE")) {
            return (String) cache.get("PREF_KEY_USER_WORK_TEAM_CODE");
        }
        String workTeamCode = prefs.getString("PREF_KEY_USER_WORK_TEAM_CODE", "");
        cache.put("PREF_KEY_USER_WORK_TEAM_CODE", workTeamCode);
        return workTeamCode;
    }

    public static void setUserName(String userName) {
        prefs.put("PREF_KEY_USER_NAME", userName);
        cache.put("PREF_KEY_USER_NAME", userName);
    }

    public static String getDistributionEndWorkTime() {
        if (cache.containsKey("PREF_KEY_DISTRIBUTION_PROFILE_END_WORK")) {
            return (String) cache.get("PREF_KEY_DISTRIBUTION_PROFILE_END_WORK");
        }
        String endWorkTime = prefs.getString("PREF_KEY_DISTRIBUTION_PROFILE_END_WORK", "");
        cache.put("PREF_KEY_DISTRIBUTION_PROFILE_END_WORK", endWorkTime);
        return endWorkTime;
    }

    public static long getUserId() {
        if (cache.containsKey("PREF_KEY_USER_ID")) {
            return (Long) cache.get("PREF_KEY_USER_ID");
        }
        long userId = prefs.getLong("PREF_KEY_USER_ID", -1L);
        cache.put("PREF_KEY_USER_ID", userId);
        return userId;
    }

    public static String getDistributionBeginWorkTime() {
        if (cache.containsKey("PREF_KEY_DISTRIBUTION_PROFILE_BEGIN_WORK_TIME")) {
            return (String) cache.get("PREF_KEY_DISTRIBUTION_PROFILE_BEGIN_WORK_TIME");
        }
        String beginWorkTime = prefs.getString("PREF_KEY_DISTRIBUTION_PROFILE_BEGIN_WORK_TIME", "");
        cache.put("PREF_KEY_DISTRIBUTION_PROFILE_BEGIN_WORK_TIME", beginWorkTime);
        return beginWorkTime;
    }

    public static void setWorkTeam(Long workTeamId, String workTeamName, String workTeamCode) {
        // Three separate writes, in the order id, name, code.
        setWorkTeamId(workTeamId);
        setUserWorkTeamName(workTeamName);
        setUserWorkTeamCode(workTeamCode);
    }

    public static boolean isOfflineLogin() {
        return LoginType.OFFLINE_LOGIN == getLoginMode();
    }

    public static void setUserWorkTeamName(String workTeamName) {
        prefs.put("PREF_KEY_USER_WORK_TEAM_NAME", workTeamName);
        cache.put("PREF_KEY_USER_WORK_TEAM_NAME", workTeamName);
    }

    public static boolean isProfileComplete() {
        // Each getter fills the cache as a side effect. The check stops at the first field that is
        // missing.
        return getUserId() != -1L
                && !StringUtils.isEmpty(getUserName())
                && !StringUtils.isEmpty(getUserNameCn())
                && getSiteId() != -1L
                && !StringUtils.isEmpty(getUserSiteCode())
                && !StringUtils.isEmpty(getUserSiteName());
    }

    public static WorkTimeRange getDistributionWorkTime() {
        String begin = getDistributionBeginWorkTime();
        String end = getDistributionEndWorkTime();
        // Both times are stored as HH:mm text. If either is empty, there is no range.
        if (StringUtils.isEmpty(begin) || StringUtils.isEmpty(end)) {
            return null;
        }
        String today = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        // Each time is joined to today's date, so 22:00 and 06:00 become today 22:00 and today
        // 06:00.
        String beginStr = String.format("%s %s", today, begin);
        String endStr = String.format("%s %s", today, end);
        Date beginDate = DateUtils.parseDate(beginStr, "yyyy-MM-dd HH:mm");
        Date endDate = DateUtils.parseDate(endStr, "yyyy-MM-dd HH:mm");
        // If either combined string fails to parse to a date, no range is returned.
        if (beginDate == null || endDate == null) return null;
        Date now = new Date();
        // An end not after the begin means the shift crosses midnight, so the end moves to the
        // next day: 22:00–06:00 becomes today 22:00 to tomorrow 06:00. Equal times give a 24-hour
        // span.
        if (endDate.compareTo(beginDate) <= 0) {
            endDate = DateUtils.addDays(endDate, 1);
        }
        // A shift that has not started yet is replaced by the one that began a day earlier, so
        // both ends move back. At 03:00, 22:00–06:00 becomes yesterday 22:00 to today 06:00. For
        // 08:00–17:00 checked at 07:00, the result is yesterday's range, which has already ended.
        if (beginDate.compareTo(now) > 0) {
            beginDate = DateUtils.addDays(beginDate, -1);
            endDate = DateUtils.addDays(endDate, -1);
        }
        WorkTimeRange range = new WorkTimeRange();
        range.setFromTime(beginDate);
        range.setToTime(endDate);
        return range;
    }

    public static void setUserNameCn(String userNameCn) {
        prefs.put("PREF_KEY_USER_NAME_CN", userNameCn);
        cache.put("PREF_KEY_USER_NAME_CN", userNameCn);
    }

    public static void setUserSiteCode(String siteCode) {
        prefs.put("PREF_KEY_USER_SITE_CODE", siteCode);
        cache.put("PREF_KEY_USER_SITE_CODE", siteCode);
    }

    public static void setDistributionProfile(String beginWorkTime, String endWorkTime) {
        setDistributionBeginWorkTime(beginWorkTime);
        setDistributionEndWorkTime(endWorkTime);
    }

    public static boolean hasWorkTeam() {
        // Needs an id other than -1 plus a non-empty name and code. Each read also fills the
        // cache.
        return getUserWorkTeamId() != -1L
                && !StringUtils.isEmpty(getUserWorkTeamName())
                && !StringUtils.isEmpty(getUserWorkTeamCode());
    }

    public static void logUserInfo() {
        // Reading every field here also fills the cache for each key.
        Timber.i(String.format(
                "用户基本信息：UserId = %s, UserName = %s, UserNameCN = %s, UserSiteId = %s, UserSiteName = %s, UserSiteCode = %s",
                getUserId(), getUserName(), getUserNameCn(), getSiteId(), getUserSiteName(), getUserSiteCode()));
        Timber.i(String.format(
                "用户班组信息：UserWorkTeamId = %s, UserWorkTeamName = %s, UserWorkTeamCode = %s",
                getUserWorkTeamId(), getUserWorkTeamName(), getUserWorkTeamCode()));
        Timber.i(String.format(
                "分拨配置工作时间：DistributionProfileBeginWorkTime = %s, DistributionProfileEndWorkTime = %s",
                getDistributionBeginWorkTime(), getDistributionEndWorkTime()));
        // The range is worked out for the current moment, and a missing range is logged as the
        // text null.
        Timber.i(String.format(
                "分拨当前工作时间：DistributionWorkTime = %s", getDistributionWorkTime()));
        Timber.i(String.format("登录模式：LoginMode = %s", getLoginMode()));
    }

    public static void setDistributionBeginWorkTime(String beginWorkTime) {
        prefs.put("PREF_KEY_DISTRIBUTION_PROFILE_BEGIN_WORK_TIME", beginWorkTime);
        cache.put("PREF_KEY_DISTRIBUTION_PROFILE_BEGIN_WORK_TIME", beginWorkTime);
    }

    public static void setUserWorkTeamCode(String workTeamCode) {
        prefs.put("PREF_KEY_USER_WORK_TEAM_CODE", workTeamCode);
        cache.put("PREF_KEY_USER_WORK_TEAM_CODE", workTeamCode);
    }

    public static long getUserWorkTeamId() {
        if (cache.containsKey("PREF_KEY_USER_WORK_TEAM_ID")) {
            return (Long) cache.get("PREF_KEY_USER_WORK_TEAM_ID");
        }
        long workTeamId = prefs.getLong("PREF_KEY_USER_WORK_TEAM_ID", -1L);
        cache.put("PREF_KEY_USER_WORK_TEAM_ID", workTeamId);
        return workTeamId;
    }

    public static void setDistributionEndWorkTime(String endWorkTime) {
        prefs.put("PREF_KEY_DISTRIBUTION_PROFILE_END_WORK", endWorkTime);
        cache.put("PREF_KEY_DISTRIBUTION_PROFILE_END_WORK", endWorkTime);
    }

    public static String getUserName() {
        if (cache.containsKey("PREF_KEY_USER_NAME")) {
            return (String) cache.get("PREF_KEY_USER_NAME");
        }
        String userName = prefs.getString("PREF_KEY_USER_NAME", "");
        cache.put("PREF_KEY_USER_NAME", userName);
        return userName;
    }

    public static String getUserWorkTeamName() {
        if (cache.containsKey("PREF_KEY_USER_WORK_TEAM_NAME")) {
            return (String) cache.get("PREF_KEY_USER_WORK_TEAM_NAME");
        }
        String workTeamName = prefs.getString("PREF_KEY_USER_WORK_TEAM_NAME", "");
        cache.put("PREF_KEY_USER_WORK_TEAM_NAME", workTeamName);
        return workTeamName;
    }

    // 以当前站点编码为键保存值
    public static void setSiteServerAddress(String serverAddress) {
        // The key is the current site code, so setUserSiteCode must run first. After a site
        // change, a different entry is read.
        prefs.put(getUserSiteCode(), serverAddress);
        cache.put(getUserSiteCode(), serverAddress);
    }

    public static void setUserInfo(Long userId, String userName, String userNameCn,
                                   Long siteId, String siteName, String siteCode) {
        // Six independent writes in this order. Each one updates the store and the cache.
        setUserId(userId);
        setUserName(userName);
        setUserNameCn(userNameCn);
        setSiteId(siteId);
        setUserSiteName(siteName);
        setUserSiteCode(siteCode);
    }

    // 以当前站点编码为键读取服务器地址，未保存时使用该站点的默认地址
    public static String getSiteServerAddress() {
        // The cache is checked first, so a value from setSiteServerAddress wins. The built-in
        // default from getDefaultServerAddress is used only when the store has no entry for the
        // site, and it is cached but never written to the store.
        if (cache.containsKey(getUserSiteCode())) {
            return (String) cache.get(getUserSiteCode());
        }
        String serverAddress = prefs.getString(
                getUserSiteCode(), getDefaultServerAddress(getUserSiteCode()));
        cache.put(getUserSiteCode(), serverAddress);
        return serverAddress;
    }

    public static void setWorkTeamId(Long workTeamId) {
        prefs.put("PREF_KEY_USER_WORK_TEAM_ID", workTeamId);
        cache.put("PREF_KEY_USER_WORK_TEAM_ID", workTeamId);
    }

    public static boolean isDistributionConfigured() {
        // The third condition also rejects times that do not parse, so non-empty but malformed
        // hours count as not configured.
        return !StringUtils.isEmpty(getDistributionBeginWorkTime())
                && !StringUtils.isEmpty(getDistributionEndWorkTime())
                && getDistributionWorkTime() != null;
    }
}
