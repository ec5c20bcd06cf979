// Stand-in for the scrollable number picker library, which Maven Central does not serve: a value from 1 to 10
// minutes, shown between a "-" and a "+" button, handed to the listener each time it changes.
package com.michaelmuenzer.android.scrollablennumberpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScrollableNumberPicker extends LinearLayout {
	private static final int MIN_VALUE = 1, MAX_VALUE = 10;

	private int mValue = MIN_VALUE;
	private final TextView mValueText;
	private ScrollableNumberPickerListener mListener;

	public ScrollableNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		addView(stepButton("-", -1));
		mValueText = new TextView(context);
		mValueText.setTextColor(Color.WHITE);
		addView(mValueText);
		addView(stepButton("+", 1));
		showValue();
	}

	public void setListener(ScrollableNumberPickerListener listener) {
		mListener = listener;
	}

	private Button stepButton(String label, final int step) {
		Button button = new Button(getContext());
		button.setText(label);
		button.setOnClickListener(v -> pick(mValue + step));
		return button;
	}

	private void pick(int value) {
		if (value < MIN_VALUE || value > MAX_VALUE) {
			return;
		}
		mValue = value;
		showValue();
		if (mListener != null) {
			mListener.onNumberPicked(mValue);
		}
	}

	private void showValue() {
		mValueText.setText(mValue + " min");
	}
}
