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
			RandomAccessFile j;
			byte[] z = new byte[(int) (j = new RandomAccessFile(
					(File) files.get(0), "r")).length()];
			j.read(z);
			try
			{ // search for FW20
				j.seek(ByteSearch.indexOf(z, new byte[]
						{ 'F', 'W', '2', '0' }));
				byte[] x = new byte[16];
				j.read(x);
				panel.status.setText("Detected version: "
						+ new String(x).replace("FW", "").trim());
				System.out.println("this..");
			} catch (Exception e)
			{ // Use "Built @ " followed by four zero bytes
				try
				{
					j.seek(ByteSearch
							.indexOf(z, new byte[]
								{ 'B', 'u', 'i', 'l', 't', ' ', '@',
										' ', 0, 0, 0, 0 }) + 12);
					byte[] raw = new byte[11];
					j.read(raw);
					String y;
					String[] k = (y = new String(raw, "ASCII").replace(
									"  ", " ").trim()).split(" ");
					String v = k[1], d = k[2];
					Date dt = new SimpleDateFormat("MMM", Locale.ENGLISH)
							.parse(k[0]);
					Calendar cal;
					(cal = Calendar.getInstance()).setTime(dt);
					String m = "" + (cal.get(Calendar.MONTH) + 1);
					panel.status.setText("Detected version: " + d
							+ ("00" + m).substring(m.length())
							+ ("00" + v).substring(v.length()));
				} catch (Exception y)
				{
					y.printStackTrace();
					throw new Exception("Firmware parsing error!");
				}
			}
			j.close();
		} catch (Exception s)
		{
			s.printStackTrace();
			panel.status.setText("Detected version: - ERROR -");
		}
	}
}
