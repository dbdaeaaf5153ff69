/*
 * Holds a token and the logged-in user's organisation type and level, all exposed through getters
 * only. The outer class and the nested LoginUser both implement Serializable, so the pair can be
 * serialized together; LoginUser must stay Serializable for that to keep working.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class UserBaseInfo implements Serializable {
    private String token;
    private LoginUser loginUser;

    public String getToken() {
        return token;
    }

    public LoginUser getLoginUser() {
        return loginUser;
    }

    public static class LoginUser implements Serializable {
        private String orgType;
        private int orgLevel;

        public String getOrgType() {
            return orgType;
        }

        public int getOrgLevel() {
            return orgLevel;
        }
    }
}
