/*
 * A button sized to its normal image: it shows the lit image while the pointer is inside, draws
 * its label centred on top, and sends BUTTON_PRESS to its listeners on every click.
 */
package dravanor.gawk;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A button: the lit image while the mouse is over it, the label centred on top. A press sends a
 * BUTTON_PRESS event.
 */
public class RollOverGadget extends GenericGadget
{
    private Image mNormal;
    private Image mLit;
    private String mLabel;
    private VariableWidthFont mFont;
    private boolean mbLit;

    public RollOverGadget(int x, int y, int id, Image normal, Image lit, String label,
                          VariableWidthFont font)
    {
        super(x, y, normal.getWidth(null), normal.getHeight(null), id);
        mNormal = normal;
        mLit = lit;
        mLabel = label;
        mFont = font;
    }

    public void Paint(Graphics g)
    {
        g.drawImage(mbLit ? mLit : mNormal, 0, 0, null);
        g.setColor(Color.black);
        mFont.DrawString(g, mLabel, (miWidth - mFont.GetStringWidth(mLabel)) / 2,
                         (miHeight - mFont.GetHeight()) / 2);
    }

    public boolean MouseMove(int x, int y)
    {
        // Collage passes moves to every child, so a pointer outside gives coordinates out of range
        // and unlights the button; the result says whether the pointer is over it.
        mbLit = x >= 0 && y >= 0 && x < miWidth && y < miHeight;
        return mbLit;
    }

    public boolean MouseDown(int x, int y)
    {
        SendEvent(new GuiEvent(GuiEvent.BUTTON_PRESS));
        // Always true, so the click counts as handled.
        return true;
    }
}
