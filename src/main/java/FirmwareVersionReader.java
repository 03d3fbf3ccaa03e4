/*
 * Reads the first dropped file fully into memory and writes a firmware version into the panel
 * label. It first looks for the FW20 tag and shows the 16 bytes starting there. Failing that, it
 * looks for a build marker and turns the date after it into year, month, day digits. Errors show
 * ERROR.
 */
import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class FirmwareVersionReader implements Runnable
{
	private FirmwareDropPanel panel;
	private final List files;

	FirmwareVersionReader(FirmwareDropPanel panel, List files)
	{
		this.panel = panel;
		this.files = files;
	}

	public final void run()
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(
					(File) files.get(0), "r");
			byte[] data = new byte[(int) file.length()];
			file.read(data);
			try
			{ // search for FW20
				// When the tag is absent, indexOf returns -1, and seeking to a negative offset
				// throws an IOException, which moves on to the date fallback.
				file.seek(ByteSearch.indexOf(data, new byte[]
						{ 'F', 'W', '2', '0' }));
				byte[] tag = new byte[16];
				file.read(tag);
				panel.status.setText("Detected version: "
						+ new String(tag).replace("FW", "").trim());
				System.out.println("this..");
			} catch (Exception e)
			{ // Use "Built @ " followed by four zero bytes
				try
				{
					file.seek(ByteSearch
							.indexOf(data, new byte[]
								{ 'B', 'u', 'i', 'l', 't', ' ', '@',
										' ', 0, 0, 0, 0 }) + 12);
					byte[] raw = new byte[11];
					file.read(raw);
					String[] fields = new String(raw, "ASCII").replace(
									"  ", " ").trim().split(" ");
					String day = fields[1], year = fields[2];
					Date dt = new SimpleDateFormat("MMM", Locale.ENGLISH)
							.parse(fields[0]);
					Calendar cal = Calendar.getInstance();
					cal.setTime(dt);
					// Calendar months are zero-based, hence the +1. The "00" prefix then pads,
					// e.g. month 7 gives "007".substring(1) = "07".
					String month = "" + (cal.get(Calendar.MONTH) + 1);
					panel.status.setText("Detected version: " + year
							+ ("00" + month).substring(month.length())
							+ ("00" + day).substring(day.length()));
				} catch (Exception parseError)
				{
					parseError.printStackTrace();
					throw new Exception("Firmware parsing error!");
				}
			}
			file.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			panel.status.setText("Detected version: - ERROR -");
		}
	}
}
