/*
 * Guest login result: a guest id, 0 if absent, and the organization details for that guest.
 */
package co.valmera.app.data.model.login_signup_otp;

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
