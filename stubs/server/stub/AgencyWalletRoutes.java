/* Stand-in for the payment backend: routes of the agency's wallet and withdrawals, tax signing, records, receiving cards, data summary, policy and agreement. */
package stub;

final class AgencyWalletRoutes {
    private AgencyWalletRoutes() {
    }

    static void register(StubServer s) {
    }
}
