package dravanor.ronin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ClientAppTest
{
    /** The windowed game on res/, closed through its close box as soon as it shows. */
    public static void main(String argv[])
    {
        ClientApp app = new ClientApp(false);
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
            new WindowEvent(app, WindowEvent.WINDOW_CLOSING));
    }

    @Test
    void ClosedWhileLoadingItsProcessEnds() throws Exception
    {
        // In a process of its own, as the game tears down state that the other tests share
        File log = File.createTempFile("clientapp", ".log");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-Dronin.res=" + new File("res").toURI(),
            "-cp", "target/classes" + File.pathSeparator + "target/test-classes",
            "dravanor.ronin.ClientAppTest").redirectErrorStream(true).redirectOutput(log).start();
        boolean bEnded = p.waitFor(20, TimeUnit.SECONDS);
        p.destroyForcibly();
        String out = new String(Files.readAllBytes(log.toPath()));
        log.delete();
        // The loading thread's lines may come between the two words
        assertTrue(bEnded && out.matches("(?s).*Shutting down\\.\\.\\..*done.*"), out);
    }
}
