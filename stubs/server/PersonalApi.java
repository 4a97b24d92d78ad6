/* Stand-in backend (test source root): the paths of the Personal screens. */
package server;

final class PersonalApi {
    private PersonalApi() {
    }

    static void register(Backend b) {
    }
}
