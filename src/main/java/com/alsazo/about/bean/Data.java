/*
 * Gson model for the about-us payload. It maps the JSON keys AboutUSContentsHTML and
 * AboutUSContents to fields that hold the HTML and plain-text forms of the content.
 */
package com.alsazo.about.bean;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("AboutUSContentsHTML")
    private String aboutUSContentsHTML;

    @SerializedName("AboutUSContents")
    private String aboutUSContents;


    public void setAboutUSContentsHTML(String aboutUSContentsHTML) {
        this.aboutUSContentsHTML = aboutUSContentsHTML;
    }

    public String getAboutUSContentsHTML() {
        return aboutUSContentsHTML;
    }

    public void setAboutUSContents(String aboutUSContents) {
        this.aboutUSContents = aboutUSContents;
    }

    public String getAboutUSContents() {
        return aboutUSContents;
    }
}
