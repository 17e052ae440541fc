/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the app's start (session check, home
 * coupon pop-ups) and of the first screen of each of the five tabs.
 */
package backend;

class StartApi {

    static void register(BackendServer s) {
    }
}
