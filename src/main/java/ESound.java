import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class ESound {
	// The music, and the last sound played
	static Player player;

	public static final void init( String file, int loops ) {
		try {
			player = Manager.createPlayer( ESound.class.getResourceAsStream( file ), "audio/midi" );
			// The emulator's player is left closed, not thrown, when it finds no audio device.
			if( player.getState() == Player.CLOSED ) error( new MediaException( "music not opened" ) );
			// error does not return, so on a closed player realize throws too and is logged.
			player.realize();
			player.setLoopCount( loops );
			// The player is made even with sound off, so resume can start it later.
			if( EData.onSound ) player.start();
		} catch( Exception ex ) {
			error( ex );
		}
	}

	// Errors go to E.log and never stop the game.
	private static final void error( Exception ex ) {
		E.log.append( ex ).append( ' ' );
	}

	public static final void pause() {
		try {
			// If init failed, player is null and each call logs a NullPointerException.
			player.stop();
		} catch( Exception ex ) {
			error( ex );
		}
	}

	public static final void resume() {
		try {
			if( EData.onSound ) player.start();
		} catch( Exception ex ) {
			error( ex );
		}
	}

	public static final void stopLast() {
		try {
			player.stop();
			// Rewinds, so the next start plays from the beginning.
			player.setMediaTime( 0 );
		} catch( Exception ex ) {
			error( ex );
		}
	}

	public static final void deInit() {
		try {
			player.close();
		} catch( Exception ex ) {
			error( ex );
		}
	}
}
