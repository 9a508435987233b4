/*
 * Reads a resource whole into memory with initRead, then read hands it out in successive chunks
 * and closeRead drops the buffer; read and getInputSize need initRead to have run first.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EIo {
	// The resource being read, whole, and the position of the next byte
	private static byte[] data;
	private static int pos;

	public static final void initRead( String name ) throws IOException {
		InputStream in = EIo.class.getResourceAsStream( name );
		if( in == null ) throw new IOException( name );
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for( int c = in.read(); c != -1; c = in.read() ) out.write( c );
		in.close();
		data = out.toByteArray();
		pos = 0;
	}

	public static final int getInputSize() {
		return data.length;
	}

	public static final void read( byte[] b ) {
		// With 10 bytes left, a 16-byte b gets 10 of them and keeps its last 6 old bytes; at the
		// end n is 0.
		int n = Math.min( b.length, data.length - pos );
		System.arraycopy( data, pos, b, 0, n );
		pos += n;
	}

	public static final void closeRead() {
		data = null;
	}
}
