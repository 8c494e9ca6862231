/*
 * Click handler for declining the update prompt: it only closes the dialog, so no download starts.
 */
package com.jalvovel.health.util;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener
{
	final UpdateManager owner;

	UpdateCancelListener(UpdateManager owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
