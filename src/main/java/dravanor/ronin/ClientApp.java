/*
 * Frame that runs the client as a stand-alone program. main opens a windowed, offline game. The
 * five-argument constructor instead logs in and joins a game on a new thread, then builds the
 * window and attaches a protocol client once the game screen exists. Init installs a resource
 * manager if none is on the stack, then opens either a full-screen ClientWindow or a frame capped
 * at 800 by 600. Closing the window shuts the client down.
 */
package dravanor.ronin;

import dravanor.io.MessageSocket;
import dravanor.util.GenericResourceManager;
import dravanor.util.ResourceManager;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.IOException;

public class ClientApp extends Frame implements Runnable 
{
    /**
     * Set only in windowed mode. In full-screen mode the ClientWindow owns its own Client, so this
     * stays null and handleEvent skips ShutDown.
     */
    private Client mClient;

    private String mHostname;
    private int miPort;
    private String mPlayerName;
    private String mPassword;
    private String mGameName;

    private static final int MAX_WIDTH=800;
    private static final int MAX_HEIGHT=600;

    public static void main(String argv[]) 
    {
	new ClientApp(false);
    }

    public ClientApp(String hostname, int port, String playername, 
                     String password, String gameName)
    {
        super("Ronin");
        mHostname = hostname;
        miPort = port;
        mPlayerName = playername;
        mPassword = password;
        mGameName = gameName;
        (new Thread(this)).start();
    }

    public ClientApp(boolean fullscreen)
    {
        super("Ronin");
	Init(fullscreen);
    }

    /**
     * The login and join messages are sent before any screen exists. If opening the socket or
     * sending either message fails, the game goes on offline. This path always uses windowed mode.
     */
    public void run()
    {
        boolean fullscreen = false;
        MessageSocket sock = null;
        boolean bJoin = true;

        try
        {
            sock = new MessageSocket(mHostname, miPort);

            RoninSPMessage msg=new RoninSPMessage();
            msg.InitLogin(mPlayerName, mPassword, "x");
            sock.Put(msg);
            
            msg = new RoninSPMessage();
            msg.InitJoin(mGameName);
            sock.Put(msg);
        }
        catch(IOException e)
        {
            bJoin = false;
            // The game goes on offline, so a socket that opened is closed
            if(sock != null)
            {
                try
                {
                    sock.Close();
                }
                catch(IOException ee)
                {
                }
            }
        }

	Init(fullscreen);

        if(bJoin)
        {
            // The server's answers wait in the socket until the game screen exists
            mClient.AwaitGameScreen();
            mClient.mRoninSPClient = new RoninSPClient(sock, mClient);
        }
    }

    private void Init(boolean fullscreen)
    {
	// If a resource manager is already on the stack, as when an applet pushed one, only its frame
	// is updated. Otherwise a new manager is rooted at the ronin.res system property, or the
	// built-in default path, and runs on its own thread.
	if(ResourceManager.mRMStack.empty())
	{
	    GenericResourceManager rm = new GenericResourceManager(
						System.getProperty("ronin.res", "file:///C:/Ronin/Res/"), 
						true, this);
        
	    ResourceManager.PushRM(rm);

	    (new Thread(rm)).start();
	}
	else
	    ResourceManager.GetRM().SetFrame(this);

	if(fullscreen)
	{
	    // The owner must be showing, or the full-screen window never gets the keyboard focus.
	    show();
	    new ClientWindow(this, ResourceManager.GetRM());
	}
	else
	{
	    Dimension window_size = 
		Toolkit.getDefaultToolkit().getScreenSize();

	    // Caps the window at the screen size or 800 by 600, whichever is smaller: a 1024x768
	    // screen gives 800x600, while a 640x480 screen keeps 640x480.
	    if(window_size.width > MAX_WIDTH)
		window_size.width = MAX_WIDTH;
        
	    if(window_size.height > MAX_HEIGHT)
		window_size.height = MAX_HEIGHT;

	    reshape(0, 0, window_size.width, window_size.height);
	    setLayout(new GridLayout(1,1));
	    show();
	    layout();
	    toFront();
	    requestFocus();

	    Insets insets = insets();

	    // The client gets the inner area. An 800-wide frame with 4-pixel left and right insets
	    // gives a width of 792.
	    mClient = new Client(window_size.width-insets.left-insets.right, 
                                 window_size.height-insets.top-insets.bottom,
                                 this);
	}
    }

    /**
     * Shuts the client down on window close; the event is still passed on to Frame.
     */
    public boolean handleEvent(Event evt) 
    {
	if(evt.id == Event.WINDOW_DESTROY && mClient != null) 
	{
	    mClient.ShutDown();
	}
	return super.handleEvent(evt);
    }
}
