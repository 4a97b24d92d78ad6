/* Stand-in backend (test source root): the paths of the Manage screens. */
package server;

final class ManageApi {
    private ManageApi() {
    }

    static void register(Backend b) {
    }
}
