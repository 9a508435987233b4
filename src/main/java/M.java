import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class M extends MIDlet {
	private static M instance;

	public static final M getInstance() {
		return instance;
	}

	public void startApp() {
		// Set before the canvas is made, since EGame needs it for the Display.
		instance = this;
		// The AMS calls startApp again after notifyPaused; the game's canvas is made once.
		if( E.instance == null ) Display.getDisplay( this ).setCurrent( new E() );
	}

	public void pauseApp() {
	}

	public void destroyApp( boolean unconditional ) {
		notifyDestroyed();
	}
}
