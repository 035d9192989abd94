package com.alsazo.googlelogin.bean

/**
 * Answer of Google's OAuth token endpoint; only the access token is read.
 */
class TokenBean {
    var access_token: String = ""
}
