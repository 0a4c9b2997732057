/*
 * Holds one area record, with its nested GroupInfo array, sharing flags and role strings, and is
 * serialisable so the whole object can be passed between components. Most accessors read and write
 * their field directly. getAreName and getAreUrl return an empty string in place of null.
 * getAreRole rewrites the stored role list into one of three fixed forms on each read, so a
 * non-null value given to setAreRole is replaced the first time it is read.
 */
package com.dalronex.light.model;

import android.text.TextUtils;

import com.dalronex.light.enums.GroupPermissionEnum;

import java.io.Serializable;
import java.util.Arrays;

public class AreaGroupBean implements Serializable {
    private String AreID;
    private String AreName;
    private String AreAddress;
    private String ArePUrl;
    private int IsDefault;
    private int Type;
    private GroupInfo[] GroupInfo;
    private int IsShare;//共享标记
    private String ShareUserName;//共享user name
    private boolean shareCheck;//共享勾选标记

    /**
     * Starts at 1 rather than the int default 0, so an object built without this value reports 1.
     */
    private int IsAllPass = 1;

    /**
     * Default role list kept apart from AreRole; getAreRole never reads or changes it.
     */
    private String Role = "1,2,3,4,5";

    private String AreTime; //区域创建时间

    /**
     * Normalises the stored role list: any manage permission grants "1,2,3,4,5,",
     * otherwise any switch permission grants "1,2,", otherwise it becomes empty.
     */
    public String getAreRole() {

        // A null AreRole skips every check and is returned as null. The checks use
        // String.contains, so a permission code matches anywhere inside the stored text. The
        // manage branch is tested first and wins when both manage and switch codes are present.
        if (AreRole != null) {
            if (AreRole.contains(GroupPermissionEnum.ADD_DELETE.getCmd())
                    || AreRole.contains(GroupPermissionEnum.MANAGER_DEVICE.getCmd())
                    || AreRole.contains(GroupPermissionEnum.MANAGER_SMART.getCmd())){
                // Writes back to the field, so the raw list is lost after this call; an input
                // holding one manage code and one switch code ends here as "1,2,3,4,5,".
                AreRole = "1,2,3,4,5,";
            }else if (AreRole.contains(GroupPermissionEnum.SWITCH_DEVICE.getCmd())
                    || AreRole.contains(GroupPermissionEnum.SWITCH_SMART.getCmd())){
                AreRole = "1,2,";
            }else {
                // Non-null input with none of the listed codes, including the empty string,
                // becomes empty.
                AreRole = "";
            }
        }
        return AreRole;
    }

    public void setAreRole(String areRole) {
        AreRole = areRole;
    }

    private String AreRole;//用户拥有区域的角色组合

    public int getIsAllPass() {
        return IsAllPass;
    }

    public void setIsAllPass(int isAllPass) {
        IsAllPass = isAllPass;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public boolean isShareCheck() {
        return shareCheck;
    }

    public void setShareCheck(boolean shareCheck) {
        this.shareCheck = shareCheck;
    }

    public String getAreID() {
        return AreID;
    }

    public void setAreID(String areID) {
        AreID = areID;
    }

    public String getAreName() {
        // TextUtils.isEmpty treats null and "" alike, so callers get "" for both while the field
        // itself keeps whatever was set.
        if (TextUtils.isEmpty(AreName)) {
            return "";
        }
        return AreName;
    }

    public void setAreName(String areName) {
        AreName = areName;
    }

    public String getAreAddress() {
        return AreAddress;
    }

    public void setAreAddress(String areAddress) {
        AreAddress = areAddress;
    }

    public String getAreUrl() {
        // Null becomes "" for the caller only; getArePUrl below reads the same field and still
        // returns null.
        if (ArePUrl == null) {
            return "";
        }
        return ArePUrl;
    }

    /**
     * Writes ArePUrl, the same field setArePUrl writes, so either setter changes what both getters
     * return.
     */
    public void setAreUrl(String areUrl) {
        ArePUrl = areUrl;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
    }

    public GroupInfo[] getGroupInfo() {
        return GroupInfo;
    }

    public void setGroupInfo(GroupInfo[] groupInfo) {
        GroupInfo = groupInfo;
    }

    public String getArePUrl() {
        return ArePUrl;
    }

    public void setArePUrl(String arePUrl) {
        ArePUrl = arePUrl;
    }

    public int getIsShare() {
        return IsShare;
    }

    public void setIsShare(int isShare) {
        IsShare = isShare;
    }

    public String getShareUserName() {
        return ShareUserName;
    }

    public void setShareUserName(String shareUserName) {
        ShareUserName = shareUserName;
    }

    public String getAreTime() {
        return AreTime;
    }

    public void setAreTime(String areTime) {
        AreTime = areTime;
    }

    @Override
    public String toString() {
        // Leaves out Type, IsAllPass, Role, AreRole, AreTime and shareCheck. Arrays.toString
        // prints "null" for a null GroupInfo array and otherwise calls each element's toString.
        return "AreaGroupBean{" +
                "AreID='" + AreID + '\'' +
                ", AreName='" + AreName + '\'' +
                ", AreAddress='" + AreAddress + '\'' +
                ", ArePUrl='" + ArePUrl + '\'' +
                ", IsDefault=" + IsDefault +
                ", GroupInfo=" + Arrays.toString(GroupInfo) +
                ", IsShare=" + IsShare +
                ", ShareUserName=" + ShareUserName +
                '}';
    }
}
