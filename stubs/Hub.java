// A stand-in for the hub name service (another program): java stubs/Hub.java [port] (default 111).
// Lines "REGISTER name port" store name -> (registering peer's address, port) and get "OK";
// lines "LOOKUP name" get "AT address port" or "UNKNOWN".

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Hub {
	static Hashtable smServices=new Hashtable();

	public static void main(String args[]) throws Exception {
		ServerSocket server=new ServerSocket(args.length>0 ? Integer.parseInt(args[0]) : 111);
		System.out.println("Hub listening on port "+server.getLocalPort());
		for (;;) {
			final Socket s=server.accept();
			new Thread() {
				public void run() {
					Serve(s);
				}
			}.start();
		}
	}

	static void Serve(Socket s) {
		try {
			BufferedReader in=new BufferedReader(new InputStreamReader(s.getInputStream()));
			PrintWriter out=new PrintWriter(s.getOutputStream(), true);
			String line;
			while ((line=in.readLine())!=null) {
				StringTokenizer st=new StringTokenizer(line);
				String command=st.hasMoreTokens() ? st.nextToken() : "";
				String name=st.hasMoreTokens() ? st.nextToken() : "";
				if (command.equals("REGISTER") && st.hasMoreTokens()) {
					String where=s.getInetAddress().getHostAddress()+" "+st.nextToken();
					smServices.put(name, where);
					System.out.println("Registered "+name+" at "+where);
					out.println("OK");
				}
				else if (command.equals("LOOKUP")) {
					String where=(String)smServices.get(name);
					out.println(where==null ? "UNKNOWN" : "AT "+where);
				}
				else
					out.println("ERROR");
			}
			s.close();
		}
		catch (Exception e) {
			System.out.println("Hub: "+e);
		}
	}
}
