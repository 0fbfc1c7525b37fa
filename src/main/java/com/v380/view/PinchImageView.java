/*
 * Lets two fingers zoom the picture. The first pinch copies the matrix the current scale type
 * produced, so the zoom starts from what is on screen, and switches to matrix mode.
 */
package com.v380.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms its picture with a two-finger pinch.
 */
public class PinchImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector detector;

	public PinchImageView(Context context) {
		this(context, null);
	}

	public PinchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScaleBegin(ScaleGestureDetector d) {
				// The first pinch starts from the fitted picture, then the matrix takes over.
				if (getScaleType() != ScaleType.MATRIX) {
					matrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
					setImageMatrix(matrix);
				}
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// Scaling about the focus point keeps the spot between the fingers fixed; the
				// factors multiply, so two steps of 1.1 give 1.21.
				matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// Every touch is consumed and super is not called, so the view's own click handling never
		// runs.
		return true;
	}
}
