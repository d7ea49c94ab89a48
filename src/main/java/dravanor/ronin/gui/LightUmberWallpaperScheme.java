/*
 * Loads the light umber wallpaper tiles, a centre fill plus north, west and north-west edge
 * images, into the fields of the base wallpaper scheme. If an image URL is malformed, the
 * exception is passed to the exception manager and the remaining images are not loaded.
 */
package dravanor.ronin.gui;

import dravanor.gawk.WallpaperScheme;
import dravanor.util.ExceptionManager;
import dravanor.util.ResourceManager;

import java.net.MalformedURLException;

public class LightUmberWallpaperScheme extends WallpaperScheme
{
    public LightUmberWallpaperScheme()
        {
            ResourceManager rm;
            
            try
                {
                    rm = ResourceManager.GetRM();
                    mCenter = rm.GetImage("UI/Wallpaper/umberhi.gif", true);
                    mN = rm.GetImage("UI/Wallpaper/umberhiN.gif", true);
                    mW = rm.GetImage("UI/Wallpaper/umberhiW.gif", true);
                    mNW = rm.GetImage("UI/Wallpaper/umberhiNW.gif", true);
                } catch (MalformedURLException e)
                {
                    ExceptionManager.HandleException(e);
                }
        }

}
