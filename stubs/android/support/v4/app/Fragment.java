// Stand-in for the Android support library v4 Fragment (not served by any registry with the needed
// API): the state and lifecycle callbacks FragmentManager drives.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

	FragmentActivity activity;
	FragmentManager manager;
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

	public boolean isAdded() {
		return activity != null;
	}

	public View getView() {
		return view;
	}

	public Bundle getArguments() {
		return arguments;
	}

	public void setArguments(Bundle arguments) {
		this.arguments = arguments;
	}

	public FragmentManager getFragmentManager() {
		return manager;
	}

	public FragmentManager getChildFragmentManager() {
		if (children == null)
			children = new FragmentManager(null, this);
		return children;
	}

	public Resources getResources() {
		return activity.getResources();
	}

	public String getString(int resId) {
		return activity.getString(resId);
	}

	public void startActivity(Intent intent) {
		activity.startActivity(intent);
	}

	public void onAttach(Activity activity) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onDestroyView() {
	}

	public void onDestroy() {
	}
}
