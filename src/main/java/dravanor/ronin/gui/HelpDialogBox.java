/*
 * Builds a fixed-width modal help box with a centred title, a wrapped body text and a centred
 * Dismiss button stacked below it, framed with a marble border and umber wallpaper taken from the
 * client gadget. Each gadget's position is derived from the one above it, so the construction
 * order matters. The box listens to its own button and removes itself from the canvas's dialog
 * stack when it is pressed.
 */
package dravanor.ronin.gui;

import dravanor.gawk.BorderScheme;
import dravanor.gawk.Collage;
import dravanor.gawk.Gadget;
import dravanor.gawk.GenericGadget;
import dravanor.gawk.GuiEvent;
import dravanor.gawk.GuiEventListener;
import dravanor.gawk.LabelGadget;
import dravanor.gawk.RollOverGadget;
import dravanor.gawk.VariableWidthFont;

public class HelpDialogBox extends Collage implements GuiEventListener
{
    private static final int WIDTH = 400;
    private static final int GAP = 10;
    private RollOverGadget mDismissButton;

    public HelpDialogBox(int x, int y, int id, String title, String text, ClientGadget cg)
        {
            super(x, y, id);
        
            BorderScheme b = cg.GetMarbleBorderScheme();
            VariableWidthFont vw = RoninFont.GetNormal();

            GenericGadget gg;
            int offset, width;
        
            gg = new LabelGadget(title, vw, 0, 0, 1);
            // Example: a title label 120 pixels wide gives (400 - 120) >> 1 = 140, the same left
            // and right margin.
            offset = (WIDTH - gg.GetRect().width) >> 1; // center text
            gg.SetPosition(offset, b.GetTopInset() + GAP);
            AddGadget(gg);
        
            // Usable body width is the box width minus both border insets and one GAP on each
            // side, so the text is wrapped inside the border.
            width = WIDTH - b.GetLeftInset() - b.GetRightInset() - GAP - GAP;
            
            // The body starts one font height plus two gaps below the top inset, leaving room for
            // the single-line title above it.
            gg = new LabelGadget(text, vw,
                                 b.GetLeftInset() + GAP,
                                 b.GetTopInset() + GAP + GAP + vw.GetHeight(),
                                 width, 1, true);

            AddGadget(gg);

            mDismissButton = RoninButton.Create(0, 0, 1, "Dismiss");
            offset = (WIDTH - mDismissButton.GetRect().width) >> 1; // center dismiss button
            // Reads the body label's rectangle after it has been laid out, so the button sits one
            // GAP below however many lines the text wrapped to.
            int top = gg.GetRect().y + gg.GetRect().height + GAP;
            mDismissButton.SetPosition(offset, top);
            mDismissButton.AddListener(this, GuiEvent.BUTTON_PRESS);
            AddGadget(mDismissButton);

            // Adds a GAP and the bottom inset to the current height so the border drawn below does
            // not cover the button.
            int height = GetRect().height + GAP + b.GetBottomInset();

            SetSize(GetRect().width + GAP + b.GetRightInset(), height);
        
            AddBorderAndWallpaper(b, cg.GetUmberScheme(), 0);
        }

    /**
     * Only a button press from the Dismiss button closes the box; any other gadget or event type
     * is ignored.
     */
    public void HearEvent(Gadget g, GuiEvent e)
        {
            if(g == mDismissButton && e.IsButtonPress())
                {
                    GetGuiCanvas().PopDialogBox(this);
                }
        }

}
