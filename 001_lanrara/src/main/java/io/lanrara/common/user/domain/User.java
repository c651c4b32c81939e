/*
 * Serializable bean for one user's directory entry: id, display name, login name, phone, email and
 * the front-user flag. UserServiceHelper either gets it from the user directory or, for a
 * signed-in user the directory does not know, builds it from the token with only the id and the
 * flag set.
 */
package io.lanrara.common.user.domain;

import java.io.Serializable;

/**
 * A user of the platform as the user directory describes it. A front user is a customer of the
 * front site; the others are administrators.
 */
public class User implements Serializable {

    /**
     * Objects serialised under a different value fail to deserialise, so change it only when the
     * serialised form must break.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String loginName;
    private String phoneNumber;
    private String emailAddress;
    /**
     * False marks an administrator; UserServiceHelper.getCurrentUser refuses a user with true on
     * the admin site.
     */
    private boolean frontUser;

    /**
     * Leaves every field null and frontUser false, so a user built this way passes the admin-site
     * check.
     */
    public User() {
    }

    public User(String id, String name, String loginName, String phoneNumber, String emailAddress, boolean frontUser) {
        this.id = id;
        this.name = name;
        this.loginName = loginName;
        this.phoneNumber = phoneNumber;
        this.emailAddress = emailAddress;
        this.frontUser = frontUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public boolean isFrontUser() {
        return frontUser;
    }

    public void setFrontUser(boolean frontUser) {
        this.frontUser = frontUser;
    }
}
