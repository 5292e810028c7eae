package com.ralrevan.matchmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralrevan.matchmanager.been.RaceResponse;
import com.ralrevan.matchmanager.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTestBase {

    private HomeActivity home;

    @Before
    public void openHome() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Without this the lists would still be empty when a test reads them.
        finishTasks();
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    private ListView list(int index) {
        ViewGroup pager = home.findViewById(R.id.vp_list);
        // the pager's first child is its tab strip, then the football and basketball pages
        return (ListView) pager.getChildAt(index + 1);
    }

    private static View row(ListView list, int position) {
        // Each call builds a new row from the adapter. A test sees the adapter's current data, not
        // a stale view.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void chooseDay(int page, int cell) throws Exception {
        ViewPager dates = home.findViewById(R.id.vp_date);
        dates.setCurrentItem(page, false);
        GridView grid = dates.findViewWithTag(page);
        // The cell's item id is the day's time in milliseconds. FirstFragment passes it on as the
        // date to load.
        grid.performItemClick(null, cell, grid.getAdapter().getItemId(cell));
        finishTasks();
    }

    private View openDetail(int listIndex, int position) throws Exception {
        // The id here is not used, because FirstFragment reads only the position.
        list(listIndex).performItemClick(null, position, position);
        finishTasks();
        return shown().getView();
    }

    @Test
    public void homeShowsFirstFragmentAndAdAnswer() {
        assertTrue(shown() instanceof FirstFragment);
        // The ad load has no network in this setup, and the test expects exactly this log line.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("====~ onAdFailedToLoad(errorCode : 3)")));
    }

    @Test
    public void matchesOfADay() throws Exception {
        ListView football = list(0);
        // Today's football rows show three cases: an ended match with a score, a row with an empty
        // score and a row with the waiting text.
        assertEquals(3, football.getAdapter().getCount());
        View ended = row(football, 0);
        assertEquals("中超 第28轮", text(ended, R.id.tv_title));
        assertEquals("已结束", text(ended, R.id.tv_state));
        assertEquals("2:1", text(ended, R.id.tv_score));
        assertEquals("", text(row(football, 1), R.id.tv_score));
        assertEquals("请稍候", text(row(football, 2), R.id.tv_score));

        ListView basketball = list(1);
        assertEquals(3, basketball.getAdapter().getCount());
        View played = row(basketball, 0);
        assertEquals("102", text(played, R.id.tv_score_a));
        assertEquals("25 28 24 25", text(played, R.id.tv_detail_a));
        assertEquals("进行中", text(row(basketball, 1), R.id.tv_state));
        assertEquals("请稍候", text(row(basketball, 2), R.id.tv_score_b));

        chooseDay(4, 4); // two days ago: no races
        // An empty day still replaces both adapters, so no row of today's races is left.
        assertEquals(0, list(0).getAdapter().getCount());
        assertEquals(0, list(1).getAdapter().getCount());
    }

    @Test
    public void dayStrip() throws Exception {
        ViewPager dates = home.findViewById(R.id.vp_date);
        assertEquals(5, dates.getAdapter().getCount());
        // Page 4 is today's page, and cell 6 on it is today.
        assertEquals(4, dates.getCurrentItem());
        GridView lastPage = dates.findViewWithTag(4);
        TextView today = (TextView) lastPage.getAdapter().getView(6, null, lastPage);
        // The cell text is the short weekday, a line break, then month-day.
        assertEquals(new SimpleDateFormat("E\nMM-dd").format(System.currentTimeMillis()), today.getText().toString());
        assertEquals(6, lastPage.getCheckedItemPosition());

        // On page 4, cell 6 is today and cell 0 is six days ago. Page 3 cell 6 is therefore seven
        // days ago, and cell 5 is eight.
        chooseDay(3, 5); // eight days ago
        assertEquals(5, ((GridView) dates.findViewWithTag(3)).getCheckedItemPosition());
        // Only one day is checked across all pages, so choosing one on page 3 clears today's
        // check.
        assertEquals(ListView.INVALID_POSITION, lastPage.getCheckedItemPosition());
        assertEquals("意甲 第13轮", text(row(list(0), 0), R.id.tv_title));

        // a page's first cell keeps its check when the page is shown again
        chooseDay(4, 0);
        // Moving three pages away lets the pager destroy page 4, so going back rebuilds its grid.
        dates.setCurrentItem(1, false);
        dates.setCurrentItem(4, false);
        assertEquals(0, ((GridView) dates.findViewWithTag(4)).getCheckedItemPosition());

        // Page 0 cells 0 to 3 fall before the 31-day range and are shown disabled.
        dates.setCurrentItem(0, false);
        GridView firstPage = dates.findViewWithTag(0);
        assertFalse(firstPage.getAdapter().getView(3, null, firstPage).isEnabled()); // 31 days ago
        assertTrue(firstPage.getAdapter().getView(4, null, firstPage).isEnabled()); // 30 days ago
    }

    @Test
    public void matchDetail() throws Exception {
        // Row 0 of the football list is the ended match, so the detail shows both teams and the
        // final score.
        View detail = openDetail(0, 0);
        assertTrue(shown() instanceof SecondFragment);
        assertEquals("北京国安", text(detail, R.id.tv_teamA));
        assertEquals("上海申花", text(detail, R.id.tv_teamB));
        assertEquals("已结束", text(detail, R.id.tv_end_if));
        assertEquals("2:1", text(detail, R.id.tv_score));
        ListView links = detail.findViewById(R.id.listView01);
        assertEquals(2, links.getAdapter().getCount());
        // The second link row is the replay link.
        assertEquals("回放", text(row(links, 1), android.R.id.text1));
    }

    @Test
    public void raceWithoutStateIsParcelled() throws Exception {
        RaceResponse.RaceBeen race = (RaceResponse.RaceBeen) list(0).getAdapter().getItem(2);
        Field state = RaceResponse.RaceBeen.class.getDeclaredField("state");
        state.setAccessible(true);
        // The race's state is set to null before it is opened, so the parcel path below has to
        // handle a missing state.
        state.set(race, null);
        openDetail(0, 2);

        Parcel parcel = Parcel.obtain();
        // The fragment's arguments are written to a parcel and read back, as the system would do
        // on recreation. The race is stored under Intent.EXTRA_DATA_REMOVED.
        shown().getArguments().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle arguments = parcel.readBundle(RaceResponse.RaceBeen.class.getClassLoader());
        RaceResponse.RaceBeen copy = arguments.getParcelable(Intent.EXTRA_DATA_REMOVED);
        assertEquals(null, state.get(copy));
        assertEquals("西甲 第16轮", copy.getR_name());
        parcel.recycle();
    }

    @Test
    public void unknownRaceEndsInAlert() throws Exception {
        RaceResponse.RaceBeen race = (RaceResponse.RaceBeen) list(1).getAdapter().getItem(0);
        Field id = RaceResponse.RaceBeen.class.getDeclaredField("id");
        id.setAccessible(true);
        // The server knows no race with id 999, so the detail load fails with its message.
        id.set(race, 999);
        openDetail(1, 0);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("no race with id 999", shadowOf(alert).getMessage().toString());
        // The alert's button leads back, and FirstFragment is shown again.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        finishTasks();
        assertTrue(shown() instanceof FirstFragment);
    }

    @Test
    public void openLink() throws Exception {
        ListView links = openDetail(0, 0).findViewById(R.id.listView01);
        TextView link = row(links, 0).findViewById(android.R.id.text2);
        // An unvisited link starts in the unclicked colour.
        assertEquals(home.getColor(R.color.colorLinkUnclick), link.getCurrentTextColor());

        link.performClick();

        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://video.example/101/highlights", view.getDataString());
        // A newly built row shows the clicked colour. This shows the clicked state is kept outside
        // the row view.
        TextView clicked = row(links, 0).findViewById(android.R.id.text2);
        assertEquals(home.getColor(R.color.colorLinkClicked), clicked.getCurrentTextColor());
    }

    @Test
    public void shareMatch() throws Exception {
        openDetail(0, 0).findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("中超 第28轮", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected share text is team A with score in brackets, vs, team B with score, a blank
        // line, then one line per link: its label, a tab and its URL.
        assertEquals("北京国安[2] vs 上海申花[1]\n\n集锦:\thttp://video.example/101/highlights\n回放:\thttp://video.example/101/replay",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backFromDetailThenFromList() throws Exception {
        openDetail(0, 1).findViewById(R.id.btn_back).performClick();
        finishTasks();
        assertTrue(shown() instanceof FirstFragment);
        // Going back shows the fragment that was hidden, not a new copy.
        assertFalse(shown().isHidden());
        assertFalse(home.isFinishing());

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // With nothing left on the back stack, BACK finishes the activity.
        assertTrue(home.isFinishing());
    }
}
