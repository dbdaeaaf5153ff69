/* Stand-in for the payment backend: routes of the agency's merchants, merchant detail, report orders, transaction, profit and cashback records. */
package stub;

final class AgencyMerchantRoutes {
    private AgencyMerchantRoutes() {
    }

    static void register(StubServer s) {
    }
}
