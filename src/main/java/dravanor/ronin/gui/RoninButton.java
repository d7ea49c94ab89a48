/*
 * Builds a roll-over button from the shared normal and lit button images in the game font. If
 * either image URL is malformed, the error goes to the exception handler and that image reaches
 * the RollOverGadget as null.
 */
package dravanor.ronin.gui;

import dravanor.gawk.RollOverGadget;
import dravanor.util.ExceptionManager;
import dravanor.util.ResourceManager;

import java.awt.Image;
import java.net.MalformedURLException;

/**
 * Makes the game's buttons from the UI button images.
 */
public class RoninButton
{
    public static RollOverGadget Create(int x, int y, int id, String label)
        {
            Image normal = null, lit = null;

            try
                {
                    normal = ResourceManager.GetRM().GetImage("UI/Button.gif", true);
                    lit = ResourceManager.GetRM().GetImage("UI/ButtonLit.gif", true);
                } catch (MalformedURLException e)
                {
                    ExceptionManager.HandleException(e);
                }
            return new RollOverGadget(x, y, id, normal, lit, label, RoninFont.GetNormal());
        }
}
