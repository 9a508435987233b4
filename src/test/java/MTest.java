/*
 * Starting the MIDlet must open UI 7, the start screen, and key -3 must hold K_LEFT only until
 * released.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MTest {
	@Test
	public void startOpensStartScreenAndMapsKeys() {
		Phone.start();
		assertNotNull( E.instance );
		assertEquals( 7, EUi.getUiId() );
		E.instance.keyPressed( -3 );
		assertTrue( E.kStates[ E.K_LEFT ] );
		E.instance.keyReleased( -3 );
		assertFalse( E.kStates[ E.K_LEFT ] );
	}
}
