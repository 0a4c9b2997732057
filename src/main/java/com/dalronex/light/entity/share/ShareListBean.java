package com.dalronex.light.entity.share;

import java.io.Serializable;

/**
 * A user this account shares projects with (GetUserLink). Name is the account, NickName is
 * shown and sorted on, AreRoles holds the user's role in each shared project. letters is local:
 * the index letter the list groups the user under.
 */
public class ShareListBean implements Serializable {

    private String Name;
    private String NickName;
    private String HeadIcon;
    private ShareListRole[] AreRoles = new ShareListRole[0];
    private String letters;

    public String getName() {
        return Name;
    }

    public String getNickName() {
        return NickName;
    }

    public String getHeadIcon() {
        return HeadIcon;
    }

    public ShareListRole[] getAreRoles() {
        return AreRoles;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
