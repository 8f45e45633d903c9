package standin;

/**
 * Part of the server stand-in: registers every service of the stand-in with {@link ServerStandIn}, one
 * line a service.
 */
final class Services {

    private Services() {
    }

    static void installAll() {
        ServerStandIn.register(SignInService.HOST, new SignInService());
        ServerStandIn.register(StatsService.HOST, new StatsService());
        ServerStandIn.register(GameServerService.HOST, new GameServerService());
        ServerStandIn.register(ImageService.HOST, new ImageService());
        ServerStandIn.register(SdkApiService.HOST, new SdkApiService());
        ServerStandIn.register(PayMonitorService.HOST, new PayMonitorService());
        ServerStandIn.register(PayPageService.HOST, new PayPageService());
        ServerStandIn.register(FileService.HOST, new FileService());
        ServerStandIn.register(TipService.HOST, new TipService());
    }
}
