package com.welvevo.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welvevo.customer.view.activity.FragentActivity;
import com.welvevo.customer.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {
    @Test
    public void skipOpensHome() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        splash.findViewById(R.id.tiaoguoaa).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FragentActivity.class.getName(), next.getComponent().getClassName());
        FragentActivity home = Robolectric.buildActivity(FragentActivity.class, next).setup().get();
        waitFor(() -> texts(home).toString().contains("陈建国"));
    }
}
