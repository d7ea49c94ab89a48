/*
 * Lists the card images for the same seven character names as the battle figures.
 */
package dravanor.ronin;

import dravanor.util.ResourceSet;

public class CardResourceSet extends ResourceSet
{
    public CardResourceSet()
    {
        AddImage("Cards/archer.gif");
        AddImage("Cards/daimyo.gif");
        AddImage("Cards/guard.gif");
        AddImage("Cards/ninja.gif");
        AddImage("Cards/samurai.gif");
        AddImage("Cards/scout.gif");
        AddImage("Cards/zenarcher.gif");
    }
}
