/* Stand-in for the payment backend: routes of the merchant's agreement, limits, records, withdrawals and self-check. */
package stub;

final class MerchantRecordRoutes {
    private MerchantRecordRoutes() {
    }

    static void register(StubServer s) {
    }
}
