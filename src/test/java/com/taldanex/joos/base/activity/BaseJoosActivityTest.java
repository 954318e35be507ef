/*
 * Checks the screen behaviour AddCardActivity gets from its base activity. It covers the order of
 * the setup hooks and the release on destroy, the routing of permission results, the license error
 * dialog, the loading dialog, and AppHolder's record of the top activity. A recording subclass
 * appends each hook's name after calling super, so the list shows the order in which the base
 * class calls them.
 */
package com.taldanex.joos.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.my.commonlib.app.AppHolder;
import com.taldanex.joos.R;
import com.taldanex.joos.business.payment.add.AddCardActivity;
import com.taldanex.joos.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.common.core.annotation.PermissionGranted;
import app.common.core.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseJoosActivityTest {

    /** AddCardActivity with every hook recorded. */
    public static class RecordingAddCard extends AddCardActivity {
        final List<String> calls = new ArrayList<>();
        /**
         * Whether unbinder was still set when releaseResources ran. The test compares it with
         * unbinder after destroy.
         */
        boolean boundDuringRelease;

        @Override public void preInit() { super.preInit(); calls.add("preInit"); }
        @Override public void initViews() { super.initViews(); calls.add("initViews"); }
        @Override public void initStatusBar() { super.initStatusBar(); calls.add("initStatusBar"); }
        @Override public void initTitle() { super.initTitle(); calls.add("initTitle"); }
        @Override public void initData() { super.initData(); calls.add("initData"); }
        @Override public void onViewsReady() { super.onViewsReady(); calls.add("onViewsReady"); }
        @Override public void afterInit() { super.afterInit(); calls.add("afterInit"); }
        /**
         * Read after super returns. True here and null after destroy means the unbinder is cleared
         * after releaseResources, later in destroy.
         */
        @Override public void releaseResources() {
            super.releaseResources();
            boundDuringRelease = unbinder != null;
            calls.add("releaseResources");
        }

        /**
         * Marked with request code 7, so a grant for that code is routed here.
         */
        @PermissionGranted(7)
        public void onCameraGranted() { calls.add("granted 7"); }

        @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
            calls.add("denied " + requestCode + " " + perms);
        }
    }

    @Test
    public void screenRunsItsHooksInOrderAroundTheAnnotatedLayout() {
        // setup creates, starts and resumes the activity, which runs every init hook. Destroy
        // below adds releaseResources.
        ActivityController<RecordingAddCard> controller = Robolectric.buildActivity(RecordingAddCard.class).setup();
        RecordingAddCard activity = controller.get();
        TextView title = activity.findViewById(R.id.tv_toolbar_title);
        assertEquals(activity.getString(2131886118), title.getText().toString());

        controller.destroy();
        assertEquals(List.of("preInit", "initViews", "initStatusBar", "initTitle", "initData", "onViewsReady",
                "afterInit", "releaseResources"), activity.calls);
        assertTrue(activity.boundDuringRelease);
        assertNull(activity.unbinder);
    }

    @Test
    public void grantReachesTheAnnotatedMethodAndDenialReachesOnPermissionsDenied() {
        Application app = RuntimeEnvironment.getApplication();
        RecordingAddCard activity = Robolectric.buildActivity(RecordingAddCard.class).setup().get();

        // Camera is already granted, so the request for code 7 reaches the annotated method with
        // no result handed back.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtils.requestPermission(activity, 7, Manifest.permission.CAMERA);

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionUtils.requestPermissions(activity, 8, Manifest.permission.ACCESS_FINE_LOCATION);
        // The test delivers the denial itself. It reaches onPermissionsDenied with code 8 and the
        // list of denied permissions.
        activity.onRequestPermissionsResult(8, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});

        // Only the calls after afterInit are compared, leaving out the setup hooks.
        assertEquals(List.of("granted 7", "denied 8 [" + Manifest.permission.ACCESS_FINE_LOCATION + "]"),
                activity.calls.subList(activity.calls.indexOf("afterInit") + 1, activity.calls.size()));
    }

    @Test
    public void licenseErrorTellsThePersonAndGoesNoFurther() {
        AddCardActivity activity = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        activity.showLicenseError();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.license_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Fails the test if the dialog is ever cancelled, so the back press must leave it open.
        dialog.setOnCancelListener(d -> { throw new AssertionError("cancelled"); });
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The positive button closes it, and the activity is finishing once the main looper runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingDialogShowsAndGoes() {
        AddCardActivity activity = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        activity.showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        // The loading dialog is a fragment, and its dialog is showing after the looper runs.
        assertTrue(activity.loadingDialog instanceof LoadingDialog);
        assertNotNull(activity.loadingDialog.getDialog());
        assertTrue(activity.loadingDialog.getDialog().isShowing());

        // Kept before hiding, so the check does not depend on what hideLoading leaves in the
        // field.
        LoadingDialog shown = (LoadingDialog) activity.loadingDialog;
        activity.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isAdded());
    }

    @Test
    public void appHolderKnowsTheTopActivity() {
        // The holder is set up with the application before any activity is built, so it sees each
        // one start.
        AppHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<AddCardActivity> first = Robolectric.buildActivity(AddCardActivity.class).setup();
        ActivityController<AddCardActivity> second = Robolectric.buildActivity(AddCardActivity.class).setup();
        assertEquals(second.get(), AppHolder.getInstance().getTopActivity());
        // Once the newer activity is destroyed, the earlier one is reported as top again.
        second.pause().stop().destroy();
        assertEquals(first.get(), AppHolder.getInstance().getTopActivity());
    }
}
