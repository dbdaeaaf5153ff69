/* Stand-in for the payment backend: routes of the agency's terminals: allotment, call-back, rates, activity and award settings. */
package stub;

final class AgencyTerminalRoutes {
    private AgencyTerminalRoutes() {
    }

    static void register(StubServer s) {
    }
}
