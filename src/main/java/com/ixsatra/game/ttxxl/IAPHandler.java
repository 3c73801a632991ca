/*
 * A Handler bound to the Looper of the thread that builds it. It turns message 10000 into a closed
 * progress dialog and a long toast, and hands every message on to Handler's default, which does
 * nothing.
 */
package com.ixsatra.game.ttxxl;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Takes IAPListener's messages on the UI thread. Message 10000 ends the MM billing init: it closes
 * XXL's progress dialog and shows the init result text from obj.
 */
public class IAPHandler extends Handler {

	private XXL context;

	public IAPHandler(XXL context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			context.dismissProgressDialog();
			// obj must be a String, or the cast throws.
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		}
		super.handleMessage(msg);
	}
}
