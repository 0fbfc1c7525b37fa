package com.v380.main.ui;

import com.ralnoto.GUARD_PTCAM.R;

import org.androidannotations.annotations.EFragment;

/**
 * More-functions tab: a line of text saying what it is.
 */
@EFragment(R.layout.screen_third)
public class ThirdFragment extends HomeBaseFragment {

	@Override
	public boolean onBack() {
		return true;
	}
}
