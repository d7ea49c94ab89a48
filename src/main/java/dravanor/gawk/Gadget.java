package dravanor.gawk;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Something drawn on a GuiCanvas. Coordinates passed in are the gadget's own; GetRect is in its
 * parent's.
 */
public interface Gadget
{
    Rectangle GetRect();
    void Paint(Graphics g);
    boolean MouseDown(int x, int y);
    boolean MouseMove(int x, int y);
    boolean KeyDown(int key);
    void SetGuiCanvas(GuiCanvas c);
}
