// Stand-in for the Android support library v4 FragmentManager (not served by any registry with the
// needed API): keeps the fragments added through it and runs its transactions.
package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

	private final FragmentActivity activity;
	private final Fragment parent;
	private final List<Fragment> fragments = new ArrayList<Fragment>();

	/** For an activity (parent null) or for the children of a fragment (activity null). */
	FragmentManager(FragmentActivity activity, Fragment parent) {
		this.activity = activity;
		this.parent = parent;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(this);
	}

	void run(int containerId, Fragment f, boolean replace) {
		FragmentActivity a = parent == null ? activity : parent.activity;
		if (a == null || a.isFinishing() || a.isDestroyed())
			return;
		View c = parent == null ? a.findViewById(containerId)
				: parent.view == null ? null : parent.view.findViewById(containerId);
		if (!(c instanceof ViewGroup))
			return;
		ViewGroup container = (ViewGroup) c;
		if (replace)
			for (Fragment old : new ArrayList<Fragment>(fragments))
				if (old.containerId == containerId)
					destroy(old);
		fragments.add(f);
		f.activity = a;
		f.containerId = containerId;
		f.onAttach(a);
		f.view = f.onCreateView(LayoutInflater.from(a), container, null);
		if (f.view != null)
			container.addView(f.view);
	}

	private void destroy(Fragment f) {
		fragments.remove(f);
		if (f.children != null)
			f.children.destroyAll();
		f.onDestroyView();
		if (f.view != null && f.view.getParent() instanceof ViewGroup)
			((ViewGroup) f.view.getParent()).removeView(f.view);
		f.onDestroy();
		f.view = null;
		f.activity = null;
	}

	void destroyAll() {
		for (Fragment f : new ArrayList<Fragment>(fragments))
			destroy(f);
	}
}
