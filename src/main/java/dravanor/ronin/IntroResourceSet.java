/*
 * Lists the one intro screen image.
 */
package dravanor.ronin;

import dravanor.util.ResourceSet;

public class IntroResourceSet extends ResourceSet
{
    public IntroResourceSet()
    {
        AddImage("UI/Intro.gif");
    }
}
