/*
 * Core login payload: an access token, a refresh token, the token's expiry time as a long, the
 * user profile, delivery settings and organization details. Any object field may be null, since
 * nothing here assigns them.
 */
package co.valmera.app.data.model.login_signup_otp;

import co.valmera.app.data.model.base.UserBaseModel;

public class UserLoginDetails {

    private String token;
    private String refreshToken;
    private long tokenExpiryTime;
    private UserBaseModel user;
    private UserSettings userSettings;
    private OrganizationDetails organizationDetails;

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getTokenExpiryTime() {
        return tokenExpiryTime;
    }

    public UserBaseModel getUser() {
        return user;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public OrganizationDetails getOrganizationDetails() {
        return organizationDetails;
    }

    /**
     * Three delivery switches, each false when absent. The getters use the get prefix rather than
     * is.
     */
    public static class UserSettings {

        private boolean sms;
        private boolean emails;
        private boolean notifications;

        public boolean getSms() {
            return sms;
        }

        public boolean getEmails() {
            return emails;
        }

        public boolean getNotifications() {
            return notifications;
        }
    }
}
