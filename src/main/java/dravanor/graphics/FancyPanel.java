package dravanor.graphics;

import dravanor.util.ExceptionManager;
import dravanor.util.ResourceManager;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.net.MalformedURLException;

/**
 * Panel that tiles a wallpaper image from the ResourceManager behind its components.
 */
public class FancyPanel extends Panel
{
	private Image mWallpaper;

	public FancyPanel(String sImageName)
	{
		try
		{
			mWallpaper = ResourceManager.GetRM().GetImage(sImageName);
		}
		catch (MalformedURLException e)
		{
			ExceptionManager.HandleException(e);
		}
	}

	public void paint(Graphics g)
	{
		int iWidth = (mWallpaper == null) ? -1 : mWallpaper.getWidth(this);
		int iHeight = (mWallpaper == null) ? -1 : mWallpaper.getHeight(this);

		if (iWidth > 0 && iHeight > 0)
		{
			for (int y = 0; y < size().height; y += iHeight)
			{
				for (int x = 0; x < size().width; x += iWidth)
				{
					g.drawImage(mWallpaper, x, y, this);
				}
			}
		}

		// Paints the lightweight children (FancyLabels) over the wallpaper.
		super.paint(g);
	}
}
