/* Stand-in backend (test source root): the paths of the Gas screens. */
package server;

final class GasApi {
    private GasApi() {
    }

    static void register(Backend b) {
    }
}
