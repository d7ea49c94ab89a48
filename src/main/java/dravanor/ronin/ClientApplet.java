/*
 * Applet entry point. init pushes a resource manager that loads through the applet and starts a
 * thread running run. If the parameter embedded is 1, the client is placed in the applet itself at
 * its size; otherwise a ClientApp opens, full-screen when the parameter fullscreen is 1.
 * Afterwards, any applet named RoninFrontEnd on the page is stopped.
 */
package dravanor.ronin;

import dravanor.util.AppletResourceManager;
import dravanor.util.ResourceManager;

import java.applet.Applet;
import java.awt.Dimension;

public class ClientApplet extends Applet implements Runnable 
{
    private Client mClient;
    private Thread mThread;

    public void init() 
    {
	ResourceManager.PushRM(
                               new AppletResourceManager(this, getDocumentBase()));
        
	mThread = new Thread(this);
	mThread.start();
    }

    /**
     * Stops the loading thread if it is still running when the applet is destroyed.
     */
    public void destroy()
    {
        if(mThread.isAlive())
            mThread.stop();
    }

    public void run()
    {
        // if the embedded argument is 1, then our container is the applet.
        String embedded = getParameter("embedded");
        // A missing parameter counts as not embedded; a non-numeric value makes parseInt throw on
        // this thread.
        if(embedded != null && Integer.parseInt(embedded) == 1)
        {
            Dimension d = size();
            mClient = new Client(d.width, d.height, this);
        }
        else
        {
            String fullscreen = getParameter("fullscreen");

            ClientApp f;
            if(fullscreen != null && Integer.parseInt(fullscreen) == 1)
            {
                f = new ClientApp(true);
                f.toFront();
            }
            else
            {
                f = new ClientApp(false);
                f.toFront();
            }
        }
        
        // Runs in every case, once the client or its frame has been created.
        Applet frontend = getAppletContext().getApplet("RoninFrontEnd");
            
        if(frontend != null)
            frontend.stop();
    }
}
