package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndpointSelectorTest {

    @Test
    public void customBaseFromPrefsIsNormalizedAndOnlyHttpsIsAccepted() {
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("qualaza", Context.MODE_PRIVATE).edit()
                .putString("endpoint.custom", "https://LocalHost.:8443").commit();
        EndpointSelector.INSTANCE.load(ctx);
        assertEquals("https://localhost:8443", EndpointSelector.INSTANCE.normalizeBase(EndpointSelector.INSTANCE.customBase()));
        assertEquals("https://host.example", EndpointSelector.INSTANCE.normalizeBase("host.example:443"));
        assertNull(EndpointSelector.INSTANCE.normalizeBase("http://host.example"));
    }
}
