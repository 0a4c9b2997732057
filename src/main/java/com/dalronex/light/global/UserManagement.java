/*
 * Keeps the signed-in user's profile in a lazily created singleton that mirrors keys in the
 * default MMKV store. The private constructor loads each field from MMKV, and the setters write
 * both the field and its key. clean() resets the stored keys, then drops the instance so that the
 * next getInstance() reloads from storage.
 */
package com.dalronex.light.global;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class UserManagement {
    private static UserManagement instance;
    private String UserName;
    private String Nickname;
    private String Email;
    private String Times;
    private String Token;
    private String Phone;//电话
    private String HeadPic;
    private int IsPush;
    private int PushInterval;

    public static void setInstance(UserManagement instance) {
        UserManagement.instance = instance;
    }

    public String getTimes() {
        return Times;
    }

    public void setTimes(String times) {
        // A null or empty value is ignored, which keeps the old Times and the stored "listTime".
        // Clearing it therefore goes through clean().
        if (TextUtils.isEmpty(times)) return;
        Times = times;
        MMKV.defaultMMKV().encode("listTime", times);
    }

    /**
     * Synchronized so that concurrent first calls build a single instance. The constructor reads
     * MMKV at that point.
     */
    public static synchronized UserManagement getInstance() {
        if (instance == null) {
            instance = new UserManagement();
        }
        return instance;
    }

    public static void clean() {
        // Username and Phone are not reset, so a rebuilt instance still loads them. Nickname is
        // stored as "admin", and the constructor then loads that instead of falling back to
        // UserName.
        MMKV.defaultMMKV().encode("Token", "");
        MMKV.defaultMMKV().encode("Nickname", "admin");
        MMKV.defaultMMKV().encode("Email", "");
        MMKV.defaultMMKV().encode("HeadPath", "");
        MMKV.defaultMMKV().encode("listTime", "");
        MMKV.defaultMMKV().encode("IsPush", 0);
        MMKV.defaultMMKV().encode("PushInterval", 0);
        MMKV.defaultMMKV().encode("IsFlowProtection", 0);
        // Forces the next getInstance() to rebuild from the reset store. Code that still holds the
        // old object keeps its old fields.
        setInstance(null);
    }

    private UserManagement() {
        UserName = MMKV.defaultMMKV().decodeString("Username", "");
        Token = MMKV.defaultMMKV().decodeString("Token", "");
        // Falls back to the UserName loaded above, so Username must be read first.
        Nickname = MMKV.defaultMMKV().decodeString("Nickname", UserName);
        Email = MMKV.defaultMMKV().decodeString("Email", "");
        Phone = MMKV.defaultMMKV().decodeString("Phone", "");
        HeadPic = MMKV.defaultMMKV().decodeString("HeadPath", "");
        String listTime = MMKV.defaultMMKV().decodeString("listTime", "");
        IsPush = MMKV.defaultMMKV().decodeInt("IsPush", 0);
        PushInterval = MMKV.defaultMMKV().decodeInt("PushInterval", 0);
        Times = listTime;
    }

    public String getHeadPic() {
        // Maps null to the empty string, so callers never receive a null path.
        if (TextUtils.isEmpty(HeadPic)) {
            return "";
        } else {
            return HeadPic;
        }
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
        MMKV.defaultMMKV().encode("HeadPath", headPic);
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
        MMKV.defaultMMKV().encode("Token", Token);
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
        MMKV.defaultMMKV().encode("Username", userName);
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
        MMKV.defaultMMKV().encode("Nickname", nickname);
    }


    public String getEmail() {
        // With no email stored, Phone is copied into Email in memory only, without writing MMKV,
        // and returned.
        if (TextUtils.isEmpty(Email)) Email = Phone;
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
        MMKV.defaultMMKV().encode("Email", email);
    }

    public void setPhone(String phone) {
        Phone = phone;
        MMKV.defaultMMKV().encode("Phone", phone);
    }

    public int getIsPush() {
        return IsPush;
    }

    public void setIsPush(int isPush) {
        IsPush = isPush;
        MMKV.defaultMMKV().encode("IsPush", isPush);
    }


    public int getPushIntervalInt() {
        return PushInterval;
    }

    public void setPushInterval(int pushInterval) {
        PushInterval = pushInterval;
        MMKV.defaultMMKV().encode("PushInterval", PushInterval);
    }
}
