/* Stand-in backend (test source root): the paths of the Red screens. */
package server;

final class RedApi {
    private RedApi() {
    }

    static void register(Backend b) {
    }
}
