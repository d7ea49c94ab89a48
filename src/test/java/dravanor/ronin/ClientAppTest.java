package dravanor.ronin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dravanor.digs.ServiceClient;
import dravanor.util.RealtimeQueue;

import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ClientAppTest
{
    /**
     * The windowed game on res/, closed through its close box as soon as it shows. With an
     * argument, a game found through a hub is shut down instead, and then its queue.
     */
    public static void main(String argv[]) throws Exception
    {
        if(argv.length == 0)
        {
            ClientApp app = new ClientApp(false);
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                new WindowEvent(app, WindowEvent.WINDOW_CLOSING));
            return;
        }
        ServerSocket hub = new ServerSocket(0);
        ServiceClient sc = new ServiceClient("localhost", hub.getLocalPort());
        Socket s = hub.accept();
        // The lookup's answer names the hub's own port: that connection waits there unaccepted
        s.getOutputStream().write(("AT 127.0.0.1 " + hub.getLocalPort() + "\n").getBytes());
        Client client = TestClient.Get();
        client.HandleNewServiceClient(sc);
        client.ShutDown();
        s.setSoTimeout(10000);
        while(s.getInputStream().read() != -1)
            ;
        System.out.println("hub closed");
        RealtimeQueue q = RealtimeQueue.GetQ();
        q.ShutDown();
        // A game started after this one gets a queue that runs
        System.out.println(RealtimeQueue.GetQ() != q ? "fresh queue" : "old queue");
        System.exit(0);
    }

    static String Run(String... args) throws Exception
    {
        // In a process of its own, as the game tears down state that the other tests share
        File log = File.createTempFile("clientapp", ".log");
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
            "-Dronin.res=" + new File("res").toURI(),
            "-cp", "target/classes" + File.pathSeparator + "target/test-classes",
            "dravanor.ronin.ClientAppTest"));
        command.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        boolean bEnded = p.waitFor(20, TimeUnit.SECONDS);
        p.destroyForcibly();
        String out = new String(Files.readAllBytes(log.toPath()));
        log.delete();
        return (bEnded ? "ended\n" : "") + out;
    }

    @Test
    void ClosedWhileLoadingItsProcessEnds() throws Exception
    {
        String out = Run();
        // The loading thread's lines may come between the two words
        assertTrue(out.matches("(?s)ended\n.*Shutting down\\.\\.\\..*done.*"), out);
    }

    @Test
    void ShutDownClosesTheHubConnectionAndALaterGameGetsAFreshQueue() throws Exception
    {
        String out = Run("hub");
        assertTrue(out.matches("(?s).*hub closed.*fresh queue.*"), out);
    }
}
