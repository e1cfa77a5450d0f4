package app.login.signup

/** What the login host calls on its login fragment. */
interface LoginFragmentContract {
    /**
     * The host calls this when OTP entry is cancelled.
     */
    fun onOtpCancelled()
}
