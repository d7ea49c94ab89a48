/*
 * Checks gadget layout and click routing: a Collage growing around its children and passing a
 * click to the topmost child hit, a GuiCanvas sending clicks to its top dialog, and a LabelGadget
 * wrapping text into lines.
 */
package dravanor.gawk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

class GawkTest
{
    /** Takes every click and remembers the last. */
    static class Spot extends GenericGadget
    {
        Point mClick;

        Spot(int x, int y, int w, int h)
        {
            super(x, y, w, h, 0);
        }

        public boolean MouseDown(int x, int y)
        {
            mClick = new Point(x, y);
            return true;
        }
    }

    @Test
    void CollageGrowsToHoldChildrenAndAClickReachesTheTopmostChild()
    {
        Collage c = new Collage(5, 5, 0);
        Spot under = new Spot(0, 0, 40, 30);
        Spot over = new Spot(20, 10, 50, 10);
        c.AddGadget(under);
        c.AddGadget(over);
        // The children span x 0..70 (over ends at 20+50) and y 0..30 (under's height), and the
        // rect sits at the collage's origin 5,5.
        assertEquals(new Rectangle(5, 5, 70, 30), c.GetRect());

        // Clicks come in the collage's own coordinates: 25,15 hits both children, and over, added
        // later, wins and gets 25-20, 15-10 = 5,5.
        assertTrue(c.MouseDown(25, 15));
        assertEquals(new Point(5, 5), over.mClick);
        assertNull(under.mClick);
        assertTrue(c.MouseDown(10, 25));
        assertEquals(new Point(10, 25), under.mClick);
        // 60,25 lies right of under and below over, so no child takes it and the collage reports
        // false.
        assertFalse(c.MouseDown(60, 25));
    }

    @Test
    void CanvasSendsAClickToTheTopDialogElseTheRoot()
    {
        Spot root = new Spot(0, 0, 200, 200);
        Spot dialog = new Spot(50, 60, 20, 20);
        GuiCanvas canvas = new GuiCanvas(root);

        canvas.PushDialogBox(dialog, false);
        canvas.mouseDown(null, 55, 70);
        assertEquals(new Point(5, 10), dialog.mClick);
        assertNull(root.mClick);

        canvas.PopDialogBox(dialog);
        canvas.mouseDown(null, 55, 70);
        assertEquals(new Point(55, 70), root.mClick);
    }

    @Test
    void LabelBreaksAtNewlinesAndWrapsWithinItsWidth()
    {
        VariableWidthFont font = new VariableWidthFont(new Font("SansSerif", Font.PLAIN, 12));
        // One pixel short of "aaa bbb", so the words wrap into "aaa" and "bbb"; the blank line and
        // "ccc" make four lines in all.
        int width = font.GetStringWidth("aaa bbb") - 1;
        LabelGadget label = new LabelGadget("aaa bbb\n\nccc", font, 0, 0, width, 0, true);

        assertEquals(new Rectangle(0, 0, width, 4 * font.GetHeight()), label.GetRect());
    }
}
