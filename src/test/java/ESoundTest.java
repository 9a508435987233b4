/*
 * Checks that action 14 leaves the music stopped after option 5,1 (Sound off) and started after
 * 5,0 (Sound on).
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;
import org.junit.Test;

public class ESoundTest {
	@Test
	public void musicResumesOnlyWhenSoundIsOn() {
		Phone.start();
		E.updateAction( 11 );
		E.updateAction( 5, 1 );
		E.updateAction( 14 );
		assertNotEquals( Player.STARTED, ESound.player.getState() );
		E.updateAction( 5, 0 );
		E.updateAction( 14 );
		assertEquals( Player.STARTED, ESound.player.getState() );
	}
}
