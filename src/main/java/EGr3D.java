// The field layer. M3G is not to be had here, so EGame draws the field flat; this layer keeps the
// text effect shown over it.
public class EGr3D {
	private static int effectFrames, effectText;

	/**
	 * Shows texts[textId] centred for the next frames renders.
	 */
	public static final void initTextEffect( int frames, int textId ) {
		effectText = textId;
		effectFrames = frames;
	}

	public static final void clear() {
		effectFrames = 0;
	}

	public static final void onSleep() {
		clear();
	}

	public static final void render() {
		if( effectFrames > 0 ) {
			// Counts renders, not time.
			effectFrames--;
			EGr2D.renderString( EData.gameLang, EData.texts[ effectText ], EData.w/2, EData.h/2, 1 );
		}
	}
}
