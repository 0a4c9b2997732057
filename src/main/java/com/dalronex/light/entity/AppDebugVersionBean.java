package com.dalronex.light.entity;

/**
 * Build information from the test-distribution check (the data of BaseDebugBean). It is mapped
 * into an AppVersionBean by the presenters.
 */
public class AppDebugVersionBean {

    private boolean buildHaveNewVersion;
    private String buildUpdateDescription;
    private String downloadURL;
    private String buildVersion;

    public boolean isBuildHaveNewVersion() {
        return buildHaveNewVersion;
    }

    public String getBuildUpdateDescription() {
        return buildUpdateDescription;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getBuildVersion() {
        return buildVersion;
    }
}
