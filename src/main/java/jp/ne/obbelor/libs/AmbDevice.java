/*
 * Keeps the latest battery charge as a percent in a static field. registerBatteryMonitoring
 * listens for battery-changed broadcasts on the Cocos2d-x activity, and each usable report
 * overwrites the field. getBatteryLevel reads the field, and unregisterBatteryMonitoring stops
 * listening.
 */
package jp.ne.obbelor.libs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AmbDevice {
	private static BroadcastReceiver _batteryReceiver;
	private static int _batteryLevel = -1;

	public static void registerBatteryMonitoring() {
		_batteryReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
				if (level >= 0 && scale > 0) {
					// Integer division gives the percent, so level 30 of scale 200 gives 15. A
					// report missing either extra leaves the last value in place.
					_batteryLevel = level * 100 / scale;
				}
			}
		};
		Cocos2dxHelper.getActivity().registerReceiver(_batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	public static void unregisterBatteryMonitoring() {
		if (_batteryReceiver == null) {
			return;
		}
		Cocos2dxHelper.getActivity().unregisterReceiver(_batteryReceiver);
		_batteryReceiver = null;
	}

	// Percent, -1 before any report.
	public static int getBatteryLevel() {
		return _batteryLevel;
	}
}
