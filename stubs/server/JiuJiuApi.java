/* Stand-in backend (test source root): the paths of the JiuJiu screens. */
package server;

final class JiuJiuApi {
    private JiuJiuApi() {
    }

    static void register(Backend b) {
    }
}
