/*
 * Paints a frame of one depth by tiling one image into top, bottom, left and right bands, and
 * every inset getter returns that same depth.
 */
package dravanor.gawk;

import java.awt.Graphics;
import java.awt.Image;

/**
 * A border of one image tiled in four bands of equal depth.
 */
public class BorderScheme
{
    private Image mImage;
    private int miInset;

    public BorderScheme(Image image, int iInset)
    {
        mImage = image;
        miInset = iInset;
    }

    public int GetTopInset()
    {
        return miInset;
    }

    public int GetLeftInset()
    {
        return miInset;
    }

    public int GetRightInset()
    {
        return miInset;
    }

    public int GetBottomInset()
    {
        return miInset;
    }

    public void Paint(Graphics g, int x, int y, int w, int h)
    {
        WallpaperScheme.Tile(g, mImage, x, y, w, miInset);
        WallpaperScheme.Tile(g, mImage, x, y + h - miInset, w, miInset);
        // The side bands run the full height, so the corners are tiled a second time over the top
        // and bottom bands.
        WallpaperScheme.Tile(g, mImage, x, y, miInset, h);
        WallpaperScheme.Tile(g, mImage, x + w - miInset, y, miInset, h);
    }
}
