/*
 * Makes its direct ToggleButton children act as a one-of-many choice. After inflation it registers
 * itself as their checked listener, and each time one is checked it unchecks the others.
 */
package evnoren.me;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

/**
 * Holds the map-type toggles: when one of its ToggleButtons is checked, the others are unchecked.
 */
public class ToggleGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

	public ToggleGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ToggleButton) {
				((ToggleButton) getChildAt(i)).setOnCheckedChangeListener(this);
			}
		}
	}

	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Unchecking also calls this listener, so returning here stops the loop below from calling
		// itself again. Tapping the checked toggle therefore leaves none checked.
		if (!isChecked) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != button && getChildAt(i) instanceof ToggleButton) {
				((ToggleButton) getChildAt(i)).setChecked(false);
			}
		}
	}
}
