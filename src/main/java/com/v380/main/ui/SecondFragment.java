package com.v380.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnoto.GUARD_PTCAM.R;

/**
 * Playback tab: a line of text saying what it is; playback of recordings is not rebuilt.
 */
public class SecondFragment extends HomeBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.screen_second, container, false);
	}

	@Override
	public boolean onBack() {
		return true;
	}
}
