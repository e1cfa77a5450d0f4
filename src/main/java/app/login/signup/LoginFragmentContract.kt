package app.login.signup

/**
 * What the login host calls on its login fragment.
 */
interface LoginFragmentContract {
    /**
     * Called by the host when the login fragment is taken out of the flow; the fragment passes it
     * on to its LoginListener as a retry request.
     */
    fun onDetach2()
}
