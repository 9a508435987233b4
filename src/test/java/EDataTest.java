/*
 * Checks EData's save, level opening, language switch and cheat lookup in the running MIDlet,
 * started once through Phone; each test drives changes through E.updateAction and reads EData
 * fields back.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class EDataTest {
	@BeforeClass
	public static void start() {
		Phone.start();
	}

	@Test
	public void saveSurvivesRestartUntilDeleted() {
		EData.gameLevelMax = 4;
		E.updateAction( 5, 1 );
		E.updateAction( 8, 2 );
		EData.setGSave();
		// These fields are set away from the saved values, so the asserts pass only if getGSave
		// reads the record back.
		EData.gameLevelMax = 1;
		EData.onSound = true;
		EData.gameDifficulty = 0;
		EData.getGSave();
		assertEquals( 4, EData.gameLevelMax );
		assertFalse( EData.onSound );
		assertEquals( 2, EData.gameDifficulty );
		E.updateAction( 9 );
		EData.getGSave();
		// After action 9 the saved state is expected gone, so getGSave falls back to
		// levelMaxStart, 2 since levelSchool is true, and to sound on.
		assertEquals( 2, EData.gameLevelMax );
		assertTrue( EData.onSound );
	}

	@Test
	public void finishingHighestOpenLevelOpensNextAndSaves() {
		EData.gameLevelMax = 2;
		EData.gameLevel = 1;
		E.updateAction( 4 );
		assertEquals( 3, EData.gameLevelMax );
		// A second finish of level 1 must leave 3, not 4, and the reload shows 3 was saved.
		E.updateAction( 4 );
		EData.getGSave();
		assertEquals( 3, EData.gameLevelMax );
		// School, the secret level and the last level open nothing.
		EData.gameLevelMax = 1;
		EData.gameLevel = 0;
		E.updateAction( 4 );
		EData.gameLevel = -13;
		E.updateAction( 4 );
		assertEquals( 1, EData.gameLevelMax );
		EData.gameLevelMax = 5;
		EData.gameLevel = 4;
		E.updateAction( 4 );
		assertEquals( 5, EData.gameLevelMax );
	}

	@Test
	public void languageChangesTextsOfOpenScreen() {
		EUi.init( 3 );
		E.updateAction( 7, 1 );
		assertEquals( "Optionen", EData.texts[2] );
		assertEquals( 3, EUi.getUiId() );
		E.updateAction( 7, 0 );
		assertEquals( "Options", EData.texts[2] );
	}

	@Test
	public void cheatCodesMatchOnlyWhole() {
		assertEquals( 3, EData.getCheat( 0x46134613 ) );
		assertEquals( -1, EData.getCheat( 0x46134614 ) );
	}
}
