/* Stand-in backend (test source root): the paths of the BaiWan screens. */
package server;

final class BaiWanApi {
    private BaiWanApi() {
    }

    static void register(Backend b) {
    }
}
