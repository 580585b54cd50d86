// Stand-in for the Android support library v4 FragmentActivity (not served by any registry with the
// needed API): an Activity with one FragmentManager whose fragments are destroyed with it.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

	private FragmentManager fragments;

	public FragmentManager getSupportFragmentManager() {
		if (fragments == null)
			fragments = new FragmentManager(this, null);
		return fragments;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fragments != null)
			fragments.destroyAll();
	}
}
