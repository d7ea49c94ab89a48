/*
 * Shows one image at the top left of its rect, with the rect sized to the image.
 */
package dravanor.gawk;

import java.awt.Graphics;
import java.awt.Image;

/**
 * An image at its own size.
 */
public class ImageGadget extends GenericGadget
{
    private Image mImage;

    public ImageGadget(Image image, int x, int y, int id)
    {
        super(x, y, 0, 0, id);
        SetImage(image);
    }

    public void SetImage(Image image)
    {
        mImage = image;
        // AWT gives -1 for a size not yet known, so an unloaded image leaves the size negative
        // until SetImage is called again.
        SetSize(image.getWidth(null), image.getHeight(null));
    }

    public void Paint(Graphics g)
    {
        g.drawImage(mImage, 0, 0, null);
    }
}
