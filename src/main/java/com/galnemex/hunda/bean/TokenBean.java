/*
 * Holds an access token string, null until filled, exposed read-only.
 */
package com.galnemex.hunda.bean;

public class TokenBean {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
