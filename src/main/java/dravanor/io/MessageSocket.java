package dravanor.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Hashtable;

/**
 * Carries Messages over a TCP socket. A message travels as its class ID and its packed body; the
 * first time an ID goes out on a socket it is sent negated and followed by the class name, and
 * the receiver keeps the name for that ID.
 */
public class MessageSocket {
	private Socket mSocket;
	private OutputStream mOut;
	private DataInputStream mIn;
	// IDs already named to the peer (Integer -> Boolean)
	private Hashtable mSentIDs=new Hashtable();
	// classes the peer has named (Integer -> Class)
	private Hashtable mReceivedClasses=new Hashtable();

	// a null or empty host is this machine
	public MessageSocket(String host, int port) throws IOException {
		this(new Socket((host==null || host.length()==0) ? "localhost" : host, port));
	}
	public MessageSocket(Socket socket) throws IOException {
		mSocket=socket;
		mOut=socket.getOutputStream();
		mIn=new DataInputStream(new BufferedInputStream(socket.getInputStream()));
	}
	// writes the whole message to the socket at once
	public synchronized void Put(Message message) throws IOException {
		ByteArrayOutputStream bytes=new ByteArrayOutputStream();
		DataOutputStream out=new DataOutputStream(bytes);
		Integer id=new Integer(message.AssignClassID());

		if (mSentIDs.get(id)==null) {
			out.writeInt(-id.intValue());
			out.writeUTF(message.getClass().getName());
			mSentIDs.put(id, Boolean.TRUE);
		} else {
			out.writeInt(id.intValue());
		}
		message.PackMe(out);
		out.flush();
		mOut.write(bytes.toByteArray());
	}
	public synchronized void Flush() throws IOException {
		mOut.flush();
	}
	// blocks until a whole message has arrived
	public Message Get() throws IOException {
		synchronized (mIn) {
			int iID=mIn.readInt();
			Message message;

			if (iID<0) {
				iID=-iID;
				String name=mIn.readUTF();
				try {
					mReceivedClasses.put(new Integer(iID), Class.forName(name));
				} catch (ClassNotFoundException e) {
					throw new IOException("Unknown message class "+name);
				}
			}
			Class c=(Class)mReceivedClasses.get(new Integer(iID));
			if (c==null) {
				throw new IOException("Unknown message class ID "+iID);
			}
			try {
				message=(Message)c.newInstance();
			} catch (Exception e) {
				throw new IOException("Can't make a "+c.getName()+": "+e);
			}
			message.UnPackMe(mIn);
			return message;
		}
	}
	public void Close() throws IOException {
		mSocket.close();
	}
	// the peer's address
	public InetAddress GetInetAddress() {
		return mSocket.getInetAddress();
	}
}
