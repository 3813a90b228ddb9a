// Stand-in for the shrunk support library's base activity, which no registry serves.
package b.a.k;

import android.app.Activity;

public class n extends Activity {
	public a k() {
		return new a(getActionBar());
	}
}
