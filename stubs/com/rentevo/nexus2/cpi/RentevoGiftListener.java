/* Stand-in for the Nexus2 SDK's gift listener (com.rentevo.nexus2.cpi.RentevoGiftListener). */
package com.rentevo.nexus2.cpi;

import org.json.JSONArray;

public interface RentevoGiftListener {
	/** The rewards, each an object with "name" and "value". */
	void onGetGift(JSONArray gifts);
	void onGetGiftFailed(String reason);
}
