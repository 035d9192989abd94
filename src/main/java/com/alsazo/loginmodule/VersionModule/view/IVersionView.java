/*
 * Callbacks receiving either the full version response or a failure message.
 */
package com.alsazo.loginmodule.VersionModule.view;

import com.alsazo.loginmodule.VersionModule.bean.VersionBean;

public interface IVersionView {
    void Success(VersionBean versionBean);

    void Faliure(String message);
}
