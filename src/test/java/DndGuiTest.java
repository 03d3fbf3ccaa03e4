/*
 * Tests the drop window, the drop handling and the byte search. Drops are simulated by handing
 * FileDropListener a built DropTargetDropEvent whose data, flavor check and rejection are
 * overridden, so no real drag or native drop target is involved. After each drop the test waits on
 * the event thread before reading the panel's status label.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DndGuiTest
{
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Built with a null DndGui, so these tests go through the panel and listener only.
	 */
	private final FirmwareDropPanel panel = new FirmwareDropPanel(null);
	private boolean rejected;

	@Test
	public void startShowsWindowAskingForFirmware() throws Exception
	{
		DndGui.main(new String[0]);
		// Waiting on the event thread lets work queued before it run before the frames are
		// checked.
		EventQueue.invokeAndWait(new RepaintTask(panel));
		for (Frame frame : Frame.getFrames())
		{
			if (frame.isShowing())
			{
				// Assumes the panel is the first component in the content pane.
				FirmwareDropPanel shown = (FirmwareDropPanel) ((JFrame) frame)
						.getContentPane().getComponent(0);
				assertEquals("Drag the A2/A7 firmware into this window",
						shown.status.getText());
				assertNotNull(shown.getDropTarget());
				frame.dispose();
				return;
			}
		}
		// Reached only when no frame is showing.
		throw new AssertionError("no window is showing");
	}

	@Test
	public void dropOfFilesReadsTheFirstFilesTag() throws Exception
	{
		// The second file has no version, so the expected text can only come from the first file.
		drop(new FileList(file("\1\2FWFW20.15.07.22\0\0\0\0\0\0\7"),
				file("no version here at all")));
		assertEquals("Detected version: 20.15.07.22", panel.status.getText());
	}

	@Test
	public void dropOfTextIsRefused() throws Exception
	{
		// Text alone is rejected, and the status keeps its initial prompt.
		drop(new StringSelection("FW20.15.07.22"));
		assertTrue(rejected);
		assertEquals("Drag the A2/A7 firmware into this window",
				panel.status.getText());
	}

	@Test
	public void builtDateIsReadWithoutTagAndNeitherIsAnError()
			throws Exception
	{
		drop(new FileList(file("\1Built @ \0\0\0\0Jan  5 2016 10:20:30")));
		// The date after "Built @" comes out as year, month, day: "Jan  5 2016" gives 20160105.
		assertEquals("Detected version: 20160105", panel.status.getText());
		drop(new FileList(file("no version here at all")));
		// A file with no version gives an error status rather than an exception.
		assertEquals("Detected version: - ERROR -", panel.status.getText());
	}

	@Test
	public void byteSearchResumesInsideAPartialMatch()
	{
		// At offset 0, "AA" matches and then 'A' meets 'B', so the search must retry at offset 1
		// to find the match.
		assertEquals(1, ByteSearch.indexOf("AAAB".getBytes(), "AAB".getBytes()));
		assertEquals(-1, ByteSearch.indexOf("AAAB".getBytes(), "ABA".getBytes()));
	}

	private File file(final String content) throws Exception
	{
		File file = folder.newFile();
		// ISO-8859-1 writes each char, including the control bytes, as exactly one byte.
		Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
		return file;
	}

	private void drop(final Transferable data) throws Exception
	{
		new FileDropListener(panel).drop(new DropTargetDropEvent(
				new DropTarget(panel, null).getDropTargetContext(), new Point(),
				DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY)
		{
			@Override
			public Transferable getTransferable()
			{
				return data;
			}

			@Override
			public boolean isDataFlavorSupported(final DataFlavor flavor)
			{
				return data.isDataFlavorSupported(flavor);
			}

			@Override
			public void rejectDrop()
			{
				rejected = true;
			}
		});
		EventQueue.invokeAndWait(new RepaintTask(panel));
	}

	/**
	 * Offers only the Java file-list flavor and returns the list for any flavor asked for.
	 */
	private static final class FileList implements Transferable
	{
		private final List<File> files;

		FileList(final File... files)
		{
			this.files = Arrays.asList(files);
		}

		public DataFlavor[] getTransferDataFlavors()
		{
			return new DataFlavor[]
				{ DataFlavor.javaFileListFlavor };
		}

		public boolean isDataFlavorSupported(final DataFlavor flavor)
		{
			return DataFlavor.javaFileListFlavor.equals(flavor);
		}

		public Object getTransferData(final DataFlavor flavor)
		{
			return files;
		}
	}
}
