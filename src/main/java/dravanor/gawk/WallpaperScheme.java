package dravanor.gawk;

import java.awt.Graphics;
import java.awt.Image;

/**
 * Tiles mCenter over a rect, then its N and W edges and the NW corner. Subclasses set the images.
 */
public class WallpaperScheme
{
    protected Image mCenter;
    protected Image mN;
    protected Image mW;
    protected Image mNW;

    public void Paint(Graphics g, int x, int y, int w, int h)
    {
        Tile(g, mCenter, x, y, w, h);
        Tile(g, mN, x, y, w, mN.getHeight(null));
        Tile(g, mW, x, y, mW.getWidth(null), h);
        g.drawImage(mNW, x, y, null);
    }

    /**
     * Repeats the image over the rect, clipped to it. An image not loaded yet has no size and
     * draws nothing.
     */
    static void Tile(Graphics g, Image image, int x, int y, int w, int h)
    {
        int iw = image.getWidth(null);
        int ih = image.getHeight(null);

        if(iw <= 0 || ih <= 0)
            return;
        Graphics cg = g.create(x, y, w, h);
        for(int ty = 0; ty < h; ty += ih)
            for(int tx = 0; tx < w; tx += iw)
                cg.drawImage(image, tx, ty, null);
        cg.dispose();
    }
}
