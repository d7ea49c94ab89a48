/*
 * A ResourceManager backed by an applet. Images and sounds load through the applet relative to the
 * document base, documents open through the applet context, and a MediaTracker on the applet is
 * exposed for waiting on images. The superclass receives the nearest enclosing Frame.
 */
package dravanor.util;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Loads resources through an applet, relative to its document base.
 */
public class AppletResourceManager extends ResourceManager {
	private Applet mApplet;
	private URL mBase;
	private MediaTracker mTracker;

	public AppletResourceManager(Applet applet, URL documentBase) {
		super(FindFrame(applet));
		mApplet=applet;
		mBase=documentBase;
		mTracker=new MediaTracker(applet);
	}
	// the Frame that encloses the applet, or null
	private static Frame FindFrame(Component c) {
		while (c!=null && !(c instanceof Frame)) {
			c=c.getParent();
		}
		return (Frame)c;
	}
	public MediaTracker GetMediaTracker() {
		return mTracker;
	}
	public URL GetResourceBase() {
		return mBase;
	}
	public void ShowURL(URL u) {
		mApplet.getAppletContext().showDocument(u);
	}
	protected Image CreateImage(String imageName) throws MalformedURLException {
		// Applet.getImage returns at once and loads lazily; callers wait through the MediaTracker.
		return mApplet.getImage(mBase, imageName);
	}
	protected AudioClip CreateSound(String soundName) throws MalformedURLException {
		return mApplet.getAudioClip(mBase, soundName);
	}
}
