/*
 * Starts the app the way it runs normally and checks what MyApplication prepared: the api is set,
 * and the "testAcIsShow" flag in the "user" preferences is stored as false, because the default
 * passed is true. It then builds HomeActivity and waits until the weekly test list has rows. It
 * prints every shown text and draws the window into target/home.png; native graphics mode makes
 * that drawing produce real pixels. Finally it checks that the home screen keeps four tab
 * fragments in fl_home_content and that tapping the head photo shows tab 3 and hides tab 0.
 */
package com.galnovik.finance;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.finance.base.MyApplication;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.mvparm.base.MvpApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: the app through MyApplication and HomeActivity; once the
 * home tab has loaded it prints the visible texts and saves target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestSupport {

    @Test
    public void start() throws Exception {
        assertNotNull(MyApplication.api);
        assertFalse(MvpApplication.getContext().getSharedPreferences("user", 0).getBoolean("testAcIsShow", true));

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> ((ViewGroup) root.findViewById(R.id.rcv_monday_test_list)).getChildCount() > 0);
        printTexts(root);
        // An explicit measure and layout give the decor view the same 480×800 size as the bitmap
        // it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws when the target folder is missing, so this test needs target/ to
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        List<Fragment> tabs = new ArrayList<>();
        // The fragment manager can hold other fragments too, so only those placed in the tab
        // container are counted.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_home_content) {
                tabs.add(fragment);
            }
        }
        assertEquals(4, tabs.size());
        assertTrue(tabs.get(3).isHidden());
        activity.findViewById(R.id.iv_head_photo).performClick();
        waitUntil(() -> activity.getPos() == 3);
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(3).isHidden());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any of its ancestors is not visible, so texts on
        // hidden tabs are skipped. A TextView that is hidden or empty matches neither branch and
        // prints nothing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
