/*
 * Static holder for the store target. It stays 0, matching neither constant, until setTarget runs.
 */
package jp.ne.obbelor.libs;

public final class AmbStorePlatform {
	public static final int GOOGLE_PLAY = 1;
	public static final int AMAZON_APP_STORE = 2;

	private static int _targetStorePlatform;

	private AmbStorePlatform() {
	}

	public static void setTarget(int target) {
		_targetStorePlatform = target;
	}

	public static int getTarget() {
		return _targetStorePlatform;
	}
}
