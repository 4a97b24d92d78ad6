/* Stand-in backend (test source root): the paths of the Other screens. */
package server;

final class OtherApi {
    private OtherApi() {
    }

    static void register(Backend b) {
    }
}
