import javax.microedition.rms.RecordStore;

/**
 * Static game state shared by all classes: screen size, settings, level progress, texts and the UI
 * tables.
 */
public class EData {
	public static int w, h;

	public static byte gameLang;
	public static boolean onSound, onVibra;
	public static byte gameDifficulty;

	public static byte gameLevel, gameLevelMax;
	/**
	 * The secret level plays as level levelCount, one past the last in the level list.
	 */
	public static final byte levelCount = 5;
	// Level 0 is the training level "School"
	public static final boolean levelSchool = true;
	// gameLevelMax at the start: School and level 1 are open, or level 0 alone
	private static final byte levelMaxStart = levelSchool ? 2 : 1;

	public static final char[] LOCK_MANIFEST = "/META-INF/MANIFEST.MF".toCharArray();
	public static final char[] LOCK_DUPLICATE = "/META-INF/MANIFEST.KEY".toCharArray();

	public static final String sndFile = "/music.mid";
	/**
	 * In MMAPI a loop count of -1 repeats without end.
	 */
	public static final int sndLoopCount = -1;

	// Codes 0 to 2 are typed in a game, 3 and 4 in the level list: none has a digit that acts there
	// (2, 5 and 8 in menus, 4, 5 and 6 in a game).
	private static final int[] CHEATS = { 0x19731973, 0x37193719, 0x30701090, 0x46134613, 0x13646431 };

	/**
	 * Both rows must keep the same order and length: uiData and EGame and EUi index them by number
	 * (15, 16, 29, 30).
	 */
	private static final String[][] TEXTS = {
		{ "Menu", "Play", "Options", "Delete save", "Website", "Exit", "Levels", "Back", "Pause", "Resume",
		  "Restart", "Game over", "Loading", "Locked: buy the full game", "Start", "School", "Level ",
		  "Sound on", "Sound off", "FPS on", "FPS off", "Vibra on", "Vibra off", "English", "Deutsch",
		  "Easy", "Normal", "Hard", "Shooter", "Lives ", "Goal " },
		{ "Menü", "Spielen", "Optionen", "Spielstand löschen", "Webseite", "Beenden", "Level", "Zurück", "Pause", "Weiter",
		  "Neustart", "Spiel vorbei", "Laden", "Gesperrt: Vollversion kaufen", "Start", "Schule", "Level ",
		  "Ton an", "Ton aus", "FPS an", "FPS aus", "Vibration an", "Vibration aus", "English", "Deutsch",
		  "Leicht", "Normal", "Schwer", "Shooter", "Leben ", "Ziel " } };
	// The texts of gameLang
	public static String[] texts;

	// For each UI id its title text, then for each item its text, action dest, action indx and
	// next UI (-1: none). The level list (1) is built when it is opened.
	public static final int[][] uiData = {
		{ 0, 1,-1,0,1, 2,-1,0,3, 3,9,0,-1, 4,10,0,-1, 5,-2,0,-1 },
		null,
		{ 8, 9,-3,0,-1, 10,3,0,-1, 0,-5,0,-1 },
		{ 2, 17,5,0,-1, 18,5,1,-1, 21,6,0,-1, 22,6,1,-1, 23,7,0,-1, 24,7,1,-1,
		     25,8,0,-1, 26,8,1,-1, 27,8,2,-1, 7,-1,0,0 },
		{ 11, 10,3,0,-1, 0,-5,0,-1 },
		null,
		{ 12 },
		{ 28, 14,12,0,0 },
		null, null, null, null, null,
		{ 13, 4,10,0,-1 } };

	public static final void initScreen( int width, int height ) {
		w = width;
		h = height;
	}

	/**
	 * Defaults are set first, so a missing store keeps them all. A read that fails midway keeps
	 * the fields read before it.
	 */
	public static final void getGSave() {
		gameLevelMax = levelMaxStart;
		gameLang = 0;
		gameDifficulty = 1;
		onSound = true;
		onVibra = true;
		try {
			// With false, a store that does not exist throws instead of being made.
			RecordStore rs = RecordStore.openRecordStore( "save", false );
			byte[] b = rs.getRecord( 1 );
			rs.closeRecordStore();
			gameLevelMax = b[0];
			gameLang = b[1];
			gameDifficulty = b[2];
			onSound = b[3] != 0;
			onVibra = b[4] != 0;
		} catch( Exception ex ) {
			// no save yet
		}
	}

	public static final void setGSave() {
		// Byte order must match getGSave: level max, language, difficulty, sound, vibra.
		byte[] b = { gameLevelMax, gameLang, gameDifficulty, (byte) ( onSound ? 1 : 0 ), (byte) ( onVibra ? 1 : 0 ) };
		try {
			RecordStore rs = RecordStore.openRecordStore( "save", true );
			// The first record added to a new store gets id 1, the id getGSave reads.
			if( rs.getNumRecords() == 0 ) rs.addRecord( b, 0, b.length );
			else rs.setRecord( 1, b, 0, b.length );
			rs.closeRecordStore();
		} catch( Exception ex ) {
			ex.printStackTrace();
		}
	}

	/**
	 * Only gameLevelMax goes back to its start value here. The other settings keep their values in
	 * memory until the next getGSave.
	 */
	public static final void resetGSave() {
		try {
			RecordStore.deleteRecordStore( "save" );
		} catch( Exception ex ) {
			ex.printStackTrace();
		}
		gameLevelMax = levelMaxStart;
	}

	public static final void initUiData() {
		// gameLang must be 0 or 1, or this throws.
		texts = TEXTS[ gameLang ];
	}

	// -2: the UI open now
	public static final void updateUI( int uiId ) {
		initUiData();
		EUi.init( uiId == -2 ? EUi.getUiId() : uiId );
	}

	// 0 to 4 for the five cheat codes, -1 for any other code
	public static final int getCheat( int code ) {
		// Only a whole code matches. A code that differs in one digit gives -1.
		for( int i = 0; i < CHEATS.length; i++ ) {
			if( CHEATS[i] == code ) return i;
		}
		return -1;
	}
}
