/* Stand-in backend (test source root): the paths of the Orders screens. */
package server;

final class OrdersApi {
    private OrdersApi() {
    }

    static void register(Backend b) {
    }
}
