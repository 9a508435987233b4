import javax.microedition.lcdui.Graphics;

/**
 * The menu screens, built from EData.uiData. Only one is open at a time.
 */
public class EUi {
	private static int uiId = -1;
	private static int sel;
	// The open UI's data as in EData.uiData; null while no UI is open
	private static int[] ui;

	public static final void init( int id ) {
		int[] u = EData.uiData[ id ];
		if( id == 1 ) {
			// One item per open level, then Back. A level's text is 100 + level.
			int n = EData.gameLevelMax;
			// Title, n items of 4 ints, Back. With gameLevelMax 2 this is 13 ints: School, Level
			// 1, Back.
			u = new int[ 5 + n * 4 ];
			u[0] = 6;
			for( int i = 0; i < n; i++ ) {
				// Action 1 with indx i loads level i.
				u[ 1 + i*4 ] = 100 + i; u[ 2 + i*4 ] = 1; u[ 3 + i*4 ] = i; u[ 4 + i*4 ] = -1;
			}
			// Back's indx stays 0 from the new array.
			u[ 1 + n*4 ] = 7; u[ 2 + n*4 ] = -1; u[ 4 + n*4 ] = 0;
		}
		sel = 0;
		ui = u;
		uiId = id;
	}

	public static final void stop() {
		uiId = -1;
		ui = null;
	}

	public static final int getUiId() {
		return uiId;
	}

	private static final int lineHeight() {
		return EGr2D.font.getHeight() + 2;
	}

	public static final void update() {
		int[] u = ui;
		if( u == null ) return;
		boolean[] k = E.kStates;
		// UI 6 has no items, so no key acts there. Presses are still cleared.
		int n = ( u.length - 1 ) / 4;
		int c = -1;
		if( n > 0 ) {
			// Items start two line heights down, as render draws them.
			int y = E.pPos[1] - 2 * lineHeight();
			if( y >= 0 && y / lineHeight() < n ) {
				c = y / lineHeight();
				E.clearPoint();
			}
			// Up from the first item wraps to the last.
			if( k[ E.K_UP ] ) sel = ( sel + n - 1 ) % n;
			if( k[ E.K_DOWN ] ) sel = ( sel + 1 ) % n;
			if( k[ E.K_FIRE ] || k[ E.K_SOFT1 ] ) c = sel;
			if( k[ E.K_SOFT2 ] && E.updateAvailable( uiId ) ) c = n - 1;
		}
		if( c >= 0 ) {
			// Item index to offset in u: item 2 gives 9.
			c = 1 + c * 4;
			// The action runs before the next UI opens, so a UI built on opening (the level list)
			// sees its effect.
			E.updateAction( u[ c + 1 ], u[ c + 2 ] );
			if( u[ c + 3 ] >= 0 ) init( u[ c + 3 ] );
		}
		// Each press acts once, so that the next UI does not act on it again.
		k[ E.K_UP ] = k[ E.K_DOWN ] = k[ E.K_FIRE ] = k[ E.K_SOFT1 ] = k[ E.K_SOFT2 ] = false;
	}

	// Whether an options item names the current setting
	private static final boolean marked( int dest, int indx ) {
		switch( dest ) {
			// On/off items use indx 0 for on and 1 for off.
			case 5: return indx == ( EData.onSound ? 0 : 1 );
			case 6: return indx == ( EData.onVibra ? 0 : 1 );
			case 7: return indx == EData.gameLang;
			case 8: return indx == EData.gameDifficulty;
		}
		return false;
	}

	public static final void render() {
		int[] u = ui;
		if( u == null ) return;
		Graphics g = EGr2D.g;
		int w = EData.w, lh = lineHeight();
		String[] t = EData.texts;
		g.setColor( 0x000020 );
		g.fillRect( 0, 0, w, EData.h );
		g.setColor( 0xFFFFFF );
		EGr2D.renderString( EData.gameLang, t[ u[0] ], w/2, 2, 1 );
		for( int i = 1; i < u.length; i += 4 ) {
			int y = ( 2 + i/4 ) * lh;
			if( i/4 == sel ) {
				g.setColor( 0x3050A0 );
				g.fillRect( 0, y, w, lh );
			}
			g.setColor( marked( u[ i + 1 ], u[ i + 2 ] ) ? 0xFFFF00 : 0xFFFFFF );
			// A level's text: "School" for level 0 in school mode, "Level n" else
			int l = u[i] - 100;
			// Text ids from 100 up are levels.
			EGr2D.renderString( EData.gameLang, l < 0 ? t[ u[i] ] : l == 0 && EData.levelSchool ? t[15] : t[16] + l, w/2, y + 1, 1 );
		}
	}
}
