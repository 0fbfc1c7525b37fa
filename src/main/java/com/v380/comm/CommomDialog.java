/*
 * Shows a message and reports which of its two buttons was pressed. Each setter stores its value
 * and calls apply, which writes to the views only once onCreate has found them. onCreate ends by
 * calling apply itself, so values stored earlier are not lost. A click dismisses first and only
 * then calls the listener.
 */
package com.v380.comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.GUARD_PTCAM.R;

/**
 * A message dialog with an optional title and cancel / submit buttons. Title, button texts and
 * the cancel button's visibility may be set before or after show(). Either button dismisses it.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
	private final String content;
	private final OnCloseListener listener;
	private String title;
	private String cancelTxt;
	private String submitTxt;
	private int cancelVisibility = View.VISIBLE;
	private TextView titleView;
	private TextView cancelView;
	private TextView submitView;

	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm);
	}

	public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
		super(context, themeResId);
		this.content = content;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commom_dialog);
		// Touching outside does nothing. The back key still cancels the dialog, and that path
		// calls no listener.
		setCanceledOnTouchOutside(false);
		((TextView) findViewById(R.id.commom_dialog_content)).setText(content);
		titleView = (TextView) findViewById(R.id.commom_dialog_title);
		cancelView = (TextView) findViewById(R.id.commom_dialog_cancel);
		submitView = (TextView) findViewById(R.id.commom_dialog_submit);
		cancelView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		apply();
	}

	/** Copies the stored texts and visibility to the views, once they exist. */
	private void apply() {
		if (titleView == null) {
			return;
		}
		// A null title hides the view; an empty string keeps it visible but blank.
		titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
		titleView.setText(title);
		// A null text leaves the button's current text, so a text set earlier cannot be put back
		// to the layout's text by passing null.
		if (cancelTxt != null) {
			cancelView.setText(cancelTxt);
		}
		if (submitTxt != null) {
			submitView.setText(submitTxt);
		}
		cancelView.setVisibility(cancelVisibility);
	}

	public CommomDialog setTitle(String title) {
		this.title = title;
		apply();
		return this;
	}

	public CommomDialog setCancelTxt(String cancelTxt) {
		this.cancelTxt = cancelTxt;
		apply();
		return this;
	}

	public CommomDialog setSubmitTxt(String submitTxt) {
		this.submitTxt = submitTxt;
		apply();
		return this;
	}

	public void setCancelVisibility(int visibility) {
		cancelVisibility = visibility;
		apply();
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener != null) {
			// confirm is true only for the submit view; the cancel view reports false.
			listener.onClick(this, v == submitView);
		}
	}
}
