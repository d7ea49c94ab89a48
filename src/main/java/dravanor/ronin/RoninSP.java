/*
 * Runs the server that tracks logged-in players, games and open connections. Each accepted socket
 * becomes a RoninSPConnection, whose messages are read on its own MessageReceivingThread. A
 * player's id is their 1-based position in mPlayerList. Logging in with a known name requires the
 * same password. Game announcements and lobby chat go only to connections that have not joined a
 * game. main reads the service port, an optional -w flag and an optional hub host and port from
 * the command line.
 */
package dravanor.ronin;

import dravanor.digs.ServiceProvider;
import dravanor.io.Message;
import dravanor.io.MessageReceivingThread;
import dravanor.io.MessageSocket;
import dravanor.util.LinkedList;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**

  S E R V I C E   P R O V I D E R   F O R   R O N I N   P L A Y E R S   A N D   G A M E S

**/
public class RoninSP extends ServiceProvider {
	public RoninSP(String serviceProviderName, String parent, int servicePort,
	boolean bNoWindow)
	throws SocketException, UnknownHostException {
		super(serviceProviderName, parent, servicePort, bNoWindow);
		// the standing game that a player found through the hub joins
		mGameList.Add(new RoninSPGameRecord(NAME));
		// connections that came during the start wait in the server socket until the lists exist
		new Thread(this).start();
	}

	/**
	 * Lists each player on its own indented line, then appends every game record's state.
	 */
	public synchronized String GetStateString() {
		String s="Players logged in:\n";
		Enumeration e=mPlayerList.elements();
		for(;e.hasMoreElements();) {
			s=new StringBuffer(s)
				.append("     ")
				.append(e.nextElement().toString())
				.append("\n")
				.toString();
		}
		e=mGameList.GetEnumeration();
		for(;e.hasMoreElements();)
			s=new StringBuffer(s)
				.append(((RoninSPGameRecord)e.nextElement()).GetStateString())
				.toString();
		return s;
	}

	/**
	 * The connection is added to the list before its receiving thread starts, so it is already
	 * there for broadcasts when its first message arrives.
	 */
	public synchronized void HandleConnection(MessageSocket socket) {
		RoninSPConnection c;

		c=new RoninSPConnection(this, socket);
		mConnectionList.Add(c);

		new MessageReceivingThread(c, socket).start();
	}

	public synchronized void RemoveConnection(RoninSPConnection c) {
		mConnectionList.Remove(c);
	}

	/**
	 * Maps id 1 to element 0. An id of zero or less, or one beyond the list size, gives null.
	 */
	private RoninSPPlayerRecord GetPlayerRecord(int id) {
		if ((id<=0)||(id>mPlayerList.size()))
			return null;

		return (RoninSPPlayerRecord) mPlayerList.elementAt(id-1);
	}

	/**
	 * Does a linear search that compares names exactly; the first match wins.
	 */
	private synchronized RoninSPPlayerRecord GetPlayerRecord(String playerName) {
		Enumeration e=mPlayerList.elements();
		RoninSPPlayerRecord r;

		for(;e.hasMoreElements();) {
			r=(RoninSPPlayerRecord) e.nextElement();
			if (r.mName.equals(playerName)) {
				return r;
			}
		}

		return null;
	}

	/**
	 * An unknown name gets a new record with id size+1; for example, the third player gets id 3.
	 * Records are only ever appended, so an id stays equal to its position. A known name with a
	 * different password gives null.
	 */
	public synchronized RoninSPPlayerRecord Login(String playerName,
	String password, String description) {
		RoninSPPlayerRecord r=GetPlayerRecord(playerName);

		if (r==null) {
			r=new RoninSPPlayerRecord(playerName, password, description,
				mPlayerList.size()+1);
			mPlayerList.addElement(r);
		}
		else if (password.equals(r.mPassword)==false)
			return null;

		return r;
	}

	public synchronized RoninSPGameRecord GetGameRecord(String gameName) {
		Enumeration e=mGameList.GetEnumeration();
		RoninSPGameRecord g;

		for(;e.hasMoreElements();) {
			g=(RoninSPGameRecord) e.nextElement();
			if (g.mName.equals(gameName))
				return g;
		}
		return null;
	}

