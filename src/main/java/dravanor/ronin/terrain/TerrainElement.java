/*
 * Describes one kind of battlefield cell: its name, a lazily loaded image, a blue-remapped variant
 * and a traversal mask. The constructor fills the passive order list with a Traverse that carries
 * the mask. For the element named "aquaduct" it also adds a bare Bash Aquaduct order, so a lookup
 * by name on the list can find either order. The name-and-mask constructor builds the image path
 * from the name.
 */
package dravanor.ronin.terrain;

import dravanor.graphics.ImageRemapper;
import dravanor.ronin.order.Order;
import dravanor.ronin.order.OrderList;
import dravanor.ronin.order.RespondToTerrain;
import dravanor.ronin.order.Traverse;
import dravanor.util.ExceptionManager;
import dravanor.util.ResourceManager;

import java.awt.Image;
import java.net.MalformedURLException;

/**
 * One kind of battlefield cell: a name, an image and the traversal mask (1 foot, 2 water, 8
 * burnable) that its passive Traverse order carries. Without a mask nothing may enter.
 */
public class TerrainElement
{
    private String mName;
    private String mImageName;
    private Image mImage;
    private int miMask;
    private OrderList mPassiveOrders = new OrderList();

    public TerrainElement(String name, String image)
        {
            this(name, image, 0);
        }

    public TerrainElement(String name, String image, int mask)
        {
            mName = name;
            mImageName = image;
            miMask = mask;
            mPassiveOrders.Add(new Traverse(mask));
            // Only the intact aquaduct can be bashed.
            if(name.equals("aquaduct"))
                mPassiveOrders.Add(new Order(RespondToTerrain.BASH_AQUADUCT));
        }

    public TerrainElement(String name, int mask)
        {
            // For example, the name "grass" loads "Tiles/grass.gif".
            this(name, "Tiles/" + name + ".gif", mask);
        }

    public String GetName()
        {
            return mName;
        }

    public Image GetImage()
        {
            // The first call loads and caches the image; after a malformed URL mImage stays null,
            // so later calls try again.
            if(mImage == null)
                try
                    {
                        mImage = ResourceManager.GetRM().GetImage(mImageName);
                    } catch (MalformedURLException e)
                    {
                        ExceptionManager.HandleException(e);
                    }
            return mImage;
        }

    public Image GetBlueImage()
        {
            try
                {
                    // Not cached; every call asks the resource manager again and returns null on a
                    // malformed URL.
                    return ResourceManager.GetRM().GetRemappedImage(mImageName, null, ImageRemapper.BLUE);
                } catch (MalformedURLException e)
                {
                    ExceptionManager.HandleException(e);
                    return null;
                }
        }

    public OrderList GetPassiveOrderList()
        {
            // Returns the live list, so anything added to it applies to every cell that uses this
            // element.
            return mPassiveOrders;
        }

    public int GetTraversalMask()
        {
            return miMask;
        }
}
