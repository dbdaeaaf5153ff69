/* Stand-in for the payment backend: routes of enterprise merchant onboarding and the merchant's legal-ID and licence updates. */
package stub;

final class EnterpriseRoutes {
    private EnterpriseRoutes() {
    }

    static void register(StubServer s) {
    }
}
