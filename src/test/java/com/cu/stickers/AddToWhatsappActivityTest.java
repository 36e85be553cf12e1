/*
 * Robolectric tests for the activity that forwards a pack to WhatsApp. start builds the
 * add-to-WhatsApp intent, checks that the manifest routes it to AddToWhatsappActivity, then runs
 * that activity. A known pack must produce an ENABLE_STICKER_PACK request and finish once the
 * result arrives. Bad input makes the activity finish straight away.
 */
package com.cu.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddToWhatsappActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        // Registers com.whatsapp as installed, so the app under test sees WhatsApp as present.
        LauncherTest.install("com.whatsapp");
    }

    /** The intent StickersApi.addToWhatsApp sends, resolved through the manifest. */
    static Activity start(Intent extras) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.cu.stickers.custickerprovider.add.to.whatsapp").setPackage("com.cu.stickers").putExtras(extras);
        // Resolving with flags 0 checks that the manifest's intent filter accepts this action and
        // package, not just that the class exists.
        String name = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(AddToWhatsappActivity.class.getName(), name);
        return Robolectric.buildActivity(AddToWhatsappActivity.class, intent).setup().get();
    }

    @Test
    public void handsThePackToWhatsAppAndFinishesOnTheResult() {
        Activity activity = start(new Intent().putExtra("stickerset.id", "asset_ludo").putExtra("stickerset.name", "Ludo"));
        // The activity must stay open while WhatsApp's answer is pending.
        assertFalse(activity.isFinishing());
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", asked.getAction());
        assertEquals("Ludo", asked.getStringExtra("sticker_pack_name"));
        // Delivering the answer to the pending request is what ends the activity.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishesAtOnceOnBadInput() {
        assertTrue(start(new Intent()).isFinishing());
        // Both cases end the activity without any request: an intent with no id at all, and an id
        // with no matching pack.
        assertTrue(start(new Intent().putExtra("stickerset.id", "asset_none")).isFinishing());
    }
}
