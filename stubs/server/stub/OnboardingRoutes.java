/* Stand-in for the payment backend: routes of merchant onboarding (individual and enterprise) and merchant data updates. */
package stub;

final class OnboardingRoutes {
    private OnboardingRoutes() {
    }

    static void register(StubServer s) {
    }
}
