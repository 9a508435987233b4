import java.util.Random;

public class EUtill {
	private static final Random random = new Random();

	// A random number from 0 to n-1
	public static final int rnd( int n ) {
		return random.nextInt( n );
	}
}
