package dravanor.ronin.gui;

import dravanor.gawk.BorderScheme;
import dravanor.gawk.Collage;
import dravanor.gawk.LabelGadget;

/**
 * A line of text in a box with the marble border and the umber wallpaper.
 */
public class MessageBox extends Collage
{
    private static final int GAP = 10;

    public MessageBox(int x, int y, int id, String text, ClientGadget cg)
        {
            super(x, y, id);

            BorderScheme b = cg.GetMarbleBorderScheme();

            AddGadget(new LabelGadget(text, RoninFont.GetNormal(), b.GetLeftInset() + GAP,
                                      b.GetTopInset() + GAP, 1));
            SetSize(GetRect().width + GAP + b.GetRightInset(),
                    GetRect().height + GAP + b.GetBottomInset());
            AddBorderAndWallpaper(b, cg.GetUmberScheme(), 0);
        }
}
