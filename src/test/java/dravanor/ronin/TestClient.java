package dravanor.ronin;

import dravanor.util.ResourceManager;

import java.applet.AudioClip;
import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/** One real Client on the placeholder resources in res/, shared by the tests of one run. */
public class TestClient
{
    private static Client smClient;

    public static synchronized Client Get() throws Exception
    {
        if(smClient == null)
        {
            final URL base = new File("res").toURI().toURL();
            final MediaTracker tracker = new MediaTracker(new Canvas());
            // GenericResourceManager wants a Frame, which a headless run cannot make
            ResourceManager.PushRM(new ResourceManager(null)
            {
                public MediaTracker GetMediaTracker() { return tracker; }
                public URL GetResourceBase() { return base; }
                public void ShowURL(URL u) {}
                protected AudioClip CreateSound(String s) { return null; }
                protected Image CreateImage(String s) throws MalformedURLException
                {
                    return Toolkit.getDefaultToolkit().getImage(new URL(base, s));
                }
            });
            smClient = new Client(790, 570, new Panel());
            // run() builds the castles and the game screen on its own thread
            while(smClient.GetClientGadget() == null)
                Thread.sleep(20);
        }
        return smClient;
    }
}
