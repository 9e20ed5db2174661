// Stand-in of the app's backend: customer accounts (login, register, codes, profile edits, feedback, uploads).
package backend;

class AccountRoutes {
    static void register(Backend b) {
    }
}
