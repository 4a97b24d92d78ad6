/* Stand-in backend (test source root): the paths of the CarOrder screens. */
package server;

final class CarOrderApi {
    private CarOrderApi() {
    }

    static void register(Backend b) {
    }
}
