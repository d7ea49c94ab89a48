/*
 * Borderless full-screen window owned by a frame. It sizes itself to the screen, fills it with a
 * Client, then opens a LoginFrame for that client.
 */
package dravanor.ronin;

import dravanor.util.ResourceManager;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;

public class ClientWindow extends Window 
{
    Client mClient;

    public ClientWindow(Frame parent, ResourceManager rm)
    {
        super(parent);

	Dimension window_size = Toolkit.getDefaultToolkit().getScreenSize();
	resize(window_size.width, window_size.height);
	setLayout(new GridLayout(1, 1));
	mClient = new Client(window_size.width, window_size.height, this);
	show();
	reshape(0, 0, window_size.width, window_size.height);
	toFront();
	requestFocus();

        new LoginFrame(mClient);
    }

    /**
     * Pressing q shuts the client down; any other key is left unhandled by returning false.
     */
    public boolean keyDown(Event evt, int key) 
    {
        if (key == 'q') 
	{
	    mClient.ShutDown();
            return true;
        }
        return false;
    }
}
