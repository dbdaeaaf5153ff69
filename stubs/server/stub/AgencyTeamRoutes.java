/* Stand-in for the payment backend: routes of the agency's team and agent management. */
package stub;

final class AgencyTeamRoutes {
    private AgencyTeamRoutes() {
    }

    static void register(StubServer s) {
    }
}
