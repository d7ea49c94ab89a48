package dravanor.ronin;

import dravanor.io.MessageSocket;
import dravanor.util.ExceptionManager;
import dravanor.util.Lobby;

import java.awt.Window;
import java.io.IOException;

/**

  L A U N C H E R   T O   J O I N   R O N I N   G A M E S

**/
public class RoninLobby extends Lobby {

	public RoninLobby(MessageSocket socket, int port) {
		super("Ronin Lobby", (socket==null), "The Ronin server was not found.");
		miPort=port;
		mbNoNet=(socket==null);
		if (socket!=null) mHostname=socket.GetInetAddress().getHostAddress();
		mRoninSPClient=new RoninSPClient(socket, this);
	}

/**
 * when the user logs in...
 * @param playerName the player name they're logging in as
 * @param password the password associated with this account
 * @param description what to display to others
**/
	public void Login(String playerName, String password, String description) {
		mPlayerName=playerName;
		mPassword=password;
		try {
			mRoninSPClient.Login(playerName, password, description);
		}
		catch(IOException e) {
			ExceptionManager.HandleException(e);
		}
	}

/**
 * when a user creates a new game
 * @param game the name of the new game
**/
	public void CreateGame(String game) {
		try {
			mRoninSPClient.CreateGame(game);
		}
		catch(IOException e) {
			ExceptionManager.HandleException(e);
		}
	}

/**
 * when a user sends a chat message
 * @param text body of chat message
**/
	public void SendChat(String text) {
		try {
			mRoninSPClient.Speak(text);
		}
		catch(IOException e) {
			ExceptionManager.HandleException(e);
		}
	}

/**
 * user joins a game
 * @param game name of the game to join
**/
	public void JoinGame(String game) {
		if (mbJoined==false) {
			Window client;
			if (game==null) {
				client=new ClientApp(false);
			}
			else {
				client=new ClientApp(mHostname, miPort, mPlayerName, mPassword, game);
			}
			client.toFront();
			mbJoined=true;
		}
		else {
			ShowMessage("You have already joined a game!");
		}
	}

	private String mHostname;
	private String mPlayerName;
	private String mPassword;
	private RoninSPClient mRoninSPClient;
	private boolean mbNoNet;
	private boolean mbJoined;
	private int miPort;
}
