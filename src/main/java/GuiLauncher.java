/*
 * Builds the firmware window when run, usually on the Swing event thread: a single
 * FirmwareDropPanel tied to the given DndGui, sized to fit, and closing it ends the program.
 */
import javax.swing.JFrame;

public final class GuiLauncher implements Runnable
{
	private final DndGui gui;

	public GuiLauncher(final DndGui gui)
	{
		this.gui = gui;
	}

	public final void run()
	{
		JFrame frame = new JFrame("A2/A7 firmware version");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(new FirmwareDropPanel(gui));
		frame.pack();
		frame.setVisible(true);
	}
}
