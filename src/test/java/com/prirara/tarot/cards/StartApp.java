package com.prirara.tarot.cards;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The start: does the host's part under Robolectric. It launches the activity that the packaged
 * manifest names MAIN/LAUNCHER, as a launcher does, and prints what the screen shows. Then it acts
 * as the user for each step of -Dsteps="a;b;...": the name or text of a view on the screen taps it,
 * a menu item's name chooses it, "back" presses back and "wait" lets a second pass.
 * Not a test: surefire runs it only when asked, with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** An open activity, with the intent and request code that started it. */
	private static class Screen {
		ActivityController<? extends Activity> controller;
		Intent intent;
		int requestCode;
	}

	private final Deque<Screen> screens = new ArrayDeque<>();
	private int toastsShown = 0;

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), -1);
		show();
		for (String given : System.getProperty("steps", "").split(";")) {
			String step = given.trim();
			if (step.isEmpty() || screens.isEmpty()) {
				continue;
			}
			System.out.println("> " + step);
			act(step);
			shadowOf(Looper.getMainLooper()).idle();
			follow();
			show();
		}
	}

	private void open(Intent intent, int requestCode) throws Exception {
		if (!screens.isEmpty()) {
			screens.peek().controller.pause().stop();
		}
		Screen screen = new Screen();
		screen.intent = intent;
		screen.requestCode = requestCode;
		screen.controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		screens.push(screen);
	}

	private void act(String step) {
		Activity top = screens.peek().controller.get();
		if (step.equals("wait")) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		} else if (step.equals("back")) {
			top.onBackPressed();
		} else {
			View view = find(root(top), step);
			if (view != null) {
				view.performClick();
			} else {
				shadowOf(top).clickMenuItem(top.getResources().getIdentifier(step, "id", top.getPackageName()));
			}
		}
	}

	/** Opens what the top screen started inside the app, names what it started outside, and closes finished screens. */
	private void follow() throws Exception {
		IntentForResult started;
		while (!screens.isEmpty() && (started = shadowOf(screens.peek().controller.get()).getNextStartedActivityForResult()) != null) {
			Intent intent = started.intent;
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				open(intent, started.requestCode);
			} else {
				Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
				System.out.println("started outside the app: " + intent.getAction() + " " + (target != null ? target.getAction() + " " + target.getStringExtra(Intent.EXTRA_TEXT) : intent.getData()));
			}
		}
		while (!screens.isEmpty() && screens.peek().controller.get().isFinishing()) {
			Screen done = screens.pop();
			Activity finished = done.controller.get();
			done.controller.pause().stop().destroy();
			if (!screens.isEmpty()) {
				Activity below = screens.peek().controller.get();
				if (done.requestCode >= 0) {
					shadowOf(below).receiveResult(done.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
				}
				if (!below.isFinishing()) {
					screens.peek().controller.restart().resume();
				}
			}
		}
	}

	private void show() {
		if (ShadowToast.shownToastCount() > toastsShown) {
			toastsShown = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (screens.isEmpty()) {
			System.out.println("== the app is closed");
			return;
		}
		Activity top = screens.peek().controller.get();
		System.out.println("== " + top.getClass().getSimpleName());
		print(top.getWindow().getDecorView(), "  ");
		Dialog dialog = dialog(top);
		if (dialog != null) {
			System.out.println("  -- dialog");
			print(dialog.getWindow().getDecorView(), "    ");
		}
	}

	/** The window that takes the user's taps: the top screen's open dialog, or else the screen. */
	private View root(Activity top) {
		Dialog dialog = dialog(top);
		return dialog != null ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
	}

	private Dialog dialog(Activity top) {
		Dialog open = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == top) {
				open = dialog;
			}
		}
		return open;
	}

	private View find(View view, String step) {
		if (!view.isShown()) {
			return null;
		}
		if (step.equals(name(view)) || (view instanceof TextView && step.equals(((TextView) view).getText().toString()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), step);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + name(view) + " \"" + ((TextView) view).getText() + "\"");
		} else if (view instanceof ImageView) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + name(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}

	/** The id's name, for the app's and the framework's ids. */
	private String name(View view) {
		int owner = view.getId() >>> 24;
		return owner == 0x7f || owner == 0x01 ? view.getResources().getResourceEntryName(view.getId()) : "";
	}
}
