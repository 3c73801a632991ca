/*
 * Stand-in for eGame's CheckTool (not rebuilt here): its more-games page only shows, in a Toast,
 * that it was asked for.
 */
package cn.play.dserv;

import android.content.Context;
import android.widget.Toast;

public class CheckTool {

	public static void more(Context context) {
		Toast.makeText(context, "More games (stand-in)", Toast.LENGTH_SHORT).show();
	}
}
