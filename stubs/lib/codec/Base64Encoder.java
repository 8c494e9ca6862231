/*
 * Stand-in for the codec.Base64Encoder helper that UploadPhotoTask and UploadPhotoTask2 call to
 * turn a photo's bytes into text; it hands on to the JDK's java.util.Base64.
 */
package codec;

import java.util.Base64;

public class Base64Encoder {

	/** The bytes as standard Base64 text, with no line breaks. */
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
