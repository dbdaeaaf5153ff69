/* Stand-in for the payment backend: routes of the agency's rate policies, cashback templates and expansion codes. */
package stub;

final class AgencyPolicyRoutes {
    private AgencyPolicyRoutes() {
    }

    static void register(StubServer s) {
    }
}
