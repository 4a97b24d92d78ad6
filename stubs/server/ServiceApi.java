/* Stand-in backend (test source root): the paths of the Service screens. */
package server;

final class ServiceApi {
    private ServiceApi() {
    }

    static void register(Backend b) {
    }
}
