/*
 * These tests drive BaseActivity and BaseFragment through small caller subclasses. TitleScreen
 * checks that the title-bar setters fill the base_title views and that a permission request calls
 * back on its PermissionListener. LazyFragment checks that lazyLoad runs once per view, and only
 * when the fragment is both created and visible. EventFragment checks that the read and load hooks
 * run again when the view is rebuilt, that title clicks reach bindCilck, and that EventBus
 * registration ends when the host is destroyed.
 */
package com.rs.macall.androidx.basemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rs.macall.androidx.basemodel.base.BaseActivity;
import com.rs.macall.androidx.basemodel.base.BaseFragment;
import com.rs.macall.androidx.basemodel.callback.PermissionListener;
import com.valsalin.macall.testwebview.TestApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A library caller's screen on BaseActivity and fragment on BaseFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * setLayout, isTitle and startView are the hooks the base class calls during setup. The test
     * reads their results right after setup.
     */
    public static class TitleScreen extends BaseActivity implements PermissionListener {
        /**
         * These two fields record what the listener was called with, so the assertions can read
         * them.
         */
        boolean granted;
        List<String> denied;

        @Override protected int setLayout() { return R.layout.base_title; }
        @Override protected boolean isTitle() { return true; }
        @Override protected void initView() { }
        @Override protected void readInstanceState(Bundle state) { }

        @Override
        protected void startView() {
            setContentTitle("标题");
            setLeftTitleText("返回");
            // The test expects this to put the back_cliener drawable into left_image.
            isBackIcon(true);
        }

        @Override public void onGranted() { granted = true; }
        @Override public void onDenied(List<String> deniedPermissions) { denied = deniedPermissions; }
    }

    @Test
    public void baseActivitySetsTheTitleBarAndAsksForPermissions() {
        TitleScreen screen = Robolectric.buildActivity(TitleScreen.class).setup().get();
        assertEquals("标题", ((TextView) screen.findViewById(R.id.contentTitle)).getText().toString());
        assertEquals("返回", ((TextView) screen.findViewById(R.id.left_text)).getText().toString());
        ImageView leftImage = screen.findViewById(R.id.left_image);
        assertEquals(R.drawable.back_cliener, shadowOf(leftImage.getDrawable()).getCreatedFromResId());

        // Once CAMERA is granted in the shadow application, asking for it calls onGranted at once,
        // with no system request.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CAMERA);
        screen.requestPermissions(new String[]{Manifest.permission.CAMERA}, screen);
        assertTrue(screen.granted);
        screen.granted = false;
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE};
        // CAMERA is already granted here, so only CALL_PHONE is passed to the system request, and
        // onGranted is not called yet.
        screen.requestPermissions(asked, screen);
        assertFalse(screen.granted);
        assertEquals(List.of(Manifest.permission.CALL_PHONE), List.of(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        // Delivers a denial for CALL_PHONE back to the activity, as the system dialog would.
        // onDenied then receives the denied permissions.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(Manifest.permission.CALL_PHONE), screen.denied);

        // A click on the left title area is expected to finish the screen.
        screen.findViewById(R.id.titleleft).performClick();
        assertTrue(screen.isFinishing());
    }

    public static class LazyFragment extends BaseFragment {
        /**
         * Counts lazyLoad calls, so a second load on the same view would show up as 2.
         */
        int loads;

        @Override protected void lazyLoad() { loads++; }
        @Override protected int setLayout() { return R.layout.base_title; }
        @Override protected boolean isTitle() { return true; }
        @Override protected void readInstanceState(Bundle savedInstanceState) { }
        @Override protected void initView(View view) { }

        @Override
        protected void startView(View view) {
            setContentTitle("列表");
            setRightTitleText("更多");
        }
    }

    private static LazyFragment addFragment(boolean visible) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LazyFragment fragment = new LazyFragment();
        // The visibility hint is set before the fragment is added, so the base class sees it when
        // the view is first created. commitNow makes that creation happen before this method
        // returns.
        fragment.setUserVisibleHint(visible);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void baseFragmentLoadsOnceWhenCreatedAndShown() {
        LazyFragment shown = addFragment(true);
        assertEquals(1, shown.loads);
        assertEquals("列表", ((TextView) shown.getView().findViewById(R.id.contentTitle)).getText().toString());
        assertEquals("更多", ((TextView) shown.getView().findViewById(R.id.right_text)).getText().toString());

        LazyFragment hidden = addFragment(false);
        assertEquals(0, hidden.loads);
        // A fragment created while hidden loads on its first show. Later hide-and-show cycles on
        // the same view do not load it again.
        hidden.setUserVisibleHint(true);
        assertEquals(1, hidden.loads);
        hidden.setUserVisibleHint(false);
        hidden.setUserVisibleHint(true);
        assertEquals(1, hidden.loads);
    }

    public static class EventFragment extends LazyFragment {
        /**
         * Records the order in which the base class calls the hooks and delivers events.
         */
        final List<String> steps = new ArrayList<>();

        @Override protected void lazyLoad() { steps.add("load"); }
        @Override protected void readInstanceState(Bundle savedInstanceState) { steps.add("read"); }
        @Override protected boolean isEventBus() { return true; }
        @Override protected void bindCilck(View view) { steps.add("click"); }
        @Subscribe public void onEvent(String event) { steps.add(event); }
    }

    @Test
    public void baseFragmentKeepsWorkingWhenItsViewIsRecreated() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager manager = host.get().getSupportFragmentManager();
        EventFragment fragment = new EventFragment();
        fragment.setUserVisibleHint(true);
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Detach and attach destroy and rebuild the fragment's view. Each build runs
        // readInstanceState and then lazyLoad again, which gives read, load, read, load.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        assertEquals(List.of("read", "load", "read", "load"), fragment.steps);

        fragment.getView().findViewById(R.id.titleright).performClick();
        // EventBus delivers to a subscriber with the default thread mode on the posting thread, so
        // "event" is recorded before post returns.
        EventBus.getDefault().post("event");
        assertEquals(List.of("read", "load", "read", "load", "click", "event"), fragment.steps);
        // Destroying the host activity destroys the fragment, which is expected to unregister it
        // from EventBus.
        host.destroy();
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }
}
