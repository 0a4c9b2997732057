/*
 * Plain holder for a signed-in user's session and profile: token, user name and nickname, email,
 * picture, phone, login time, four int settings and a times string.
 */
package com.dalronex.light.entity;

/**
 * Neither Serializable nor a LitePal entity, unlike AppVersionBean, so it cannot be passed as
 * Serializable or saved through LitePal as it is.
 */
public class UserBean{
    private String Token;
    private String UserName;
    private String Nickname;
    private String Email;
    private String HeadPic;
    /**
     * The four int settings read 0 until set, and the String fields read null.
     */
    private int IsPush;
    private int PushInterval;
    private int IsEveryTime;
    private int IsFlowProtection;
    private String Times;
    private String LoginTime;
    private String Phone;

    public UserBean() {
    }

    public String getPhone() {
        return Phone;
    }

    /**
     * Setters assign straight to the capitalised field. The parameter name differs only in case,
     * so no this. qualifier is needed.
     */
    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(String loginTime) {
        LoginTime = loginTime;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public int getIsPush() {
        return IsPush;
    }

    public void setIsPush(int isPush) {
        IsPush = isPush;
    }

    public int getPushInterval() {
        return PushInterval;
    }

    public void setPushInterval(int pushInterval) {
        PushInterval = pushInterval;
    }

    public int getIsEveryTime() {
        return IsEveryTime;
    }

    public void setIsEveryTime(int isEveryTime) {
        IsEveryTime = isEveryTime;
    }

    public int getIsFlowProtection() {
        return IsFlowProtection;
    }

    public void setIsFlowProtection(int isFlowProtection) {
        IsFlowProtection = isFlowProtection;
    }

    public String getTimes() {
        return Times;
    }

    public void setTimes(String times) {
        Times = times;
    }

    /**
     * Prints ten fields and leaves out LoginTime and Phone. For example, IsPush 0 prints as
     * IsPush=0, and a null Email prints as Email='null' because string concatenation turns null
     * into the text null.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "Token='" + Token + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Nickname='" + Nickname + '\'' +
                ", Email='" + Email + '\'' +
                ", HeadPic='" + HeadPic + '\'' +
                ", IsPush=" + IsPush +
                ", PushInterval=" + PushInterval +
                ", IsEveryTime=" + IsEveryTime +
                ", IsFlowProtection=" + IsFlowProtection +
                ", Times='" + Times + '\'' +
                '}';
    }
}
