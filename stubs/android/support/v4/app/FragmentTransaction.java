// Stand-in for the Android support library v4 FragmentTransaction (not served by any registry with
// the needed API): add/replace into a container, run on the main looper after the current message.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

	private final FragmentManager manager;
	private final List<Runnable> ops = new ArrayList<Runnable>();

	FragmentTransaction(FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction add(int containerId, Fragment fragment) {
		return op(containerId, fragment, false);
	}

	public FragmentTransaction replace(int containerId, Fragment fragment) {
		return op(containerId, fragment, true);
	}

	private FragmentTransaction op(final int containerId, final Fragment fragment, final boolean replace) {
		ops.add(new Runnable() {
			public void run() {
				manager.run(containerId, fragment, replace);
			}
		});
		return this;
	}

	/** Returns -1: transactions are never put on a back stack. */
	public int commit() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (Runnable op : ops)
					op.run();
			}
		});
		return -1;
	}
}
