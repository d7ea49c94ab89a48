/*
 * Builds a small non-modal dialog with a centred message and one OK button, placed over the middle
 * of its parent. OK disposes it and then calls the handler with "OK"; closing the window disposes
 * it without calling the handler.
 */
package dravanor.graphics;

import dravanor.util.StringHandler;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Non-modal dialog with a message and an OK button that disposes it and passes "OK" to the
 * handler, if any.
 */
public class OkDialog extends Dialog
{
	private Button mOkButton;
	private StringHandler mHandler;

	public OkDialog(Frame parent, String sMessage, boolean bShow, StringHandler handler)
	{
		super(parent, "", false);
		mHandler = handler;
		setLayout(new BorderLayout());
		add("Center", new Label(sMessage, Label.CENTER));
		Panel buttons = new Panel();
		buttons.setLayout(new FlowLayout());
		buttons.add(mOkButton = new Button("OK"));
		add("South", buttons);
		pack();

		Rectangle r = parent.bounds();
		// Centres on the parent by the packed size: a 200x100 dialog over a 600x400 parent at
		// (0,0) goes to (200,150).
		move(r.x + (r.width - size().width) / 2, r.y + (r.height - size().height) / 2);

		if (bShow)
		{
			show();
		}
	}

	public boolean action(Event event, Object object)
	{
		if (event.target == mOkButton)
		{
			dispose();
			if (mHandler != null)
			{
				mHandler.HandleString("OK");
			}
			return true;
		}
		// Actions from anything but the OK button go on to the default handling.
		return false;
	}

	public boolean handleEvent(Event event)
	{
		if (event.id == Event.WINDOW_DESTROY)
		{
			dispose();
			return true;
		}
		return super.handleEvent(event);
	}
}
