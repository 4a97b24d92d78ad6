/* Stand-in backend (test source root): the paths of the Wallet screens. */
package server;

final class WalletApi {
    private WalletApi() {
    }

    static void register(Backend b) {
    }
}
