/*
 * Resolves image and sound names against one base URL, loading images with the AWT toolkit and
 * sounds with Applet.newAudioClip. URLs to be shown are printed to the shared print stream rather
 * than opened.
 */
package dravanor.util;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Loads resources relative to a base URL, outside any browser.
 */
public class GenericResourceManager extends ResourceManager {
	private URL mBase;
	private boolean mbSounds;
	private MediaTracker mTracker;

	public GenericResourceManager(String base, boolean bSounds, Frame frame) {
		super(frame);
		// A malformed base is reported and leaves mBase null, so later names are resolved with no
		// base.
		try {
			mBase=new URL(base);
		} catch (MalformedURLException e) {
			ExceptionManager.HandleException(e);
		}
		mbSounds=bSounds;
		mTracker=new MediaTracker(frame);
	}
	public MediaTracker GetMediaTracker() {
		return mTracker;
	}
	public URL GetResourceBase() {
		return mBase;
	}
	public void ShowURL(URL u) {
		GetPrintStream().println(u);
	}
	protected Image CreateImage(String imageName) throws MalformedURLException {
		return Toolkit.getDefaultToolkit().getImage(new URL(mBase, imageName));
	}
	protected AudioClip CreateSound(String soundName) throws MalformedURLException {
		// Null when sounds are turned off.
		return mbSounds ? Applet.newAudioClip(new URL(mBase, soundName)) : null;
	}
}
