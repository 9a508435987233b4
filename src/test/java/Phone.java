import java.util.function.BooleanSupplier;

// Starts the MIDlet M in MicroEmulator's Headless mode, in this JVM, and waits for the game.
class Phone {
	static void start() {
		// Runs the MIDlet in this JVM, so tests can read its static state.
		org.microemu.app.Headless.main( new String[] { "--usesystemclassloader", "M" } );
	}

	static void waitFor( BooleanSupplier done ) throws InterruptedException {
		// Gives up after about 20 s without failing. Callers assert afterwards.
		for( int i = 0; i < 1000 && !done.getAsBoolean(); i++ ) Thread.sleep( 20 );
	}

	// Presses a key and releases it once the UI or the game has taken it
	static void press( int code, int key ) throws InterruptedException {
		E.instance.keyPressed( code );
		// Waits until the UI or the game clears the key.
		waitFor( () -> !E.kStates[ key ] );
		E.instance.keyReleased( code );
	}
}
