package co.valmera.app.data.model.login_signup_otp;

/**
 * What a login gives for a guest: the guest id and the org's details.
 */
public class GuestLoginDetails {

    private int guestId;
    private OrganizationDetails organizationDetails;

    public int getGuestId() {
        return guestId;
    }

    public OrganizationDetails getOrganizationDetails() {
        return organizationDetails;
    }
}