	/**
	 * Returns false without changes when the name is taken. Otherwise it adds the game and
	 * announces it to lobby clients.
	 */
	public synchronized boolean CreateGame(String gameName) throws IOException {
		RoninSPGameRecord g;
		RoninSPMessage message;

		g=GetGameRecord(gameName);
		if (g==null) {
			g=new RoninSPGameRecord(gameName);
			mGameList.Add(g);

			message=new RoninSPMessage();
			message.InitAnnounceGame(gameName, g.GetStateString());
			BroadcastToLobbyClients(message);

			return true;
		}

		return false;
	}

	/**
	 * A lobby client is a connection with no game. Send ignores I/O failures, so one broken
	 * connection does not stop the rest from receiving the message.
	 */
	public synchronized void BroadcastToLobbyClients(Message message) throws IOException {
		Enumeration e=mConnectionList.GetEnumeration();
		RoninSPConnection c;

		for(;e.hasMoreElements();) {
			c=(RoninSPConnection) e.nextElement();
			if (c.mGame==null)
				c.Send(message);
		}
	}

	/**
	 * Sends one announcement per player, then flushes once at the end.
	 */
	public void AnnounceAllPlayers(MessageSocket socket) throws IOException {
		Enumeration e=mPlayerList.elements();
		RoninSPPlayerRecord r;
		RoninSPMessage message;

		for(;e.hasMoreElements();) {
			r=(RoninSPPlayerRecord) e.nextElement();
			message=new RoninSPMessage();
			message.InitAnnouncePlayer(r.mName, r.mDescription);
			socket.Put(message);
		}

		socket.Flush();
	}

	public synchronized void AnnounceAllGames(MessageSocket socket) throws IOException {
		Enumeration e=mGameList.GetEnumeration();
		RoninSPGameRecord g;
		RoninSPMessage message;

		for(;e.hasMoreElements();) {
			g=(RoninSPGameRecord) e.nextElement();
			message=new RoninSPMessage();
			message.InitAnnounceGame(g.mName, g.GetStateString());
			socket.Put(message);
		}

		socket.Flush();
	}

	/**
	 * The chat is formatted as the name followed by the quoted text, such as guest: "hi", plus a
	 * newline.
	 */
	synchronized void HandleChat(RoninSPPlayerRecord player, String text)
	throws IOException {
		RoninSPMessage message=new RoninSPMessage();
		message.InitChat(new StringBuffer(player.mName)
			.append(": \"").append(text).append("\"\n").toString());
		BroadcastToLobbyClients(message);
	}

	/**
	 * Prints the usage and ends the process with status -1.
	 */
	private static void PrintUsage() {
		System.err.println("\nUsage: RoninSP [-w] <service port> [<hub hostname> <hub port>]\n");
		System.err.println(" [-w]           - show window");
		System.err.println(" <service port> - the TCP port through which to provide service to clients");
		System.err.println(" <hub hostname> - the hostname of a hub to connect to");
		System.err.println(" <hub port>     - the port being used by the hub");
		System.exit(-1);
	}

	public static void main(String args[]) {
		RoninSP ronin;

		// Any empty argument list stops here before args[0] is read.
		if ((args.length<1)||(args.length>4))
			PrintUsage();

		try {
			boolean bNoWindow=true;
			int arg=0;

			if (args[0].compareTo("-w")==0) {
				bNoWindow=false;
				arg=1;
			}

			// After an optional -w, either one argument (the port) or three (the port, the hub
			// host and the hub port) must remain. For example, "-w 5000 hubhost 6000" passes, but
			// "5000 hubhost" does not.
			if (((args.length-arg)!=1)&&((args.length-arg)!=3))
				PrintUsage();

			ronin=new RoninSP("Ronin", null, Integer.parseInt(args[arg]), bNoWindow);
			// The check uses the total count: "5000 hubhost 6000" has three arguments and adds a
			// hub parent, while "-w 5000" has two and does not.
			if (args.length>2)
				ronin.AddParent(args[arg+1], Integer.parseInt(args[arg+2]));
		}
		catch(Exception e) {
			System.err.println("Can't create RoninSP: "+e.getClass().getName()+": "+e.getMessage());
			System.exit(-1);
		}
	}

	private Vector mPlayerList=new Vector();
	private LinkedList mGameList=new LinkedList();
	private LinkedList mConnectionList=new LinkedList();
	private static final String NAME="Ronin";
}
