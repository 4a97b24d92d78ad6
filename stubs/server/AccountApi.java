/* Stand-in backend (test source root): the paths of the Account screens. */
package server;

final class AccountApi {
    private AccountApi() {
    }

    static void register(Backend b) {
    }
}
