/*
 * Runs a fullscreen game canvas. The constructor loads key mappings, save data, screen size,
 * graphics, sound and the first UI screen, then starts a thread that updates the game and UI,
 * repaints synchronously and sleeps 20 ms each frame. Key codes are mapped through a table of
 * three codes per logical key into the shared kStates flags, and pointer presses into pPos, which
 * other code reads. Menu and lifecycle changes go through the two updateAction methods, which
 * switch game, sound and UI screens by numeric action id. The same Runnable is started again with
 * threadMode 1 to load a level while the first thread keeps looping.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class E extends Canvas implements Runnable {
	/**
	 * Assigned at the end of the constructor; callpaint and level loading dereference it, so they
	 * need construction finished.
	 */
	public static E instance;

	/**
	 * The main loop exits once this is false, then the app is destroyed.
	 */
	private static boolean running = false;
	/**
	 * Gates only game update and render; the UI keeps updating and drawing either way.
	 */
	private static boolean gameActive = false;
	/**
	 * Start time of the current loop iteration; the fps display, the lock check and the lock time
	 * all measure from it.
	 */
	private static long frameStart = 0;
	/**
	 * Read by run() when a thread starts, so it must be set before each start().
	 */
	private static byte threadMode;
	private static boolean showFps = false;

    private static final StringBuffer fpsText = new StringBuffer( "fps:" );
	/**
	 * Drawn on screen while the logical key K_NUM9 is held.
	 */
	public static StringBuffer log = new StringBuffer();
	
	// Time after which the game gets locked; 0 while no lock is scheduled
    private static long timeoutAt = 0;
    // Digits of the cheat code typed so far
    private static int cheatCode = 0;
	
    public static final byte KEY_DEFAULT = 1;
	/**
	 * Compared with keyCode >> 4, so codes 48 to 63 count as cheat digits.
	 */
	public static final byte KEY_ALTERNATIVE = 3;
	
	/**
	 * Number of logical keys; the K_ constants 0 to 14 index kStates.
	 */
	public static final byte KEY_COUNTINMAP = 15;

	public static final byte K_SOFT1=0;
	public static final byte K_SOFT2=1;
	public static final byte K_SOFT3=2;

	public static final byte K_NUM1=3;
	public static final byte K_UP=4;
	public static final byte K_NUM3=5;
	
	public static final byte K_LEFT=6;
	public static final byte K_FIRE=7;
	public static final byte K_RIGHT=8;

	public static final byte K_NUM7=9;
	public static final byte K_DOWN=10;
	public static final byte K_NUM9=11;
	
	public static final byte K_STAR=12;
	public static final byte K_NUM0=13;
	public static final byte K_POUND=14;

	// Three key codes per mapped key
	private static byte[] keyMap = new byte[KEY_COUNTINMAP*3];
	/**
	 * Set on press and cleared on release or when the app goes to the background.
	 */
	public static boolean[] kStates = new boolean[KEY_COUNTINMAP*3];
	
	/**
	 * Last pressed pointer position, set to -1, -1 after release.
	 */
	public static final int[] pPos = new int[2];
	
	/**
	 * setFullScreenMode comes before getWidth and getHeight so initScreen gets the full-screen
	 * size.
	 */
	public E() {
        running = true;
        setFullScreenMode( true );
        loadKeys();
        EData.getGSave();
        EData.initScreen( getWidth(), getHeight() );
        EGr2D.init();
        EData.initUiData();
        ESound.init( EData.sndFile, EData.sndLoopCount );
        EUi.init( 7 );
        instance = this;
        threadMode=0;
        (new Thread(instance)).start();
    }
	
    public void paint(Graphics g) {
        // Exceptions are printed rather than thrown so the overlays below are still drawn.
        try {
            EGr2D.renderBind(g);
            if( gameActive ) EGame.render(g);
            EUi.render();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if ( kStates[ K_NUM9 ] ) {
            EGr2D.renderString( EData.gameLang, log.toString(), 0, 60, 0 );
        }
        if( showFps && EGame.isActive() ) {
            // frameStart is left as it is: the lock check reads it after the frame. The +1 avoids
            // a division by zero. For example, 49 ms gives 1000/50 = 20.
            // Truncating to 4 characters keeps the "fps:" prefix and drops the previous number.
            fpsText.setLength( 4 );
            fpsText.append( 1000/(System.currentTimeMillis()-frameStart+1) );
            EGr2D.renderString( EData.gameLang, fpsText.toString(), EData.w-2, 2, 2 );
        }

    }

    public void run() {
        switch( threadMode ) {
            case 0:
                while( running ) {
                    frameStart=System.currentTimeMillis();
                    if( gameActive ) EGame.update();
                    try { EUi.update(); } catch (Exception ex) { ex.printStackTrace(); }
                    // serviceRepaints blocks until paint finishes, so update and render never
                    // overlap on this thread.
                    repaint(); serviceRepaints();
                    // The sleep comes after paint, so the fps shown covers update and render but
                    // not this pause.
                    try { Thread.sleep( 20 ); } catch( Exception ex ) { ex.printStackTrace(); }
                    // timeoutAt is never reset here, so once passed the lock screen is
                    // reinitialised on every iteration.
                    if( timeoutAt != 0 && timeoutAt < frameStart ) {
                        gameActive = false;
                        EUi.init( 13 );
                    }
                }
                M.getInstance().destroyApp( false );
                break;
            case 1:
                // A loading thread runs this once and ends; the loop thread is unaffected because
                // it is already inside case 0.
                EGame.init(EData.gameLevel);
                break;
        }
    }
    
    /**
     * Handles action ids from the UI; ids without a case do nothing.
     */
    public static final void updateAction( int dest ) {
		switch( dest ) {
            case 0: // start game
                EGame.start();
                EUi.stop();
                gameActive=true;
                break;
            case 2: // pause game
                EGame.pause();
                ESound.pause();
                EUi.init( 2 );
                break;
            case -3: // resume game
                EGame.resume();
                ESound.resume();
                EUi.stop();
                break;
            case 3: // restart game
                EGame.restart();
                ESound.resume();
                EUi.stop();
                break;
			case -5: // stop game
                gameActive=false;
                ESound.stopLast();
                ESound.resume();
                EUi.init( 0 );
                break;
            case 4: // level complete
                gameActive=false;
                // Unlocks one more level only when the completed level is the highest unlocked and
                // not the last. Example: levelCount 10, gameLevelMax 3, completing level 2 raises
                // it to 4; completing level 1 leaves it at 3. Level -13 and level 0 in school mode
                // never unlock.
                if ( EData.gameLevel < EData.levelCount - 1 &&
                        ( !EData.levelSchool || EData.gameLevel != 0 ) &&
                        EData.gameLevel != -13 &&
                        EData.gameLevel == EData.gameLevelMax - 1 ) {
                    EData.gameLevelMax++;
                }
                EGr3D.clear();
                EUi.init( 1 );
                // Saves after the unlock so the new maximum persists.
                EData.setGSave();
                break;
            case 12: // license check
                String host = null;
                boolean notLocked = true;
                try {
                    // Both resources are read into buffers sized from the first, so the second
                    // must be at least that long or the check fails through the exception path.
                    EIo.initRead( new String( EData.LOCK_MANIFEST ) );
                    int majorFileSize = EIo.getInputSize();
                    byte[] majorKey = new byte[ majorFileSize ];
                    EIo.read( majorKey );
                    EIo.closeRead();
                    EIo.initRead( new String( EData.LOCK_DUPLICATE ) );
                    byte[] minorKey = new byte[ majorFileSize ];
                    EIo.read( minorKey );
                    EIo.closeRead();
                    host = M.getInstance().getAppProperty( "SiteURL" );
                    int ckSum = 0;
                    // Each byte of the first must equal the matching byte of the second plus 13,
                    // compared as ints; for example 20 matches 7.
                    while ( ckSum < majorFileSize && majorKey[ ckSum ] == minorKey[ ckSum ] + 13 ) {
                        ckSum++;
                    }
                    // Passes only if every byte matched, SiteURL is set and the first resource is
                    // exactly 275 bytes; any exception also fails.
                    notLocked = ckSum == majorFileSize;
                    notLocked = host != null && notLocked;
                    notLocked = notLocked && majorFileSize == 275;
                } catch ( Exception ex ) {
                    notLocked = false;
                    ex.printStackTrace();
                }
                if ( !notLocked ) {
                    // lock the game at a random later time
                    timeoutAt = frameStart + EUtill.rnd( 275000 );
                }
                break;
            case 11: // app goes to background
                // A release event may be lost while hidden, so every key is cleared to avoid keys
                // staying pressed.
                clearKeyStates();
                ESound.pause();
                if( gameActive ) {
                    EGame.pause();
                    EGr3D.onSleep();
                    EUi.init( 2 );
                }
                break;
            case 14: // app comes back
                // During a game sound stays paused until the player resumes from the pause screen.
                if ( !gameActive ) {
                    ESound.resume();
                }
                break;
			case 9: // delete save
				EData.resetGSave();
				break;
			case -2: // exit
				running = false;
				ESound.deInit();
				// Progress is saved before the app is destroyed.
				EData.setGSave();
				M.getInstance().destroyApp(false);
				break;
			case 10: // open site and exit
                try {
                    String appProperty = M.getInstance().getAppProperty( "SiteURL" );

                    StringBuffer sBuf = new StringBuffer( "http://" );
                    sBuf.append( appProperty == null ? "games.example" : appProperty );
                    M.getInstance().platformRequest( sBuf.toString() );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Exits even when platformRequest throws.
                updateAction(-2);
				break;
		}
	}
    
    /**
     * Handles actions that carry a value; other ids fall through to the one-argument version.
     */
    public static final void updateAction( int dest, int indx ) {
		switch( dest ) {
            case 1: // load level
                gameActive=false;
                // Cast to byte; the cheat value -13 stays -13.
                EData.gameLevel = (byte) indx;
                EUi.init( 6 );
                // UI 6 shows while the new thread runs EGame.init.
                threadMode=1;
                (new Thread(instance)).start();
                break;
            case 5:
                // An index of 0 means on; sound and vibration share this convention.
                EData.onSound = indx == 0;
                break;
            case 6:
                EData.onVibra = indx == 0;
                break;
            case 7:
                EData.gameLang = (byte) indx;
                EData.updateUI( -2 );
                break;
            case 8:
                EData.gameDifficulty = (byte) indx;
                break;
            default:
                updateAction( dest );
                break;
        }
    }
    
    /**
     * UIs 0 and 4 always report true, UI 1 only once the game is over, every other id false.
     */
    public static final boolean updateAvailable( int uiId ) {
        boolean ret = false;
        switch( uiId ) {
            case 0:
                ret = true;
                break;
            case 4:
                ret = true;
                break;
            case 1:
                ret = EGame.isOver();
                break;
        }
        return ret;
    }
    
	/**
	 * Repaints and waits for paint to finish.
	 */
	public static final void callpaint() {
		instance.repaint(); instance.serviceRepaints();
	}
		
	/**
	 * keyMap holds bytes, so a key code outside -128 to 127 never matches any entry.
	 */
	private static final void loadKeys() {
		try {
			EIo.initRead( "/keys.res" );
			EIo.read( keyMap );
			EIo.closeRead();
		} catch( Exception ex ) {
			ex.printStackTrace();
		} 
	}

    private static final void clearKeyStates() {
        for( byte i = 0; i < kStates.length; i++ ) {
            kStates[i]=false;
        }
    }
    
	private static final boolean matchKey( int keyCode, int indx ) {
		indx*=3;
		// The non-short-circuit | tests all three slots; the result is the same as with ||.
		return ( keyMap[indx] == keyCode | keyMap[indx+1] == keyCode | keyMap[indx+2] == keyCode );		
	}

	// Returns KEY_COUNTINMAP when the key code is not mapped
	private static final int keyIndex( int keyCode ) {
		int keyID = KEY_COUNTINMAP;
		for( byte i = 0; i < KEY_COUNTINMAP; i++ ) {
			if( matchKey( keyCode, i ) ) {
				keyID = i;
				break;
			}
		}
		return keyID;
	}
		
	public void keyPressed(int keyCode) {
		int keyID = keyIndex(keyCode);
        // Codes 48 to 63 append their low four bits to cheatCode; for example 49 then 50 give 0x1,
        // then 0x12 = 18. Any other key resets it to 0.
        switch( keyCode >> 4 ) {
            case KEY_ALTERNATIVE:
                cheatCode = ( cheatCode << 4 ) + ( keyCode & 0x0F );
                // Results other than 0 to 4 trigger nothing.
                switch ( EData.getCheat( cheatCode ) ) {
                    case 0:
                        if( EGame.isActive() ) EGame.setPlayerBuddha();
                        break;
                    case 1:
                        if( EGame.isActive() ) EGame.setPlayerCowboy();
                        break;
                    case 2:
                        if ( EGame.isActive() ) {
                            showFps = !showFps;
                            EGr3D.initTextEffect( 37, showFps ? 19 : 20 );
                        }
                        break;
                    case 3:
                        // Cheats 3 and 4 work only while UI 1 is shown.
                        if ( EUi.getUiId() == 1 ) {
                            EData.gameLevelMax = EData.levelCount;
                            EUi.init( 1 );
                        }
                        break;
                    case 4:
                        if ( EUi.getUiId() == 1 ) {
                            updateAction( 1, -13 );
                        }
                        break;
                }
                break;
            default:
                cheatCode = 0;
                break;
        }
        // Cheat digits also set their key state when they are mapped.
        if ( keyID != KEY_COUNTINMAP ) kStates[keyID]=true;
	}
	
	public void keyReleased(int keyCode) {
		int keyID = keyIndex(keyCode);
        if ( keyID != KEY_COUNTINMAP ) kStates[keyID]=false;
	}
        
	public void pointerPressed( int x, int y ) {
        // Overwritten on each press; no history is kept.
        pPos[0]=x; pPos[1]=y;
        System.out.println( pPos[0] + " : " + pPos[1] );
    }

    public void pointerReleased( int x, int y ) {
		clearPoint();
	}

    public static void clearPoint() {
        pPos[0]=-1; pPos[1]=-1;
    }
    
    public void hideNotify() {
		// Pauses the game and sound before telling the MIDlet it is paused.
		updateAction( 11 );
		M.getInstance().notifyPaused();
    }

	public void showNotify() {
        // Resumes sound only outside a game; the pause screen handles the rest.
        updateAction( 14 );
    }
	
}
