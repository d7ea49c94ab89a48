package dravanor.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;

/**
 * The unit a MessageSocket carries. Each subclass keeps its class ID in a static of its own
 * (0 until the first of its messages is sent) and needs a public no-argument constructor, as the
 * receiver makes instances by class name.
 */
public abstract class Message {
	private static int smiLastClassID;

	protected abstract int GetClassID();
	protected abstract void SetClassID(int iID);
	public abstract void Execute(Object recipient) throws IOException;
	protected abstract void PackMe(DataOutputStream out) throws IOException;
	protected abstract void UnPackMe(DataInputStream in) throws IOException;

	// gives this message's class the next ID the first time one of its messages is sent
	final int AssignClassID() {
		synchronized (Message.class) {
			if (GetClassID()==0) {
				SetClassID(++smiLastClassID);
			}
			return GetClassID();
		}
	}

	public static void PackString(String s, DataOutputStream out) throws IOException {
		out.writeUTF(s);
	}
	public static String UnpackString(DataInputStream in) throws IOException {
		return in.readUTF();
	}
	public static void PackInetAddress(InetAddress address, DataOutputStream out)
	throws IOException {
		out.writeUTF(address.getHostAddress());
	}
	public static InetAddress UnpackInetAddress(DataInputStream in) throws IOException {
		return InetAddress.getByName(in.readUTF());
	}
}
