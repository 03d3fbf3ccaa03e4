/*
 * Queues a GuiLauncher holding this instance on the AWT event thread.
 */
import java.awt.EventQueue;

public class DndGui
{
	public static void main(final String args[])
	{
		new DndGui();
	}

	public DndGui()
	{
		EventQueue.invokeLater(new GuiLauncher(this));
	}
}
