package dravanor.io;

import dravanor.util.ExceptionHandler;

import java.io.IOException;

/**
 * Gets each message from a socket and executes it on the handler. When the socket fails or
 * closes, the exception goes to the handler if it is an ExceptionHandler, and the thread ends.
 */
public class MessageReceivingThread extends Thread {
	private Object mHandler;
	private MessageSocket mSocket;
	private volatile boolean mbShutDown;

	public MessageReceivingThread(Object handler, MessageSocket socket) {
		mHandler=handler;
		mSocket=socket;
	}
	public void run() {
		if (mSocket==null) {
			return;
		}
		try {
			for (;;) {
				mSocket.Get().Execute(mHandler);
			}
		} catch (Exception e) {
			if (!mbShutDown && mHandler instanceof ExceptionHandler) {
				((ExceptionHandler)mHandler).HandleException(e);
			}
		}
	}
	// ends the thread and closes its socket
	public void ShutDown() {
		mbShutDown=true;
		if (mSocket!=null) {
			try {
				mSocket.Close();
			} catch (IOException e) {
			}
		}
	}
}
