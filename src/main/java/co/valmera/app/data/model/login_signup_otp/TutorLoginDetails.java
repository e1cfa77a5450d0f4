/*
 * Tutor login details: tutor id, premium state, an upgrade model kept as raw JSON, and the
 * organization details.
 */
package co.valmera.app.data.model.login_signup_otp;

import com.google.gson.JsonObject;

public class TutorLoginDetails {

    private int tutorId;
    private String premiumExpiry;
    private int premiumStatus;
    private String premiumType;
    /**
     * An untyped Gson JsonObject, so readers look up its members by name and must handle members
     * that are missing.
     */
    private JsonObject upgradeToProModel;
    private OrganizationDetails organizationDetails;

    public int getTutorId() {
        return tutorId;
    }

    public String getPremiumExpiry() {
        return premiumExpiry;
    }

    public int getPremiumStatus() {
        return premiumStatus;
    }

    public String getPremiumType() {
        return premiumType;
    }

    public JsonObject getUpgradeToProModel() {
        return upgradeToProModel;
    }

    public OrganizationDetails getOrganizationDetails() {
        return organizationDetails;
    }
}
