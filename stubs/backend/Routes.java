/*
 * Part of the backend stand-in (see BackendServer): the list of route sets, one class a part of
 * the app, each registering the endpoints that part's jobs call.
 */
package backend;

final class Routes {

    private Routes() {
    }

    static void registerAll(BackendServer backend) {
        HomeRoutes.register(backend);
        ConfigRoutes.register(backend);
        DetailRoutes.register(backend);
        SearchRoutes.register(backend);
        CategoryRoutes.register(backend);
        AccountRoutes.register(backend);
        PayRoutes.register(backend);
        AdRoutes.register(backend);
        UpdateRoutes.register(backend);
        StatsRoutes.register(backend);
        ImageRoutes.register(backend);
        RecommendRoutes.register(backend);
        LiveRoutes.register(backend);
        TopicRoutes.register(backend);
        UserCenterRoutes.register(backend);
        SportsRoutes.register(backend);
        SportsPayRoutes.register(backend);
        PlayRoutes.register(backend);
        CommonRoutes.register(backend);
        LauncherRoutes.register(backend);
        LauncherScreenRoutes.register(backend);
        LauncherJobsRoutes.register(backend);
        TvSportsRoutes.register(backend);
        AndroidxlRoutes.register(backend);
        AndroidxlPagesRoutes.register(backend);
        AndroidxlListRoutes.register(backend);
        LauncherMoreRoutes.register(backend);
        AndroidxlMoreRoutes.register(backend);
        AndroidxlAccountRoutes.register(backend);
        AndroidxlSportsRoutes.register(backend);
        AndroidxlReportsRoutes.register(backend);
        AndroidxlLiveCenterRoutes.register(backend);
        LauncherPayRoutes.register(backend);
        LauncherWebRoutes.register(backend);
        SportsGoodsRoutes.register(backend);
    }
}
