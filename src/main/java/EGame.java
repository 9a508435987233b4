import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The shooter: targets fall, and the player moves along the bottom line and shoots upward.
 */
public class EGame {
	// Height of the player, a target and a shot; they are twice as wide
	private static final int S = 8;

	private static boolean paused, buddha, cowboy;
	private static int level, speed;
	// Lives, and hits left to the goal; both 0 before any level is loaded
	static int lives, left;
	// Player x, target x and top, shot x and top (-1: no shot)
	static int px, tx, ty, sx, sy = -1;

	public static final void init( int lvl ) {
		// The secret level plays like one past the last.
		level = lvl == -13 ? EData.levelCount : lvl;
		// Cheats are cleared for a new level but kept over restart.
		buddha = cowboy = false;
		restart();
		E.updateAction( 0 );
	}

	public static final void start() {
		paused = false;
	}

	public static final void pause() {
		paused = true;
	}

	public static final void resume() {
		paused = false;
	}

	public static final void restart() {
		// Easy 5 lives, normal 3, hard 1. A difficulty above 2 gives no lives, and the level is
		// over at once.
		lives = 5 - 2 * EData.gameDifficulty;
		// Level 1 needs 5 hits, and the secret level (5) needs 13.
		left = 3 + 2 * level;
		// Pixels per update. Normal difficulty on level 3 gives 2 + 1 + 1 = 4.
		speed = 2 + EData.gameDifficulty + level / 2;
		px = EData.w / 2;
		sy = -1;
		newTarget();
		paused = false;
	}

	private static final void newTarget() {
		// tx lies from S to w-S-1, so the target's 2S width stays on screen. w must be over 2S, or
		// rnd throws.
		tx = S + EUtill.rnd( EData.w - 2*S );
		ty = 0;
	}

	public static final boolean isActive() {
		return !paused && !isOver();
	}

	public static final boolean isOver() {
		return lives <= 0 || left <= 0;
	}

	public static final void setPlayerBuddha() {
		buddha = true;
	}

	public static final void setPlayerCowboy() {
		cowboy = true;
	}

	public static final void update() {
		if( !isActive() ) return;
		boolean[] k = E.kStates;
		// The press is cleared so it acts once. The pause test then sees UI 2.
		if( k[ E.K_SOFT1 ] || k[ E.K_SOFT2 ] ) {
			k[ E.K_SOFT1 ] = k[ E.K_SOFT2 ] = false;
			E.updateAction( 2 );
			return;
		}
		// y of the player's line
		int py = EData.h - S;
		// The player's centre stays from S to w-S, so all of its 2S width is shown.
		if( k[ E.K_LEFT ] ) px = Math.max( S, px - 4 );
		if( k[ E.K_RIGHT ] ) px = Math.min( EData.w - S, px + 4 );
		// One shot at a time. Fire is cleared, so each press fires once.
		if( k[ E.K_FIRE ] && sy < 0 ) {
			k[ E.K_FIRE ] = false;
			sx = px;
			sy = py;
		}
		if( sy >= 0 ) {
			// A quick draw hits at once.
			sy = cowboy ? 0 : sy - 2*S;
			// A hit needs the centres closer than S and the shot's top above the target's bottom.
			boolean hit = Math.abs( sx - tx ) < S && sy < ty + S;
			if( hit ) {
				left--;
				newTarget();
			}
			// A shot ends on a hit or at the top.
			if( hit || sy <= 0 ) sy = -1;
		}
		ty += speed;
		// The target passed the player's line. With buddha no life is lost.
		if( ty > py ) {
			if( !buddha ) lives--;
			if( EData.onVibra ) Display.getDisplay( M.getInstance() ).vibrate( 200 );
			newTarget();
			if( lives == 0 ) EUi.init( 4 );
		}
		// isOver then stops update, so action 4 runs once per won level.
		if( left == 0 ) E.updateAction( 4 );
	}

	public static final void render( Graphics g ) {
		int w = EData.w, py = EData.h - S;
		g.setColor( 0x002000 );
		g.fillRect( 0, 0, w, EData.h );
		g.setColor( 0xFF6000 );
		g.fillRect( tx - S, ty, 2*S, S );
		g.setColor( 0x00FF00 );
		g.fillRect( px - S, py, 2*S, S );
		if( sy >= 0 ) g.fillRect( sx - 1, sy, 2, S );
		g.setColor( 0xFFFFFF );
		EGr2D.renderString( EData.gameLang, EData.texts[29] + lives, 2, 2, 0 );
		EGr2D.renderString( EData.gameLang, EData.texts[30] + left, w/2, 2, 1 );
		// Drawn last, so the text effect lies over the field.
		EGr3D.render();
	}
}
