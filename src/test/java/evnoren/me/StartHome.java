/*
 * Runs as one Robolectric test with native graphics and a fixed 411 by 731 dp screen, so Home is
 * laid out and drawn for real. It builds Home and makes it visible so the decor view gets a size.
 * It then prints the window title and every shown TextView, depth first, and draws the decor view
 * into a bitmap saved as PNG before stopping the service.
 */
package evnoren.me;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import places.example.WebServiceMain;

import java.io.FileOutputStream;

/**
 * The start (not a test: run by name, see README): opens Home in Robolectric with the replacement
 * web service running, prints the texts on its screen and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartHome {

	@Test
	public void start() throws Exception {
		WebServiceMain service = WebServiceMain.start();
		Activity home = Robolectric.buildActivity(Home.class).setup().visible().get();
		View decor = home.getWindow().getDecorView();
		System.out.println("Screen: " + home.getTitle());
		print(decor);
		// The bitmap takes the decor view's laid-out size, which is non-zero only because
		// visible() attached and laid out the window.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote target/home.png");
		service.stop();
	}

	private static void print(View view) {
		// A hidden text view prints nothing. A group is always walked, and isShown skips any child
		// inside a hidden group.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
