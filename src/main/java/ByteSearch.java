/**
 * Finds the first occurrence of a byte pattern in data without rescanning any data byte.
 */
final class ByteSearch
{

	// Knuth-Morris-Pratt search; returns the first index of pattern in data or -1
	public static int indexOf(byte[] data, byte[] pattern)
	{
		// failure[i] is the length of the longest proper prefix of pattern that also ends at i;
		// for ABAB it is 0, 0, 1, 2.
		int[] failure = new int[pattern.length];
		int j = 0;
		for (int i = 1; i < pattern.length; i++)
		{
			while (j > 0 && pattern[j] != pattern[i])
			{
				j = failure[j - 1];
			}
			if (pattern[j] == pattern[i])
			{
				j++;
			}
			failure[i] = j;
		}

		j = 0;
		if (data.length == 0)
			return -1;

		for (int i = 0; i < data.length; i++)
		{
			while (j > 0 && pattern[j] != data[i])
			{
				j = failure[j - 1];
			}
			if (pattern[j] == data[i])
			{
				j++;
			}
			if (pattern.length == j)
			{
				return i - pattern.length + 1;
			}
		}
		return -1;
	}
}
