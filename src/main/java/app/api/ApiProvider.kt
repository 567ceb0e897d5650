package app.api

/**
 * What the app tells ManagerApiServices about its server (MyBaseApp.provideApiServices).
 */
interface ApiProvider {
    /**
     * Host every Retrofit service is created against; it ends with "/", as the relative paths
     * ("api/...") need.
     */
    val baseUrl: String
}
