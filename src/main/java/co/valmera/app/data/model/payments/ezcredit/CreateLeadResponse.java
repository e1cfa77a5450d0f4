package co.valmera.app.data.model.payments.ezcredit;

/**
 * The answer to creating a payment lead: {"data": {"leadId": 1, "lead_link": "https://..."}},
 * where lead_link is the page the user continues on.
 */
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
