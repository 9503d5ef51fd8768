package com.valrevan.ebao;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.jl.application.AndroidApplication;
import com.valrevan.ebao.activity.profile.LoginActivity;
import com.valrevan.ebao.model.ModelCache;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.nanning.R;

import ebao.server.EbaoServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the app's tests share: the server stand-in in a fresh state, a logged-out app, a login as
 * a user does it, through LoginActivity, and the device's position.
 */
public class AppTests {

	/** The seed's registered user with visits, payments, account and benefits. */
	public static final String PHONE = "13800000001";
	public static final String PASSWORD = "123456";

	public static void freshServer() {
		EbaoServer.start();
		EbaoServer.reset();
		Waits.forgetRequests();
		UserSession.getInstance().logout();
		AndroidApplication.setCookie("");
		ModelCache.getInstance().setFirstPages(null);
	}

	public static void login(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.phoneEt)).setText(phone);
		((EditText) login.findViewById(R.id.passEt)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return UserSession.getInstance().getUserInfo() != null;
			}
		});
		if (UserSession.getInstance().getUserInfo() == null) {
			throw new AssertionError("login failed for " + phone);
		}
	}

	public static void login() {
		login(PHONE, PASSWORD);
	}

	/** The device's position, as Android's LocationManager reports it. */
	public static void deviceAt(double latitude, double longitude) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}
}
