/* Stand-in for the payment backend: routes of uploads, OCR, SMS codes and bank types, which several areas call. */
package stub;

final class CommonRoutes {
    private CommonRoutes() {
    }

    static void register(StubServer s) {
    }
}
