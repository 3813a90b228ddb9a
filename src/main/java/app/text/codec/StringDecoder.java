package app.text.codec;

/**
 * Decodes a string from a multi-level chunked Unicode table.
 */

public class StringDecoder {
	public static final String[] chunkChars = {
""
	};
	public static final String[] chunkIndex = {
"",
"",
"",
"",
"",
	};
	public static final String[] chunkOffsets = {
""
	};
	
	/**
	 * Takes an index as argument, return a string at that specific index.
	 */
	public static String decodeString(int index) {
		int offset1 = index / 4096;
		int offset2 = index % 4096;
		int offset3 = (index+1) / 4096;
		int offset4 = (index+1) % 4096;
		
		String chars1 = chunkOffsets[offset1];
		String chars2 = chunkOffsets[offset3];
		
		int start = (int)(chars1.charAt(offset2*2)) + ((int)(chars1.charAt(offset2*2+1) << 16));
		int end   = (int)(chars2.charAt(offset4*2)) + ((int)(chars2.charAt(offset4*2+1) << 16));
		
		int size = end-start;
		char[] output = new char[size];
		for (int i=0; i<size; i++) {
			int indexChunk = (start+i) / 8192;
			int indexPos = (start+i) % 8192;
			
			int x = (int)(chunkIndex[indexChunk].charAt(indexPos));
			
			int charChunk = x / 8192;
			int charPos = x % 8192;
			
			output[i] = chunkChars[charChunk].charAt(charPos);
		}
		return new String(output);
	}
}
