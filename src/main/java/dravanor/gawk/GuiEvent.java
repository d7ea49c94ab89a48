/*
 * Carries an event type tested against listener masks; BUTTON_PRESS, bit 128, is the one type
 * defined here.
 */
package dravanor.gawk;

public class GuiEvent
{
    public static final int BUTTON_PRESS = 128;

    private int miType;

    public GuiEvent(int iType)
    {
        miType = iType;
    }

    public int GetType()
    {
        return miType;
    }

    public boolean IsButtonPress()
    {
        return miType == BUTTON_PRESS;
    }
}
