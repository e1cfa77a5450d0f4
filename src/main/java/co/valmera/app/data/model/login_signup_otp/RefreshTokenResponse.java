package co.valmera.app.data.model.login_signup_otp;

/**
 * The answer to a token refresh: {"authToken": {"token": "...", "tokenExpiryTime": millis}}.
 */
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

        /** When the token stops being accepted, in epoch milliseconds. */
        public long getTokenExpiryTime() {
            return tokenExpiryTime;
        }
    }
}
