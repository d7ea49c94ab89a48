/*
 * Sends player requests to the Ronin server as RoninSPMessages. Each message is written to a
 * MessageSocket and flushed right away. Replies are read on a MessageReceivingThread, which passes
 * them to the handler object given to the constructor. The second constructor gets the socket by
 * asking a ServiceClient for the "Ronin" service connection.
 */
package dravanor.ronin;

import dravanor.digs.ServiceClient;
import dravanor.io.MessageReceivingThread;
import dravanor.io.MessageSocket;
import dravanor.util.TimeoutException;
import dravanor.util.UninitializedException;

import java.io.IOException;
import java.net.UnknownHostException;

public class RoninSPClient {
	public RoninSPClient(MessageSocket socket, Object handler) {
		mSocket=socket;
		// The receiving thread starts at once, so the handler can get messages before the first
		// request is sent.
		mThread=new MessageReceivingThread(handler, mSocket);
		mThread.start();
	}

	public RoninSPClient(ServiceClient conn, Object handler)
	throws UnknownHostException, UninitializedException,
	IOException, TimeoutException {
		this(conn.GetServiceConnection(SERVICE_NAME), handler);
	}

	public void Login(String playerName)
	throws IOException {
		// The name also stands in as the password and the description, so the same name logs back
		// into the same account.
		Login(playerName, playerName, playerName);
		// a player found through the hub plays in the game named as the service
		RoninSPMessage m=new RoninSPMessage();
		m.InitJoin(SERVICE_NAME);
		mSocket.Put(m);
		mSocket.Flush();
	}

	public void Login(String playerName, String password, String description)
	throws IOException {
		RoninSPMessage m=new RoninSPMessage();
		m.InitLogin(playerName, password, description);
		mSocket.Put(m);
		mSocket.Flush();
	}

	public void Logout() throws IOException {
		RoninSPMessage m=new RoninSPMessage();
		m.InitLogout();
		mSocket.Put(m);
		mSocket.Flush();
	}

	public void AttackCastle(String castle, int armyID) throws IOException {
		RoninSPMessage m=new RoninSPMessage();
		m.InitAttack(castle, armyID);
		mSocket.Put(m);
		mSocket.Flush();
	}

	public void RelinquishCastle(String castle) throws IOException {
		RoninSPMessage m=new RoninSPMessage();
		m.InitRelinquish(castle);
		mSocket.Put(m);
		mSocket.Flush();
	}

	public void EndBattle(String castle, int victor) throws IOException {
		RoninSPMessage m=new RoninSPMessage();
		m.InitEndBattle(castle, victor);
		mSocket.Put(m);
		mSocket.Flush();
	}

	public void Speak(String text) throws IOException {
		RoninSPMessage m=new RoninSPMessage();
		m.InitChat(text);
		mSocket.Put(m);
		mSocket.Flush();
	}

	public void CreateGame(String game) throws IOException {
		RoninSPMessage m=new RoninSPMessage();
		// A new game is announced with "<new game>" as its state text.
		m.InitAnnounceGame(game, "<new game>");
		mSocket.Put(m);
		mSocket.Flush();
	}

	/**
	 * Only the receiving thread is shut down; the socket is not closed here.
	 */
	public void ShutDown() {
		mThread.ShutDown();
	}

	MessageSocket mSocket;
	MessageReceivingThread mThread;

	private static final String SERVICE_NAME = "Ronin";
}
