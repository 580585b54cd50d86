// Stand-in for the Android support library v4 Fragment (not served by any registry with the needed
// API): the state and lifecycle callbacks FragmentManager drives.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

	FragmentActivity activity;
	FragmentManager children;
	View view;
	int containerId;
	private Bundle arguments;

	public Fragment() {
	}

	/** The host while added; null before it is added and after it is removed. */
	public FragmentActivity getActivity() {
		return activity;
	}

	public Bundle getArguments() {
		return arguments;
	}

	public void setArguments(Bundle arguments) {
		this.arguments = arguments;
	}

	public FragmentManager getChildFragmentManager() {
		if (children == null)
			children = new FragmentManager(null, this);
		return children;
	}

	public void startActivity(Intent intent) {
		activity.startActivity(intent);
	}

	public void onAttach(Activity activity) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onDestroyView() {
	}

	public void onDestroy() {
	}
}
