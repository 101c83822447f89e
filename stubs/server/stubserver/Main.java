/*
 * Starts the stand-ins for the app's backend server and for the toy, for runs and tests on this
 * machine: --port N (default 8080), --toy-port M (default 8081), --min-version V (default 0),
 * --library FILE (default stubs/server/library.json). Runs until killed.
 */
package stubserver;

import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

public class Main {

    public static void main(String[] args) throws Exception {
        int port = 8080;
        int toyPort = 8081;
        long minVersion = 0;
        String library = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--toy-port": toyPort = Integer.parseInt(args[i + 1]); break;
                case "--min-version": minVersion = Long.parseLong(args[i + 1]); break;
                case "--library": library = args[i + 1]; break;
                default: throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        ServerStandIn server = new ServerStandIn(port, minVersion, library == null ? null : Paths.get(library));
        ToyStandIn toy = ToyStandIn.start(toyPort);
        System.out.println("server: " + server.getBaseUrl() + ServerStandIn.API_PATH + "/");
        System.out.println("toy: " + toy.getBaseUrl() + "/esp32/network");
        new CountDownLatch(1).await();
    }
}
