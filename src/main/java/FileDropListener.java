/*
 * Handles drag-and-drop on the firmware panel. A drag is accepted as a copy only when it carries a
 * file list, and each drag event asks the panel to repaint. On drop, the file list is taken from
 * the transfer and handed to a FirmwareVersionReader queued on the event thread, which reads the
 * first file and updates the panel label.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.List;

import javax.swing.SwingUtilities;

public final class FileDropListener implements DropTargetListener
{
	private FirmwareDropPanel panel;

	protected FileDropListener(FirmwareDropPanel panel)
	{
		this.panel = panel;
	}

	/**
	 * Shared by dragEnter and dragOver, so the accept decision is made again on every drag update.
	 */
	private static void acceptOrRejectDrag(DropTargetDragEvent event)
	{
		if (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
		{
			event.acceptDrag(DnDConstants.ACTION_COPY);
		} else
		{
			event.rejectDrag();
		}
	}

	public final void dragEnter(DropTargetDragEvent event)
	{
		acceptOrRejectDrag(event);
		event.getLocation();
		SwingUtilities.invokeLater(new RepaintTask(panel));
		panel.repaint();
	}

	public final void dragOver(DropTargetDragEvent event)
	{
		acceptOrRejectDrag(event);
		event.getLocation();
		SwingUtilities.invokeLater(new RepaintTask(panel));
		panel.repaint();
	}

	public final void dropActionChanged(DropTargetDragEvent event)
	{
	}

	public final void dragExit(DropTargetEvent event)
	{
		SwingUtilities.invokeLater(new RepaintTask(panel));
		panel.repaint();
	}

	public final void drop(DropTargetDropEvent event)
	{
		SwingUtilities.invokeLater(new RepaintTask(panel));
		Transferable transferable = event.getTransferable();
		if (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
		{
			event.acceptDrop(event.getDropAction());
			try
			{
				List list = (List) transferable
						.getTransferData(DataFlavor.javaFileListFlavor);
				// A null or empty list returns here, before dropComplete is called.
				if (list == null || list.size() <= 0)
				{
					return;
				} else
				{
					// Parsing is deferred to the event thread, and only the list reference is
					// passed on.
					SwingUtilities.invokeLater(new FirmwareVersionReader(panel,
							list));
				}
				event.dropComplete(true);
			} catch (Exception exception)
			{
				exception.printStackTrace();
			}
		} else
		{
			event.rejectDrop();
		}
	}
}
