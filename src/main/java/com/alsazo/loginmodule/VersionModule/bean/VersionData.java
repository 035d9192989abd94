/*
 * Holds the details of a version check: the app's current version and name, whether an update
 * exists and whether it is compulsory, plus an employment type and its id.
 */
package com.alsazo.loginmodule.VersionModule.bean;

public class VersionData {


    /**
     * The compulsory-update flag is kept as text, not a boolean.
     */
    String AppUpdateCompulsary = "";
    String App_Current_Version = "";
    String App_Name = "";
    /**
     * Boxed, defaulting to false; if Gson reads an explicit null, the field and
     * getUpdateAvailable() return null.
     */
    Boolean IsUpdateAvailable = false;

    String EmployeementType = "";
    String EmployeementTypeId = "";

    /**
     * The getter drops the 'Is' prefix of the field name.
     */
    public Boolean getUpdateAvailable() {
        return IsUpdateAvailable;
    }

    public void setUpdateAvailable(Boolean updateAvailable) {
        IsUpdateAvailable = updateAvailable;
    }

    public String getEmployeementType() {
        return EmployeementType;
    }

    public void setEmployeementType(String employeementType) {
        EmployeementType = employeementType;
    }

    public String getEmployeementTypeId() {
        return EmployeementTypeId;
    }

    public void setEmployeementTypeId(String employeementTypeId) {
        EmployeementTypeId = employeementTypeId;
    }

    public String getAppUpdateCompulsary() {
        return AppUpdateCompulsary;
    }

    public void setAppUpdateCompulsary(String appUpdateCompulsary) {
        AppUpdateCompulsary = appUpdateCompulsary;
    }

    public String getApp_Current_Version() {
        return App_Current_Version;
    }

    public void setApp_Current_Version(String app_Current_Version) {
        App_Current_Version = app_Current_Version;
    }

    public String getApp_Name() {
        return App_Name;
    }

    public void setApp_Name(String app_Name) {
        App_Name = app_Name;
    }
}
