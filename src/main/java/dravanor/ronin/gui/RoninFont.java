/*
 * Creates the GUI's plain 12-point SansSerif font on first request and returns that same instance
 * afterwards; synchronization stops two first callers from each building one.
 */
package dravanor.ronin.gui;

import dravanor.gawk.VariableWidthFont;

import java.awt.Font;

/**
 * The game's one font, made on first use.
 */
public class RoninFont
{
    private static VariableWidthFont smNormal;

    public static synchronized VariableWidthFont GetNormal()
        {
            if(smNormal == null)
                {
                    smNormal = new VariableWidthFont(new Font("SansSerif", Font.PLAIN, 12));
                }
            return smNormal;
        }
}
