/*
 * Registers the interface's wallpaper, border and button images by path with the inherited
 * ResourceSet, one AddImage call each, when constructed.
 */
package dravanor.ronin;

import dravanor.util.ResourceSet;

public class UIResourceSet extends ResourceSet
{
    public UIResourceSet()
    {
        AddImage("UI/Wallpaper/blue.jpg");
        AddImage("UI/Wallpaper/umberhi.gif");
        AddImage("UI/Wallpaper/umberhiN.gif");
        AddImage("UI/Wallpaper/umberhiW.gif");
        AddImage("UI/Wallpaper/umberhiNW.gif");
        AddImage("UI/Border/marble.gif");
        AddImage("UI/Button.gif");
        AddImage("UI/ButtonLit.gif");
    }
}
