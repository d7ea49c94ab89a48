package dravanor.graphics;

import dravanor.util.IntegerMapping;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * Makes a recoloured copy of an image: each pixel's RGB goes through a mapping (alpha is kept),
 * then the flags are applied.
 */
public class ImageRemapper
{
	/** Tints the image blue. */
	public static final int BLUE = 1;

	public static Image Remap(Image image, IntegerMapping mapping, Frame frame, int iFlags)
	{
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);

		try
		{
			grabber.grabPixels();
		}
		catch (InterruptedException e)
		{
			return image;
		}

		int iWidth = grabber.getWidth();
		int iHeight = grabber.getHeight();
		int[] pixels = (int[])grabber.getPixels();

		for (int i = 0; i < pixels.length; i++)
		{
			int iAlpha = pixels[i] & 0xFF000000;
			int iRGB = pixels[i] & 0xFFFFFF;

			if (mapping != null)
			{
				iRGB = mapping.GetMapping(iRGB) & 0xFFFFFF;
			}

			if ((iFlags & BLUE) != 0)
			{
				// Halves red and green and lifts blue halfway to full.
				int r = (iRGB >> 16) / 2;
				int g = ((iRGB >> 8) & 0xFF) / 2;
				int b = ((iRGB & 0xFF) + 0xFF) / 2;
				iRGB = (r << 16) | (g << 8) | b;
			}

			pixels[i] = iAlpha | iRGB;
		}

		return Toolkit.getDefaultToolkit().createImage(
			new MemoryImageSource(iWidth, iHeight, pixels, 0, iWidth));
	}
}
