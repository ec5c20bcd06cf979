// Stand-in for the scrollable number picker library, which Maven Central does not serve.
package com.michaelmuenzer.android.scrollablennumberpicker;

public interface ScrollableNumberPickerListener {
	void onNumberPicked(int value);
}
