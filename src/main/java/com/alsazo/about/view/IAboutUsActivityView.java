/*
 * Callbacks through which the about-us request reports content or a failure message.
 */
package com.alsazo.about.view;

import com.alsazo.about.bean.ResponseAboutUs;

public interface IAboutUsActivityView {
    void SuccessGetAboutUsData(ResponseAboutUs data);
    void FailureGetAboutUsData(String message);
}
