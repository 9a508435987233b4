/*
 * Drives EUi with keys through Phone.press, which waits until the press is taken, so each assert
 * sees the UI after it acted.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class EUiTest {
	@BeforeClass
	public static void start() {
		Phone.start();
	}

	@Test
	public void keysWalkFromStartToLevelList() throws Exception {
		Phone.press( -5, E.K_FIRE );
		assertEquals( 0, EUi.getUiId() );
		Phone.press( -2, E.K_DOWN );
		Phone.press( -1, E.K_UP );
		Phone.press( -5, E.K_FIRE );
		assertEquals( 1, EUi.getUiId() );
	}

	@Test
	public void backKeyChoosesLastItemOnlyWhereAvailable() throws Exception {
		EUi.init( 3 );
		// In the options screen SOFT2 must change nothing, unlike in the level list below.
		Phone.press( -7, E.K_SOFT2 );
		assertEquals( 3, EUi.getUiId() );
		// No game is running, so the level list's Back is on.
		EUi.init( 1 );
		Phone.press( -7, E.K_SOFT2 );
		assertEquals( 0, EUi.getUiId() );
	}
}
