/*
 * As the applet starts, it opens a message socket to the host that served the page on a fixed port
 * and starts the lobby with it. If the connection fails the socket is null, and the lobby runs
 * without net play. An applet resource manager is pushed and its thread started before the lobby
 * is created, and the resource sets are queued afterwards.
 */
package dravanor.ronin;

import dravanor.io.MessageSocket;
import dravanor.util.AppletResourceManager;
import dravanor.util.ResourceManager;

import java.applet.Applet;
import java.io.IOException;

public class RoninLobbyApplet extends Applet {
	public void init() {
		MessageSocket sock;

		try {
			String hostName=getDocumentBase().getHost();
			ResourceManager.GetPrintStream().println("RoninLobby hostname: "+hostName);
			sock=new MessageSocket(hostName, PORT);
		}
		catch(IOException e) {
			// RoninLobby treats a null socket as having no network.
			sock=null;
		}

		ResourceManager.PushRM(new AppletResourceManager(this, getDocumentBase()));
		new Thread(ResourceManager.GetRM()).start();
		new RoninLobby(sock, PORT);

		ResourceManager.GetRM().AddResources(new IntroResourceSet());
		ResourceManager.GetRM().AddResources(new UIResourceSet());
		ResourceManager.GetRM().AddResources(new MapResourceSet());
		ResourceManager.GetRM().AddResources(new CardResourceSet());
		ResourceManager.GetRM().AddResources(new BattleResourceSet());
	}

	private static final int PORT=112;
}
