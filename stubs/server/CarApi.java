/* Stand-in backend (test source root): the paths of the Car screens. */
package server;

final class CarApi {
    private CarApi() {
    }

    static void register(Backend b) {
    }
}
