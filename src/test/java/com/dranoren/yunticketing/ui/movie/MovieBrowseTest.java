/*
 * Checks film browsing: the film home with its now-showing and coming-soon tabs, a film's detail
 * with stills, trailer and the way to showtimes, and the full review list. Each test starts the
 * app through MovieSteps.start, launches a screen from a hand-built intent, and waits for texts
 * that the server's film data supplies. It then checks the intent a tap starts. Failed waits print
 * every shown text as their message, to show what loaded instead.
 */
package com.dranoren.yunticketing.ui.movie;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.activity.MovieCommentActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieDetailsActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieHomeActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieTheatreSoreActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieVideoActivity;
import com.dranoren.yunticketing.ui.movie.activity.StillsActivity;
import com.dranoren.yunticketing.ui.movie.activity.StillsViewPagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.dranoren.yunticketing.ui.movie.MovieSteps.root;
import static com.dranoren.yunticketing.ui.movie.MovieSteps.tap;
import static com.dranoren.yunticketing.ui.movie.MovieSteps.tapText;
import static com.dranoren.yunticketing.ui.movie.MovieSteps.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Browse films, film detail (stills, trailer), all reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MovieBrowseTest {

    /**
     * Runs before every test. There is no login step, and none of these screens asks for one.
     */
    @Before
    public void setUp() throws Exception {
        MovieSteps.start();
    }

    static Intent home() {
        // As the flight home's ad starts it: MovieHomeActivity.newInstance(context, cityId, pingyin).
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MovieHomeActivity.class);
        i.putExtra("cityId", "110100");
        i.putExtra("pingyin", "beijing");
        return i;
    }

    /**
     * Opens a film's detail from the filmId extra only. In this data, 5001 is a film now showing
     * and 5004 is one coming soon.
     */
    static Activity detail(String filmId) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity.class);
        i.putExtra("filmId", filmId);
        return AppDriver.launch(i);
    }

    @Test
    public void filmsNowShowingAndComingSoon_tapOpensDetail() throws Exception {
        Activity home = AppDriver.launch(home());
        assertTrue(AppDriver.texts(root(home)).toString(), waitText(home, "星河远航", 10000));
        tapText(home, "即将上映");
        assertTrue(AppDriver.texts(root(home)).toString(), waitText(home, "春日来信", 10000));
        tapText(home, "热映影片");
        // Waits half a second with a condition that never holds, so switching back to the
        // now-showing tab settles before one of its films is tapped.
        AppDriver.runUntil(500, () -> false);
        tapText(home, "小城故事");
        Intent next = AppDriver.nextStarted(home, 3000);
        assertEquals(MovieDetailsActivity.class.getName(), next.getComponent().getClassName());
        // 小城故事 is the film with id 5002.
        assertEquals("5002", next.getStringExtra("filmId"));
    }

    @Test
    public void detailShowsFilm_stillsAndTrailerOpen() throws Exception {
        Activity d = detail("5001");
        assertTrue(AppDriver.texts(root(d)).toString(), waitText(d, "林远", 10000));
        assertTrue(waitText(d, "8.6分", 1000));
        assertTrue(waitText(d, "中国大陆 | 128分钟", 1000));
        RecyclerView stills = (RecyclerView) d.findViewById(R.id.rlv_stills);
        // Waits until the adapter holds both stills and a row is laid out. Tapping child 1 sends
        // position "1", and the viewer titles it 2/2, the position plus one over the count.
        AppDriver.runUntil(5000, () -> stills.getAdapter().getItemCount() == 2 && stills.getChildCount() > 0);
        stills.getChildAt(1).performClick();
        Intent pager = AppDriver.nextStarted(d, 3000);
        assertEquals(StillsViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals("1", pager.getStringExtra("position"));
        Activity viewer = AppDriver.launch(pager);
        assertEquals("2/2", ((android.widget.TextView) viewer.findViewById(R.id.tv_hotal_pic_toolbar_title)).getText().toString());

        // The 剧照 heading opens the full still grid, which must hold the same two stills.
        tapText(d, "剧照");
        Activity all = MovieSteps.follow(d, StillsActivity.class);
        RecyclerView grid = (RecyclerView) all.findViewById(R.id.rl_stills);
        assertTrue(AppDriver.runUntil(5000, () -> grid.getAdapter().getItemCount() == 2));

        // The title picture plays the trailer, whose url ends with the film id and .mp4.
        tap(d, R.id.rl_detail_title_pic);
        Intent video = AppDriver.nextStarted(d, 3000);
        assertEquals(MovieVideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("url").endsWith("5001.mp4"));
        AppDriver.launch(video);

        // The theatre entry passes the film id on to the cinema list.
        tap(d, R.id.movie_detail_theatre);
        assertEquals("5001", MovieSteps.follow(d, MovieTheatreSoreActivity.class).getIntent().getStringExtra("filmId"));
    }

    @Test
    public void comingSoonFilmOffersNoSchedule() throws Exception {
        Activity d = detail("5004");
        assertTrue(AppDriver.texts(root(d)).toString(), waitText(d, "春日来信", 10000));
        // A film not yet showing offers no 选座购票 button to buy seats.
        assertTrue(MovieSteps.shownText(root(d), "选座购票") == null);
    }

    @Test
    public void moreReviewsOpensAllReviews() throws Exception {
        Activity d = detail("5001");
        assertTrue(AppDriver.texts(root(d)).toString(), waitText(d, "影评人3", 10000));
        // The detail shows only the first three reviews. 影评人4 onward, including 影评人5 and its text
        // 二刷了。, appear on the all-reviews screen.
        assertTrue(MovieSteps.shownText(root(d), "影评人4") == null);
        tap(d, R.id.tv_movie_detail_more);
        Activity all = MovieSteps.follow(d, MovieCommentActivity.class);
        assertTrue(AppDriver.texts(root(all)).toString(), waitText(all, "影评人5", 10000));
        assertTrue(waitText(all, "二刷了。", 1000));
    }
}
