/*
 * Robolectric test that drives the activation screen through three failing paths: no key, a wrong
 * key and a PIN the server refuses. It first fixes the device's ANDROID_ID, then builds the
 * activity. It checks each toast, the request path the server recorded, and that the app is still
 * not activated with the screen still open.
 */
package com.app.utme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.app.utme.atv.ActivationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    /**
     * The click runs its handler at once; idling the main looper then runs posted work such as
     * toasts before anything is asserted.
     */
    private void click(ActivationActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wrongEmptyAndServerRefusedActivationsLeaveTheAppLocked() throws Exception {
        // The device's id, which the product key is made from.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c81d4e6b705");
        StubServer stub = TestUtil.startStub();
        try {
            ActivationActivity activity = Robolectric.setupActivity(ActivationActivity.class);
            // Only the key's shape is checked: three groups of four word characters separated by
            // single spaces.
            assertTrue(activity.tvProductKey.getText().toString().matches("\\w{4} \\w{4} \\w{4}"));

            click(activity, R.id.btn_activate_key);
            assertEquals("Enter the activation key", ShadowToast.getTextOfLatestToast());
            activity.etActivationKey.setText("ABCD EFGH JKLM");
            click(activity, R.id.btn_activate_key);
            assertEquals("The activation key is not correct", ShadowToast.getTextOfLatestToast());

            activity.etPin.setText("1234");
            click(activity, R.id.btn_activate_pin);
            // The PIN request finishes on another thread, so the test waits with TestUtil.await
            // for the refusal toast instead of asserting right away.
            assertTrue(TestUtil.await(() -> ShadowToast.getTextOfLatestToast().startsWith("Activation refused")));
            assertEquals("/api/offline-app/activate", stub.getRequests().get(0));

            assertFalse(activity.activationUtil.isActivated());
            assertFalse(activity.isFinishing());
        } finally {
            TestUtil.stopStub(stub);
        }
    }
}
