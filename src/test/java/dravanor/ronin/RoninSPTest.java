/*
 * Runs RoninSP servers on free local ports and talks to them with raw RoninSPMessage traffic or
 * through a Client. The tests cover logins, games, attacks, castle records, an owner who drops, a
 * hub lookup, and a connection made while the server starts. NetBattleTest also uses Get and
 * Await.
 */
package dravanor.ronin;

import static org.junit.jupiter.api.Assertions.*;

import dravanor.digs.ServiceClient;
import dravanor.io.Message;
import dravanor.io.MessageSocket;
import dravanor.util.UninitializedException;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class RoninSPTest {
	static Object Get(Object o, String field) throws Exception {
		// Only fields declared on RoninSPMessage itself are found, and setAccessible lets the test
		// read them whatever their access.
		Field f=RoninSPMessage.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(o);
	}

	// skips to the next RoninSPMessage of the type, or the next castle record when type is 0
	static Message Await(MessageSocket s, int type) throws Exception {
		// Loops until a message matches, so a message that never comes is ended only by the test's
		// timeout.
		for (;;) {
			Message m=s.Get();
			if (type==0 ? m instanceof RoninSPCastleRecord
				: m instanceof RoninSPMessage && ((Integer)Get(m, "miType")).intValue()==type)
				return m;
		}
	}

	static MessageSocket Send(MessageSocket s, RoninSPMessage m) throws Exception {
		s.Put(m);
		s.Flush();
		// Returned so the call can be chained into Await.
		return s;
	}

	// a server on a free port
	static int Serve() throws Exception {
		// Port 0 picks a free port, which is closed again so that RoninSP can bind it.
		ServerSocket free=new ServerSocket(0);
		int port=free.getLocalPort();
		free.close();
		new RoninSP("Ronin", null, port, true);
		return port;
	}

	@Test
	@Timeout(20)
	void CastleGoesToWinnerAndItsOwnerIsFoughtOverTheNet() throws Exception {
		int port=Serve();

		MessageSocket a=new MessageSocket("localhost", port), b=new MessageSocket("localhost", port);
		RoninSPMessage m=new RoninSPMessage();
		m.InitLogin("alice", "pw", "A");
		// Type 8 is the login reply; the IDs go out as 1, then 2, in login order.
		assertEquals(1, Get(Await(Send(a, m), 8), "miID"));
		m=new RoninSPMessage();
		m.InitLogin("bob", "pw", "B");
		assertEquals(2, Get(Await(Send(b, m), 8), "miID"));
		m=new RoninSPMessage();
		m.InitAnnounceGame("g", "<new game>");
		Send(a, m);
		// b also holds the standing game's announcement: join once "g" is announced
		while (!"g".equals(Get(Await(b, 11), "mText")))
			;
		m=new RoninSPMessage();
		m.InitJoin("g");
		Send(a, m);
		Send(b, m);

		m=new RoninSPMessage();
		m.InitAttack("Mibu", 5);
		// The type-7 reply repeats the castle and the 5 sent, while b gets Mibu's record marked as
		// under attack by player 1.
		Message alone=Await(Send(a, m), 7);
		assertEquals("Mibu", Get(alone, "mText"));
		assertEquals(5, Get(alone, "miID"));
		RoninSPCastleRecord r=(RoninSPCastleRecord)Await(b, 0);
		assertTrue(r.mbUnderAttack);
		assertEquals(1, r.miAttackerID);

		m=new RoninSPMessage();
		m.InitEndBattle("Mibu", 1);
		Send(a, m);
		// Ending the battle with winner 1 makes alice Mibu's owner in b's next record.
		assertEquals(1, ((RoninSPCastleRecord)Await(b, 0)).miOwnerID);

		m=new RoninSPMessage();
		m.InitAttack("Mibu", 9);
		// Mibu is owned now, so b's attack gets a type-6 reply carrying the owner's address, which
		// is loopback here.
		assertEquals("127.0.0.1",
			((java.net.InetAddress)Get(Await(Send(b, m), 6), "mAddress")).getHostAddress());

		assertEquals(2, ((RoninSPCastleRecord)Await(b, 0)).miAttackerID);

		// the owner drops without logging out: its castle is freed for the others
		a.Close();
		// Closing alice's socket without logging out yields a record with no owner and no attack.
		r=(RoninSPCastleRecord)Await(b, 0);
		assertEquals(0, r.miOwnerID);
		assertFalse(r.mbUnderAttack);
	}

	@Test
	@Timeout(20)
	void AChatBeforeLoginAndAnAttackOnACastleWhoseOwnerIsGoneKeepTheConnection() throws Exception {
		int port=Serve();

		MessageSocket a=new MessageSocket("localhost", port);
		RoninSPMessage m=new RoninSPMessage();
		m.InitChat("hello");
		// A chat before login must not cost the connection; the login after it still gets ID 1.
		Send(a, m);
		m=new RoninSPMessage();
		m.InitLogin("alice", "pw", "A");
		assertEquals(1, Get(Await(Send(a, m), 8), "miID"));
		m=new RoninSPMessage();
		m.InitJoin("Ronin");
		Send(a, m);
		m=new RoninSPMessage();
		m.InitAttack("Mibu", 5);
		Send(a, m);
		m=new RoninSPMessage();
		m.InitEndBattle("Mibu", 1);
		Send(a, m);
		// the connection goes on as another player: no connection is left to alice, who owns Mibu
		m=new RoninSPMessage();
		m.InitLogin("dave", "pw", "D");
		Send(a, m);
		m=new RoninSPMessage();
		m.InitAttack("Mibu", 9);
		Send(a, m);
		// Type-7 replies left over from the attack with 5 are skipped until the one for 9 arrives.
		Message alone=Await(a, 7);
		while (((Integer)Get(alone, "miID")).intValue()!=9)
			alone=Await(a, 7);
		assertEquals("Mibu", Get(alone, "mText"));
	}

	@Test
	@Timeout(30)
	void APlayerFoundThroughTheHubPlaysInTheStandingGame() throws Exception {
		ServerSocket free=new ServerSocket(0), free2=new ServerSocket(0);
		int hubPort=free.getLocalPort(), port=free2.getLocalPort();
		free.close();
		free2.close();
		Process hub=new ProcessBuilder(System.getProperty("java.home")+"/bin/java",
			"stubs/Hub.java", ""+hubPort).start();
		Client client=TestClient.Get();
		try {
			// Blocks until the hub prints its first byte, which it does once it is listening.
			hub.getInputStream().read();	// it prints once it listens
			new RoninSP("Ronin", null, port, true).AddParent("localhost", hubPort);
			ServiceClient sc=new ServiceClient("localhost", hubPort);
			try {
				// An unregistered name throws UninitializedException, which shows that the hub
				// answers lookups.
				sc.GetServiceConnection("Nobody");
				fail("found an unregistered service");
			} catch (UninitializedException e) {
			}
			// as the login frame's "Connect to Server" does
			client.HandleNewServiceClient(sc);
			client.mRoninSPClient.Login("carol");
			client.HandleAttackRequest(client.FindCastle("Ryu"), (Army)client.mPlayer.mArmies.Peek());
			// The test passes once the attack on Ryu has started a battle.
			while (!client.GetBattles().hasMoreElements())
				Thread.sleep(20);
		} finally {
			client.Reset();
			hub.destroy();
		}
	}

	@Test
	@Timeout(30)
	void AConnectionMadeWhileItStartsIsServed() throws Exception {
		ServerSocket free=new ServerSocket(0);
		final int port=free.getLocalPort();
		free.close();
		final MessageSocket early[]=new MessageSocket[1];
		// Retries until the server starts listening, so the connection lands while RoninSP is
		// still starting up.
		Thread dialer=new Thread() {
			public void run() {
				while (early[0]==null)
					try {
						early[0]=new MessageSocket("localhost", port);
					} catch (java.io.IOException e) {
					}
			}
		};
		dialer.start();
		new RoninSP("Ronin", null, port, false);	// its window takes a while to show
		dialer.join();
		RoninSPMessage m=new RoninSPMessage();
		m.InitLogin("erin", "pw", "E");
		// The early connection is served like any other, and its login gets ID 1.
		assertEquals(1, Get(Await(Send(early[0], m), 8), "miID"));
	}
}
