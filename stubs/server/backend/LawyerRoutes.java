// Stand-in of the app's backend: lawyers, categories, cities, favourites, reviews, firms and system notices.
package backend;

class LawyerRoutes {
    static void register(Backend b) {
    }
}
