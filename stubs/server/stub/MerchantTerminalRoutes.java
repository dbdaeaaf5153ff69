/* Stand-in for the payment backend: routes of the merchant's terminals, settlement and debit cards, returned remittances, location, rates and limits. */
package stub;

final class MerchantTerminalRoutes {
    private MerchantTerminalRoutes() {
    }

    static void register(StubServer s) {
    }
}
