/**
 * Runnable that repaints the given panel when run, for use with invokeLater.
 */
public final class RepaintTask implements Runnable
{
	private FirmwareDropPanel panel;

	public RepaintTask(FirmwareDropPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		panel.repaint();
	}
}
