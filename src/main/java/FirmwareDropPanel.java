/*
 * Panel whose status label also serves as a drop target for firmware files. The DropTarget and its
 * FileDropListener are created lazily. They are attached when the panel gains a native peer and
 * detached when it loses one.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.util.TooManyListenersException;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class FirmwareDropPanel extends JPanel
{
	private DropTarget dropTarget;
	private FileDropListener dropListener;
	/**
	 * Package-private so FirmwareVersionReader can write the detected version into it.
	 */
	JLabel status;

	public FirmwareDropPanel(final DndGui gui)
	{
		setLayout(new GridBagLayout());
		status = new JLabel("Drag the A2/A7 firmware into this window");
		Font font = status.getFont();
		status.setFont(font.deriveFont(Font.BOLD, 14f));
		add(status);
	}

	@Override
	public final Dimension getPreferredSize()
	{
		return new Dimension(310, 60);
	}

	private DropTarget ensureDropTarget()
	{
		if (dropTarget == null)
		{
			dropTarget = new DropTarget(this,
					DnDConstants.ACTION_COPY_OR_MOVE, null);
		}
		return dropTarget;
	}

	private FileDropListener ensureDropListener()
	{
		if (dropListener == null)
		{
			dropListener = new FileDropListener(this);
		}
		return dropListener;
	}

	/**
	 * Runs each time a peer is created. The same listener instance is reused, so removeNotify
	 * detaches the one that was added.
	 */
	@Override
	public final void addNotify()
	{
		super.addNotify();
		try
		{
			ensureDropTarget().addDropTargetListener(ensureDropListener());
		} catch (TooManyListenersException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void removeNotify()
	{
		super.removeNotify();

		ensureDropTarget().removeDropTargetListener(ensureDropListener());
	}

}
