/*
 * Mutable country entry: flag, name and two code strings, each with a plain getter and setter and
 * no checks. Getter and setter names follow the field names, including the courtryCode spelling.
 */
package co.valmera.app.data.model.signups;

/** A country of the picker: countryISO holds the dialling code ("+91"), courtryCode the ISO code. */
public class CountryResponse {
    private String countryFlag;
    private String countryname;
    private String countryISO;
    private String courtryCode;

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getCountryISO() {
        return countryISO;
    }

    public void setCountryISO(String countryISO) {
        this.countryISO = countryISO;
    }

    public String getCourtryCode() {
        return courtryCode;
    }

    public void setCourtryCode(String courtryCode) {
        this.courtryCode = courtryCode;
    }
}
