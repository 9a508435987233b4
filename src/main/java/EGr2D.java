import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class EGr2D {
	// The Graphics of this frame
	public static Graphics g;
	public static Font font;

	public static final void init() {
		// Must run before renderString or EUi.lineHeight.
		font = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL );
	}

	public static final void renderBind( Graphics gr ) {
		g = gr;
	}

	// Both languages are written in the one Latin font. anchor 0 left, 1 centre, 2 right.
	public static final void renderString( int lang, String s, int x, int y, int anchor ) {
		g.setFont( font );
		// Any anchor other than 0 or 1 is right.
		g.drawString( s, x, y, Graphics.TOP | ( anchor == 0 ? Graphics.LEFT : anchor == 1 ? Graphics.HCENTER : Graphics.RIGHT ) );
	}
}
