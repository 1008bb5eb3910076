/*
 * Static helpers that read package metadata through the current Cocos2dxHelper activity, build a
 * user-agent string, wrap AES, look up strings by name and prepare notification builders. Package
 * and cipher failures are caught and turned into defaults (0, empty string, null), but name-based
 * resource lookups are not guarded.
 */
package jp.ne.obbelor.libs;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AmbHelper {
	/**
	 * Returns the text after the last dot of the package name, so a.b.game gives game; a name with
	 * no dot is returned whole.
	 */
	public static String getProductName() {
		String[] s = Cocos2dxHelper.getCocos2dxPackageName().split("\\.");
		return s[s.length - 1];
	}
	
	public static int getBuildVersion_Int() {
		// If the package lookup fails, r stays 0, so callers get 0 rather than an exception.
		int r = 0;
		try {
			r = getPackageInfo().versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return r;
	}

	public static String getBuildVersion() {
		final int r = getBuildVersion_Int();
		return Integer.toString(r);
	}
	
	public static String getDisplayVersion() {
		String r = "";
		try {
			r = getPackageInfo().versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return r;
	}
	
	public static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
		Activity a = Cocos2dxHelper.getActivity();
		PackageManager pm = a.getPackageManager();
		return pm.getPackageInfo(Cocos2dxHelper.getCocos2dxPackageName(), PackageManager.GET_ACTIVITIES);
	}
	
	public static String genRandomUUID() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	public static String getVirtualUDID() {
		ContentResolver resolver = Cocos2dxHelper.getActivity().getContentResolver();
		return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * The result looks like game/1.0(Model; Android OS 10)/AMBITION_UA/Android/postfix.
	 * AmbStorePlatform.setTarget must run first, because the default target 0 reaches the throwing
	 * branch.
	 */
	public static String genUserAgent(String postfix) {
		StringBuilder sb = new StringBuilder();
		sb.append(getProductName());
		sb.append("/");
		sb.append(getDisplayVersion());
		sb.append("(");
		sb.append(Build.MODEL);
		sb.append("; Android OS ");
		sb.append(Build.VERSION.RELEASE);
		sb.append(")");
		
		switch (AmbStorePlatform.getTarget()) {
		case AmbStorePlatform.GOOGLE_PLAY:
			sb.append("/AMBITION_UA/Android");
			break;
		case AmbStorePlatform.AMAZON_APP_STORE:
			sb.append("/AMBITION_UA/Amazon/Android");
			break;
		default:
			throw new UnsupportedOperationException("Unsupported platform.");
		}
		
		// A null or empty postfix adds no trailing slash.
		if (TextUtils.isEmpty(postfix)) {
			return sb.toString();
		}

		sb.append("/");
		sb.append(postfix);
		return sb.toString();
	}
	
	/**
	 * Returns null on any failure, such as a key that is not 16, 24 or 32 bytes. PKCS7 pads to
	 * 16-byte blocks, so 20 input bytes give 32.
	 */
	public static byte[] encryptAES(byte[] key, byte[] src) {
		SecretKeySpec sks = new SecretKeySpec(key, "AES");

		byte[] encrypt = null;
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");

			cipher.init(Cipher.ENCRYPT_MODE, sks);
			encrypt = cipher.doFinal(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return encrypt;
	}
	
	/**
	 * A wrong key usually fails the padding check; that and any other error give null.
	 */
	public static byte[] decryptAES(byte[] key, byte[] enc) {
		SecretKeySpec sks = new SecretKeySpec(key, "AES");
		byte[] decrypt = null;

		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
			cipher.init(Cipher.DECRYPT_MODE, sks);
			decrypt = cipher.doFinal(enc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decrypt;
	}
	
	public static String localizedString(String key) {
		final Activity activity = Cocos2dxHelper.getActivity();
		final Resources resources = activity.getResources();
		// getIdentifier returns 0 for an unknown name, and getString(0) then throws
		// Resources.NotFoundException, which is not caught here.
		return resources.getString(resources.getIdentifier(key, "string", activity.getPackageName()));
	}
	
	public static native int getDebugFlag();
	
	public static NotificationCompat.Builder createNotificationBuilder(Context context, String contentTitle, String contentText, String iconName) {
		final String packageName = context.getApplicationInfo().packageName;
		final Resources resources = context.getResources();

		// アイコンの指定
		final int smallIcon = resources.getIdentifier(iconName, "drawable", packageName);
		// smallIcon is 0 when iconName is not a drawable. Below Lollipop the large icon stays
		// null, so only the small icon is set.
		Bitmap largeIcon = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			largeIcon = BitmapFactory.decodeResource(resources, resources.getIdentifier("ic_launcher", "drawable", packageName));
		}

		// リダイレクト先の指定
		final String scheme = context.getString(resources.getIdentifier("url_scheme", "string", packageName)) + "://" + packageName;
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification built here shares one
		// PendingIntent, which is updated in place.
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		return new NotificationCompat.Builder(context)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.setContentText(contentText).setContentTitle(contentTitle)
				.setSmallIcon(smallIcon)
				.setLargeIcon(largeIcon)
				.setTicker(contentTitle);
	}
}
