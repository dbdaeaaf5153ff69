/* Stand-in for the payment backend: routes of account and settings: version, gesture, WeChat, register, passwords, mobile, cancel, notices. */
package stub;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer s) {
    }
}
