/*
 * Token refresh result: a new token string and its expiry time as a long, nested under authToken,
 * which may be null.
 */
package co.valmera.app.data.model.login_signup_otp;

public class RefreshTokenResponse {

    private AuthToken authToken;

    public AuthToken getAuthToken() {
        return authToken;
    }

    public static class AuthToken {

        private String token;
        private long tokenExpiryTime;

        public String getToken() {
            return token;
        }

        public long getTokenExpiryTime() {
            return tokenExpiryTime;
        }
    }
}
