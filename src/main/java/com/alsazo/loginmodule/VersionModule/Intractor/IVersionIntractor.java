/*
 * Contract for starting an app version check for a given app name and version.
 */
package com.alsazo.loginmodule.VersionModule.Intractor;

public interface IVersionIntractor {
  void populateVersionService(String appname, String version);
}
