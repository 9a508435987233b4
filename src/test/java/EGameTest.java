/*
 * Plays levels in the running MIDlet: load sets the difficulty, starts a level and waits until
 * EGame.isActive, then each test presses keys and watches EGame's fields change while it sleeps.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class EGameTest {
	@BeforeClass
	public static void start() {
		Phone.start();
	}

	private static void load( int difficulty, int level ) throws Exception {
		E.updateAction( 8, difficulty );
		E.updateAction( 1, level );
		Phone.waitFor( EGame::isActive );
	}

	@Test
	public void hitsReachingGoalCompleteLevel() throws Exception {
		EData.gameLevelMax = 2;
		load( 0, 1 );
		E e = E.instance;
		// Steer under the target and shoot.
		for( int i = 0; i < 1000 && EData.gameLevelMax == 2; i++ ) {
			int d = EGame.tx - EGame.px;
			if( d < -3 ) e.keyPressed( -3 ); else e.keyReleased( -3 );
			if( d > 3 ) e.keyPressed( -4 ); else e.keyReleased( -4 );
			if( d * d <= 9 ) e.keyPressed( -5 ); else e.keyReleased( -5 );
			Thread.sleep( 20 );
		}
		e.keyReleased( -5 );
		assertEquals( 3, EData.gameLevelMax );
	}

	@Test
	public void lastLifeLostOpensGameOver() throws Exception {
		// Difficulty 2 gives 5 - 4 = 1 life, so the first target passing the player ends the game.
		load( 2, 0 );
		Phone.waitFor( () -> EUi.getUiId() == 4 );
		assertEquals( 4, EUi.getUiId() );
		assertTrue( EGame.isOver() );
	}

	@Test
	public void softKeyPausesAndResumeGoesOn() throws Exception {
		load( 0, 0 );
		Phone.press( -6, E.K_SOFT1 );
		assertEquals( 2, EUi.getUiId() );
		// While paused, update returns at once, so ty must not move.
		int y = EGame.ty;
		Thread.sleep( 100 );
		assertEquals( y, EGame.ty );
		Phone.press( -5, E.K_FIRE );
		assertEquals( -1, EUi.getUiId() );
		Phone.waitFor( () -> EGame.ty != y );
		assertTrue( EGame.isActive() );
	}
}
