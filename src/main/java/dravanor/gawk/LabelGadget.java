/*
 * Splits text into lines at each newline and, when wrapping, again at spaces to fit the given
 * width. It stores the lines and resizes the gadget to fit them. Paint draws each stored line one
 * font height below the last.
 */
package dravanor.gawk;

import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Text in lines: '\n' breaks a line, and with bWrap words also wrap within the width. Sized to
 * the text, or to the width when one is given.
 */
public class LabelGadget extends GenericGadget
{
    private String mText;
    private VariableWidthFont mFont;
    private Color mColor = Color.black;
    private boolean mbWrap;
    // -1: as wide as the widest line
    private int miFixedWidth;
    private Vector mLines;

    public LabelGadget(String text, VariableWidthFont font, int x, int y, int id)
    {
        this(text, font, x, y, -1, id, false);
    }

    public LabelGadget(String text, VariableWidthFont font, int x, int y, int width, int id,
                       boolean bWrap)
    {
        super(x, y, 0, 0, id);
        mFont = font;
        miFixedWidth = width;
        mbWrap = bWrap;
        SetText(text);
    }

    public void SetText(String text)
    {
        Vector lines = new Vector();
        int iWidth = 0;
        int iStart = 0;
        int iEnd;

        do
        {
            // The loop runs once more after the last newline, so "a\n" gives the two lines "a" and
            // "", while text without a newline gives one line.
            iEnd = text.indexOf('\n', iStart);
            String line = (iEnd < 0) ? text.substring(iStart) : text.substring(iStart, iEnd);
            if(mbWrap)
                Wrap(line, lines);
            else
                lines.addElement(line);
            iStart = iEnd + 1;
        } while(iEnd >= 0);

        for(int i = 0; i < lines.size(); i++)
            iWidth = Math.max(iWidth, mFont.GetStringWidth((String)lines.elementAt(i)));

        mText = text;
        mLines = lines;
        // The height is the line count times the font height: three lines at 15 px give 45.
        SetSize(miFixedWidth < 0 ? iWidth : miFixedWidth, lines.size() * mFont.GetHeight());
    }

    private void Wrap(String paragraph, Vector lines)
    {
        StringTokenizer st = new StringTokenizer(paragraph, " ");
        String line = "";

        while(st.hasMoreTokens())
        {
            String word = st.nextToken();
            String longer = (line.length() == 0) ? word : line + " " + word;
            // A word joins the current line unless the line already has text and the longer line
            // would pass miFixedWidth, so a lone word wider than the width keeps a line to itself.
            // Runs of spaces count as one.
            if(line.length() > 0 && mFont.GetStringWidth(longer) > miFixedWidth)
            {
                lines.addElement(line);
                line = word;
            }
            else
                line = longer;
        }
        // The last line is added even when empty, so an empty paragraph still takes one line.
        lines.addElement(line);
    }

    public void Paint(Graphics g)
    {
        // Read once, so a SetText from another thread can't mix old and new lines in one paint.
        Vector lines = mLines;

        g.setColor(mColor);
        for(int i = 0; i < lines.size(); i++)
            mFont.DrawString(g, (String)lines.elementAt(i), 0, i * mFont.GetHeight());
    }
}
