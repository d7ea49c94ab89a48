/*
 * Sends two Message subclasses over a pair of MessageSockets on loopback and reads them back. It
 * checks that each class gets its own class ID, that strings and addresses survive the trip in
 * order, and that Get fails once the peer has closed.
 */
package dravanor.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class MessageSocketTest {
	public static class Named extends Message {
		/**
		 * Each subclass holds its ID here and is given it through SetClassID; the test only checks
		 * that the two IDs differ once both classes have been sent.
		 */
		static int smiClassID;
		public String mName;
		public InetAddress mAddress;
		protected int GetClassID() { return smiClassID; }
		protected void SetClassID(int i) { smiClassID=i; }
		public void Execute(Object o) {}
		protected void PackMe(DataOutputStream out) throws IOException {
			PackString(mName, out);
			PackInetAddress(mAddress, out);
		}
		protected void UnPackMe(DataInputStream in) throws IOException {
			mName=UnpackString(in);
			mAddress=UnpackInetAddress(in);
		}
	}

	public static class Counted extends Message {
		static int smiClassID;
		public int miCount;
		protected int GetClassID() { return smiClassID; }
		protected void SetClassID(int i) { smiClassID=i; }
		public void Execute(Object o) {}
		protected void PackMe(DataOutputStream out) throws IOException { out.writeInt(miCount); }
		protected void UnPackMe(DataInputStream in) throws IOException { miCount=in.readInt(); }
	}

	@Test
	@Timeout(10)
	void TwoMessageClassesInterleavedRoundTrip() throws Exception {
		ServerSocket server=new ServerSocket(0);
		MessageSocket out=new MessageSocket("", server.getLocalPort());
		// The outgoing connection already waits in the backlog, so accept returns at once.
		MessageSocket in=new MessageSocket(server.accept());

		for (int i=0;i<3;i++) {
			Named n=new Named();
			n.mName="castle "+i;
			n.mAddress=InetAddress.getByName("127.0.0."+(i+1));
			out.Put(n);
			Counted c=new Counted();
			c.miCount=i;
			out.Put(c);
		}
		assertNotEquals(Named.smiClassID, Counted.smiClassID);
		for (int i=0;i<3;i++) {
			Named n=(Named)in.Get();
			assertEquals("castle "+i, n.mName);
			assertEquals("127.0.0."+(i+1), n.mAddress.getHostAddress());
			// Messages come back in the order they were put, with Named and Counted alternating.
			assertEquals(i, ((Counted)in.Get()).miCount);
		}
		out.Close();
		// Once the sending side closes, Get must throw IOException rather than return a message.
		try {
			in.Get();
			fail("Get after the peer closed");
		} catch (IOException e) {
		}
		server.close();
	}
}
