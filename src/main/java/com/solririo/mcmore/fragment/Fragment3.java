/*
 * Inflates the third guide page, whose button opens the login screen and finishes the hosting
 * activity, so Back does not return to the guide.
 */
package com.solririo.mcmore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solririo.mcmore.R;
import com.solririo.mcmore.activity.LoginActivity;

/**
 * 引导页第三页
 */
public class Fragment3 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the returned view is added to the container by the
		// fragment manager.
		View view = inflater.inflate(R.layout.fragment_3, container, false);
		Button mButton = (Button) view.findViewById(R.id.go_experience);
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(getActivity(), LoginActivity.class));
				// Called after startActivity so the guide activity is removed from the back stack.
				getActivity().finish();
			}
		});

		return view;
	}

}
