package dravanor.ronin;

import dravanor.io.Message;
import dravanor.io.MessageSocket;
import dravanor.util.ExceptionHandler;
import dravanor.util.ExceptionManager;

import java.io.IOException;

class RoninSPConnection implements ExceptionHandler {
	RoninSPConnection(RoninSP sp, MessageSocket socket) {
		mSP=sp;
		mSocket=socket;
	}

	public void Login(String playerName, String password, String description)
	throws IOException {
		mPlayer=mSP.Login(playerName, password, description);
		RoninSPMessage m=new RoninSPMessage();
		if (mPlayer==null)
			m.InitText("The account already exists with a different password!");
		else
			m.InitReportID(mPlayer.miID);
		mSocket.Put(m);
		if (mPlayer!=null) {
			m=new RoninSPMessage();
			m.InitAnnouncePlayer(playerName, mPlayer.mDescription);
			mSP.BroadcastToLobbyClients(m);
			mSP.AnnounceAllPlayers(mSocket);
			mSP.AnnounceAllGames(mSocket);
		}
		mSocket.Flush();
	}

	public void Logout() throws IOException {
		if (mSocket!=null) {
			try {
				mSocket.Close();
			}
			catch(IOException e) {}
			mSocket=null;
		}
		if (mGame!=null)
			mGame.HandleLogout(this);
		mSP.RemoveConnection(this);
	}

	public void CreateGame(String gameName) throws IOException {
		if (mSP.CreateGame(gameName)==false) {
			RoninSPMessage m=new RoninSPMessage();
			m.InitText(new StringBuffer("The game \"")
				.append(gameName).append("\" already exists!").toString());
			mSocket.Put(m);
			mSocket.Flush();
		}
	}

	public void JoinGame(String gameName) throws IOException {
		mGame=mSP.GetGameRecord(gameName);
		if (mGame!=null) mGame.Join(this);
	}

	public void HandleChat(String text) throws IOException {
		// chat needs a player's name, so it waits for a login that succeeds
		if (mPlayer==null)
			return;
		if (mGame==null)
			mSP.HandleChat(mPlayer, text);
		else
			mGame.HandleChat(mPlayer, text);
	}

	/**
	 * Puts and flushes the message for a broadcast. A connection being logged out has no socket,
	 * and one whose socket fails is logged out by its own receiving thread, so neither stops the
	 * broadcast.
	 */
	void Send(Message message) {
		MessageSocket socket=mSocket;

		if (socket!=null) {
			try {
				socket.Put(message);
				socket.Flush();
			}
			catch(IOException e) {}
		}
	}

	public void HandleException(Exception e) {
		try {
			if (mSocket!=null)
				Logout();
		}
		catch(IOException ee) {
			ExceptionManager.HandleException(ee);
		}
	}

	RoninSP mSP;
	RoninSPPlayerRecord mPlayer;
	RoninSPGameRecord mGame;
	MessageSocket mSocket;
}
