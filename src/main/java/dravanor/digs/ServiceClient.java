/*
 * Keeps one connection open to a hub and asks it where a named service listens, then opens a
 * MessageSocket to that host and port. The constructor connects and sets the read timeout,
 * GetServiceConnection sends one LOOKUP line and reads one reply line, and ShutDown closes the
 * connection.
 */
package dravanor.digs;

import dravanor.io.MessageSocket;
import dravanor.util.TimeoutException;
import dravanor.util.UninitializedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * Finds services through a hub: "LOOKUP name" is answered "AT address port" or "UNKNOWN".
 */
public class ServiceClient {
	public ServiceClient(String hubHost, int hubPort) throws IOException {
		mHub=new Socket(hubHost, hubPort);
		mHub.setSoTimeout(TIMEOUT);
		mIn=new BufferedReader(new InputStreamReader(mHub.getInputStream()));
		mOut=mHub.getOutputStream();
	}

	/**
	 * Synchronized so two threads can't mix their request and reply lines on the one connection.
	 */
	public synchronized MessageSocket GetServiceConnection(String name)
	throws UnknownHostException, UninitializedException, IOException, TimeoutException {
		String reply;

		mOut.write(("LOOKUP "+name+"\n").getBytes());
		mOut.flush();
		try {
			reply=mIn.readLine();
		}
		catch(InterruptedIOException e) {
			// TIMEOUT/1000 is integer division, so 30000 ms reads as 30.
			throw new TimeoutException("The hub did not answer within "+TIMEOUT/1000+" seconds.");
		}
		if (reply==null)
			throw new IOException("The hub closed the connection.");

		StringTokenizer st=new StringTokenizer(reply);
		// A reply led by anything but AT, such as UNKNOWN, means the name isn't registered.
		if (!st.nextToken().equals("AT"))
			throw new UninitializedException("No service named "+name+" is registered.");
		return new MessageSocket(st.nextToken(), Integer.parseInt(st.nextToken()));
	}

	public void ShutDown() {
		try {
			mHub.close();
		}
		catch(IOException e) {}
	}

	private Socket mHub;
	private BufferedReader mIn;
	private OutputStream mOut;
	private static final int TIMEOUT=30000;
}
