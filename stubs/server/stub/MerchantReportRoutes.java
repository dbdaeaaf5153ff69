/* Stand-in for the payment backend: routes of channel-merchant reports, contracts, details and edits. */
package stub;

final class MerchantReportRoutes {
    private MerchantReportRoutes() {
    }

    static void register(StubServer s) {
    }
}
