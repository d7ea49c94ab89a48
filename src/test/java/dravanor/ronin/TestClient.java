package dravanor.ronin;

import dravanor.util.GenericResourceManager;
import dravanor.util.ResourceManager;

import java.awt.Frame;
import java.awt.Panel;
import java.io.File;

/** One real Client on the placeholder resources in res/, shared by the tests of one run. */
public class TestClient
{
    private static Client smClient;

    public static synchronized Client Get() throws Exception
    {
        if(smClient == null)
        {
            // The resource manager as ClientApp makes it, on res/
            GenericResourceManager rm = new GenericResourceManager(
                new File("res").toURI().toURL().toString(), false, new Frame());
            ResourceManager.PushRM(rm);
            new Thread(rm).start();
            smClient = new Client(790, 570, new Panel());
            // run() builds the castles and the game screen on its own thread
            while(smClient.GetClientGadget() == null)
                Thread.sleep(20);
        }
        return smClient;
    }
}
