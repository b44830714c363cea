/* Stand-in for the Nexus2 SDK's Live button: a Button that is its own click listener and opens Live. */
package com.rentevo.nexus2.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class RentevoLiveButton extends Button implements View.OnClickListener {
	public RentevoLiveButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		RentevoLive.shared().button = this;
	}

	public void onClick(View v) {
		RentevoLive.shared().reqeustRentevoLiveApp();
	}
}
