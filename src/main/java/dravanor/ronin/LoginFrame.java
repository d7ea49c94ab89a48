/*
 * Builds the window in which a player picks a game server or chooses to play alone. The
 * server-port field starts from a port number read at startup, and blank fields fall back to the
 * defaults when the player connects. Connecting creates a ServiceClient for the chosen host and
 * port, hands it to the Client, and then logs in through the Client's RoninSPClient. Choosing to
 * play alone, or closing the window, hands the Client a null service client instead. The network
 * fields and the connect button exist only when the resource manager reports JDK 1.1
 * compatibility.
 */
package dravanor.ronin;

import dravanor.digs.ServiceClient;
import dravanor.graphics.FancyLabel;
import dravanor.graphics.FancyPanel;
import dravanor.graphics.OkDialog;
import dravanor.util.ResourceManager;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.TextField;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;

class LoginFrame extends Frame {
	LoginFrame(Client client) {
		super(NAME);

		// The port has to be known before the fields are built, because the server-port field is
		// filled with it.
		SetPort();
		mClient=client;

		setBackground(BG_COLOR);
		setForeground(FG_COLOR);
		setLayout(new GridLayout(1,1));
		mPanel=new FancyPanel("Ui/Wallpaper/blue.jpg");
		mPanel.setLayout(new FlowLayout());

		int h;
		// Without JDK 1.1 support the text fields and the connect button stay null, and the window
		// is sized smaller to fit only a message and the play-alone button.
		if (ResourceManager.GetRM().IsJDK11Compatible()) {
			mPanel.add(new FancyLabel("Server Name: "));
			mPanel.add(mHubName=new TextField(DEFAULT_HUB_NAME, 14));

			mPanel.add(new FancyLabel("Server Port: "));
			mPanel.add(mHubPort=new TextField(Integer.toString(miPort), 14));

			mPanel.add(new FancyLabel("Player Name: "));
			mPanel.add(mPlayerName=new TextField(DEFAULT_PLAYER_NAME, 14));

			mPanel.add(mPlayNetButton=new Button("Connect to Server"));
			h=H;
		}
		else {
			mPanel.add(new FancyLabel("Net play is not supported by your browser."));
			h=H_NO_NET;
		}

		mPanel.add(mPlayAloneButton=new Button("Play Alone"));
		add(mPanel);
		resize(W, h);
		show();
	}

//
// hack to get the port # out of the hub
//
	private void SetPort() {
		// A hubport.bin beside the resources is read as one big-endian int with readInt. A bad
		// URL, a missing file or a file shorter than four bytes raises an IOException, which falls
		// through to DEFAULT_HUB_PORT.
		try {
			URL url=new URL(ResourceManager.GetRM().GetResourceBase(),
				"hubport.bin");
			DataInputStream dis=new DataInputStream(url.openStream());
			try {
				miPort=dis.readInt();
			}
			finally {
				dis.close();
			}
			// This return skips the default, so the default is used only when the read fails.
			return;
		}
		catch(IOException e) {}

		miPort=DEFAULT_HUB_PORT;
	}

	public boolean action(Event event, Object arg) {
		OkDialog dialog;
		String hubName, portString, playerName;
		int port;

		// The frame is disposed before solo play starts, so the login window does not stay open
		// behind the game.
		if (event.target==mPlayAloneButton) {
			dispose();
			InitPlayAlone();
			return true;
		}

		else if (event.target==mPlayNetButton) {
			dialog=new OkDialog(this, "Finding Server...  (timeout after 30 seconds)", false, null);
			dialog.show();

			try {
				hubName=mHubName.getText();
				portString=mHubPort.getText();
				playerName=mPlayerName.getText();
				// Blank fields take defaults: an empty port uses miPort. A port such as "abc"
				// makes parseInt throw, which is caught below and reported as "Server not found."
				if (hubName.length()==0)
					hubName=DEFAULT_HUB_NAME;
				if (portString.length()==0)
					port=miPort;
				else
					port=Integer.parseInt(portString);
				if (playerName.length()==0)
					playerName=DEFAULT_PLAYER_NAME;
				System.out.println("goofy1");
				ServiceClient serviceClient=new ServiceClient(hubName, port);
				System.out.println("goofy2");
				// The service client is handed to the Client before Login, which goes through
				// mClient.mRoninSPClient.
				mClient.HandleNewServiceClient(serviceClient);
				System.out.println("goofy3");
				dialog.dispose();
				dispose();
				dialog=new OkDialog(this, "Connected to server.", true, null);
				mClient.mRoninSPClient.Login(playerName);
			}
			catch(Exception e) {
				mClient.HandleException(e);
				dialog.dispose();
				dialog=new OkDialog(this, "Server not found.", true, null);
			}
			return true;
		}

		// Returning false lets actions from other components continue to propagate.
		return false;
	}

	public boolean handleEvent(Event event) {
		// Closing the window is treated the same as pressing "Play Alone".
		if (event.id==Event.WINDOW_DESTROY) {
			dispose();
			InitPlayAlone();
			return true;
		}
		else
			return super.handleEvent(event);
	}

	/**
	 * A null service client is what tells the Client to start a game without a server, and a
	 * failure is passed to the Client's exception handler.
	 */
	private void InitPlayAlone() {
		try {
			mClient.HandleNewServiceClient(null);
		}
		catch(Exception e) {
			mClient.HandleException(e);
		}
	}

	private FancyPanel mPanel;
	private TextField mHubName;
	private TextField mHubPort;
	private TextField mPlayerName;
	private Button mPlayAloneButton;
	private Button mPlayNetButton;
	private Client mClient;
	/**
	 * Holds the port read from hubport.bin or DEFAULT_HUB_PORT, and is used when the port field is
	 * left blank.
	 */
	private int miPort;

	private final static String DEFAULT_HUB_NAME="hub.example";
	private final static int DEFAULT_HUB_PORT=111;
	private final static String DEFAULT_PLAYER_NAME="guest";
	private final static String NAME="Choose Ronin Server";
	private final static int W=240;
	private final static int H=165;
	private final static int H_NO_NET=100;
	private final static Color BG_COLOR=new Color(2, 30, 165);
	private final static Color FG_COLOR=Color.white;
}
