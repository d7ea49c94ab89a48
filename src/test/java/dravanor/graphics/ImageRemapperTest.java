/*
 * Checks image remapping through a ResourceManager whose image loader returns the same two-pixel
 * image whatever the name, so each test can compare exact ARGB output.
 */
package dravanor.graphics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import dravanor.util.ResourceManager;
import dravanor.util.SparseIntegerMapping;

import java.applet.AudioClip;
import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.net.URL;

import org.junit.jupiter.api.Test;

class ImageRemapperTest
{
	// A yellow half-transparent pixel and a grey opaque one.
	private static final int[] PIXELS = { 0x80FFFF00, 0xFF808080 };

	private static ResourceManager NewRM()
	{
		return new ResourceManager(null)
		{
			public MediaTracker GetMediaTracker() { return new MediaTracker(new Canvas()); }
			public URL GetResourceBase() { return null; }
			public void ShowURL(URL u) {}
			protected AudioClip CreateSound(String s) { return null; }
			protected Image CreateImage(String s)
			{
				// Each image gets its own copy of PIXELS, so the image never shares the test's
				// array.
				return Toolkit.getDefaultToolkit().createImage(
					new MemoryImageSource(2, 1, (int[])PIXELS.clone(), 0, 2));
			}
		};
	}

	private static int[] Pixels(Image image) throws InterruptedException
	{
		// With forceRGB true the pixels come back in the default ARGB model, which is what the
		// literals in the assertions use.
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, 2, 1, true);
		grabber.grabPixels();
		return (int[])grabber.getPixels();
	}

	@Test
	void EnemyColourMapTurnsYellowRedKeepingAlpha() throws Exception
	{
		SparseIntegerMapping map = new SparseIntegerMapping();
		// The mapping is on RGB only: yellow becomes red and the pixel's 0x80 alpha is kept, while
		// grey has no mapping and stays as it was.
		map.AddMapping(0xFFFF00, 0xFF0000);

		Image image = NewRM().GetRemappedImage("Characters/Ninja.gif", map);

		assertArrayEquals(new int[] { 0x80FF0000, 0xFF808080 }, Pixels(image));
	}

	@Test
	void BlueFlagWithoutMappingTintsBlue() throws Exception
	{
		Image image = NewRM().GetRemappedImage("Tiles/grass.gif", null, ImageRemapper.BLUE);

		// The half-transparent yellow pixel turns grey 7F with its alpha kept, and the opaque grey
		// one turns to 40,40,BF.
		assertArrayEquals(new int[] { 0x807F7F7F, 0xFF4040BF }, Pixels(image));
	}
}
