package dravanor.digs;

import dravanor.io.MessageSocket;
import dravanor.util.UpdateHandler;
import dravanor.util.UpdateThread;

import java.awt.Event;
import java.awt.Frame;
import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * A named service on a TCP port: each accepted connection goes to HandleConnection, on the
 * provider's accepting thread (run), which the subclass starts once it is ready. It can register
 * with hubs (AddParent) and show its state in a window.
 */
public abstract class ServiceProvider implements Runnable, UpdateHandler {
	public ServiceProvider(String name, String parent, int servicePort, boolean bNoWindow)
	throws SocketException, UnknownHostException {
		mName=name;
		miServicePort=servicePort;
		try {
			mServerSocket=new ServerSocket(servicePort);
		}
		catch(IOException e) {
			throw new SocketException(e.getMessage());
		}

		if (parent!=null) {
			int colon=parent.indexOf(':');
			try {
				AddParent(parent.substring(0, colon), Integer.parseInt(parent.substring(colon+1)));
			}
			catch(UnknownHostException e) {
				throw e;
			}
			catch(IOException e) {
				throw new SocketException(e.getMessage());
			}
		}

		if (!bNoWindow) {
			Frame frame=new Frame(name) {
				public boolean handleEvent(Event e) {
					if (e.id==Event.WINDOW_DESTROY)
						System.exit(0);
					return super.handleEvent(e);
				}
			};
			mStateText=new TextArea(25, 60);
			mStateText.setEditable(false);
			frame.add("Center", mStateText);
			frame.pack();
			frame.show();
			new UpdateThread(this, 1000).start();
		}
	}

	public abstract void HandleConnection(MessageSocket socket);

	public String GetStateString() {
		return mName+" on port "+miServicePort+"\n";
	}

	// registers this service's name and port with the hub at host:port
	public void AddParent(String host, int port) throws IOException {
		Socket hub=new Socket(host, port);
		try {
			OutputStream out=hub.getOutputStream();
			out.write(("REGISTER "+mName+" "+miServicePort+"\n").getBytes());
			out.flush();
			String reply=new BufferedReader(new InputStreamReader(hub.getInputStream())).readLine();
			if (!"OK".equals(reply))
				throw new IOException("Hub "+host+":"+port+" refused "+mName+": "+reply);
		}
		finally {
			hub.close();
		}
	}

	// refreshes the state window (UpdateThread)
	public void Update() {
		String s;
		try {
			s=GetStateString();
		}
		catch(RuntimeException e) {
			// a subclass's fields are set only after this constructor returns
			return;
		}
		if (!s.equals(mStateText.getText()))
			mStateText.setText(s);
	}

	public void run() {
		try {
			for(;;)
				HandleConnection(new MessageSocket(mServerSocket.accept()));
		}
		catch(IOException e) {
			System.err.println(mName+": stopped accepting: "+e);
		}
	}

	private String mName;
	private int miServicePort;
	private ServerSocket mServerSocket;
	private TextArea mStateText;
}
