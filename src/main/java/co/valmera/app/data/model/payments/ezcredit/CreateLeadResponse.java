/*
 * Response to creating a payment lead: a lead id and a link string, nested under data. The
 * lead_link field and its getter keep the underscore name.
 */
package co.valmera.app.data.model.payments.ezcredit;

public class CreateLeadResponse {

    private LeadData data;

    public LeadData getData() {
        return data;
    }

    public static class LeadData {

        private int leadId;
        private String lead_link;

        public int getLeadId() {
            return leadId;
        }

        public String getLead_link() {
            return lead_link;
        }
    }
}
