package com.prinodor.monitor.ui.mine;

import android.app.Activity;
import android.content.Intent;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.main.MainActivity;
import com.prinodor.monitor.ui.mine.about.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** J19 the Mine page, J24 about. */
public class MineJobsTest extends AppTestBase {

    /** The main screen as login opens it, on the Mine tab. */
    private Activity openMine() throws Exception {
        login("admin", "admin123");
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW).setClassName("com.prinodor.monitor", MainActivity.class.getName()))
                .setup().get();
        main.findViewById(R.id.bottom_tab_mine).performClick();
        return main;
    }

    @Test
    public void minePageShowsTheCompany() throws Exception {
        waitForText(openMine(), R.id.tv_mine_name, "Demo Company");
    }

    @Test
    public void aboutRowOpensTheAboutPage() throws Exception {
        Activity main = openMine();
        waitForText(main, R.id.tv_mine_name, "Demo Company");
        main.findViewById(R.id.rl_mine_about).performClick();
        Intent about = nextStarted(main);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        waitForText(page, R.id.title_tv, page.getString(R.string.mine_about));
    }
}
