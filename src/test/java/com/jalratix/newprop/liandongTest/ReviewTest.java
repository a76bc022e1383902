/*
 * Robolectric tests log in as staff 1001 and work estate reviews against the server's seeded
 * replies table: the list, and a thread with its likes and reply deletion; a comment that becomes
 * a notice for the review's author; writing a review with ratings and a photo; the review block on
 * an estate's page; and the my-reviews screen. contents reads each ListView row as an EstReply, so
 * every list it reads must hold EstReply rows. reviews opens the review list from the main screen
 * and checks its type.
 */
package com.jalratix.newprop.liandongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalratix.newprop.liandongTest.activity.navigate1.ReplyDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate1.ReplyEstListActivity;
import com.jalratix.newprop.liandongTest.activity.navigate1.ReplyImageBrowserActivity;
import com.jalratix.newprop.liandongTest.activity.navigate1.ReportActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.ReplyEstList4DetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.MyReplyActivity;
import com.jalratix.newprop.liandongTest.bean.EstReply;
import com.jalratix.newprop.liandongTest.bean.PhotoInfo;
import com.jalratix.newprop.liandongTest.bean.PhotoSerializable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import webapi.Server;

/** Reviews: browse, write, a thread with its replies, my reviews. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    private Server server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        main = Host.logIn("1001");
    }

    private static List<String> contents(ListView list) {
        List<String> contents = new ArrayList<>();
        for (Object row : Host.rows(list)) {
            contents.add(((EstReply) row).getReplyContent());
        }
        return contents;
    }

    private Activity reviews() {
        Activity reviews = Host.click(main, R.id.fingerLayout);
        assertTrue(reviews instanceof ReplyEstListActivity);
        return reviews;
    }

    @Test
    public void reviewsListNewestFirstAndAThreadShowsItsRepliesWhichTheirAuthorDeletes() {
        Activity reviews = reviews();
        ListView list = (ListView) reviews.findViewById(R.id.content).findViewById(R.id.listView);
        // Newer reviews come first, so the seeded reviews arrive in this order.
        Host.idleUntil(() -> list.getAdapter() != null
                && contents(list).equals(List.of("资料齐全，客户认可", "案场服务很好[/微笑]，结佣快")));
        assertTrue(Host.seen(list));
        // Position 2 opens the second review, the one whose id is 1001.
        list.performItemClick(null, 2, 2);
        Activity thread = Host.follow(reviews);
        assertTrue(thread instanceof ReplyDetailActivity);
        assertEquals(1001, thread.getIntent().getIntExtra("REPLYID", 0));
        ListView replies = (ListView) thread.findViewById(R.id.swipelv);
        Host.idleUntil(() -> replies.getAdapter() != null && contents(replies).equals(List.of("同意，上周刚成交")));
        assertTrue(!thread.findViewById(R.id.right).isShown()); // no delete on another's review

        // Liking the thread raises its count to 1.
        thread.findViewById(R.id.zanLay).performClick();
        Host.idleUntil(() -> "1".equals(((TextView) thread.findViewById(R.id.tZan)).getText().toString()));

        // my own reply: its delete button sits behind the row
        replies.getAdapter().getView(1, null, replies).findViewById(R.id.delete).performClick();
        // The seeded table holds three rows, so deleting 1001's own reply leaves two, and the
        // thread's reply list empties.
        Host.idleUntil(() -> server.store().table("replies").size() == 2 && contents(replies).isEmpty());
    }

    @Test
    public void aCommentOnAReviewReachesItsAuthorsNoticesWhichOpenTheThread() {
        Activity reviews = reviews();
        ListView list = (ListView) reviews.findViewById(R.id.content).findViewById(R.id.listView);
        Host.idleUntil(() -> list.getAdapter() != null && Host.rows(list).size() == 2);
        // Position 2 again opens review 1001.
        list.performItemClick(null, 2, 2); // 李娜's review
        Activity thread = Host.follow(reviews);
        TextView author = thread.findViewById(R.id.staffName);
        Host.idleUntil(() -> "李娜".equals(author.getText().toString()));
        Activity comment = Host.click(thread, R.id.report);
        // The content field is given focus before text is entered and the comment is sent.
        shadowOf(comment).setCurrentFocus(comment.findViewById(R.id.content));
        ((EditText) comment.findViewById(R.id.content)).setText("说得对");
        comment.findViewById(R.id.right).performClick();
        Host.idleUntil(comment::isFinishing);

        // The review's author logs in; this local main hides the field of the same name.
        Activity main = Host.logIn("1002");
        Activity notices = Host.click(main, R.id.noticeLay);
        notices.findViewById(R.id.tab1).performClick();
        ListView rows = (ListView) notices.findViewById(R.id.notice01Fragment).findViewById(R.id.listView);
        // The author has exactly one notice, the comment just sent.
        Host.idleUntil(() -> rows.getAdapter() != null && Host.rows(rows).size() == 1);
        // The row is built from the adapter so a widget inside it can be clicked.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("说得对", ((TextView) row.findViewById(R.id.replyContent)).getText().toString());
        // Clicking the notice's other area opens the commented thread, review 1001.
        row.findViewById(R.id.other).performClick();
        Activity opened = Host.follow(notices);
        assertTrue(opened instanceof ReplyDetailActivity);
        assertEquals(1001, opened.getIntent().getIntExtra("REPLYID", 0));
    }

    @Test
    public void aReviewIsWrittenWithRatingsAndAPhoto() throws Exception {
        Activity reviews = reviews();
        Activity report = Host.click(reviews, R.id.report);
        assertTrue(report instanceof ReportActivity);
        shadowOf(report).setCurrentFocus(report.findViewById(R.id.content));
        report.findViewById(R.id.right).performClick();
        // Sending with no text only toasts; the screen stays open.
        assertEquals("还未输入您的感想哦", ShadowToast.getTextOfLatestToast());

        Intent chosen = new Intent();
        chosen.putExtra("ESTID", "E08");
        chosen.putExtra("name_est", "黄浦公寓");
        report.findViewById(R.id.est_lay).performClick();
        // The result of the estate picker is handed back as if the user had chosen estate E08.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK, chosen);
        for (int id : new int[] {R.id.jieyong, R.id.fuwu}) { // as a touch sets them: the framework's call comes from the user
            RatingBar bar = report.findViewById(id);
            // jieyong gets 4 and fuwu 5.
            bar.setRating(id == R.id.jieyong ? 4 : 5);
            ((ReportActivity) report).onRatingChanged(bar, bar.getRating(), true);
        }
        ((EditText) report.findViewById(R.id.content)).setText("位置好，配套全");

        // The photo file goes in the activity's cache dir so its path exists when the review is
        // sent.
        File photo = new File(report.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        PhotoInfo info = new PhotoInfo();
        info.setPath_absolute(photo.getPath());
        info.setPath_file("file://" + photo.getPath());
        PhotoSerializable photos = new PhotoSerializable();
        photos.setList(new ArrayList<>(Collections.singletonList(info)));
        Intent picked = new Intent();
        picked.putExtra("photoList", photos);
        // Adding an image raises a dialog; item 0 of its list starts the picker, whose result
        // carries the photoList extra.
        report.findViewById(R.id.addImage).findViewById(R.id.addImg).performClick();
        Host.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        ((ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        Intent select = shadowOf(report).getNextStartedActivity();
        shadowOf(report).receiveResult(select, Activity.RESULT_OK, picked);

        report.findViewById(R.id.right).performClick();
        // Sending succeeds only once the review carries text, an estate and the photo; then the
        // screen finishes.
        Host.idleUntil(report::isFinishing);
        // Index 3 is the new review, appended after the three seeded rows at 0 to 2.
        JsonObject review = server.store().table("replies").get(3).getAsJsonObject();
        assertEquals("位置好，配套全", review.get("ReplyContent").getAsString());
        assertEquals("E08", review.get("EstId").getAsString());
        assertEquals(1, review.getAsJsonArray("ReplyImages").size());
        // The first score holds 4, the value given to jieyong.
        assertEquals(4, review.getAsJsonArray("Scores").get(0).getAsJsonObject().get("ScoreValue").getAsInt());

        // its photo opens in the browser, which keeps it when the phone turns
        Host.returnResult(reviews, report);
        ListView list = (ListView) reviews.findViewById(R.id.content).findViewById(R.id.listView);
        Host.idleUntil(() -> list.getAdapter() != null && contents(list).indexOf("位置好，配套全") == 0);
        // Clicking the review's image starts the image browser.
        list.getAdapter().getView(1, null, list).findViewById(R.id.image).performClick();
        org.robolectric.android.controller.ActivityController<ReplyImageBrowserActivity> browser = Robolectric.buildActivity(
                ReplyImageBrowserActivity.class, shadowOf(reviews).getNextStartedActivity()).setup();
        android.content.res.Configuration turned = new android.content.res.Configuration(browser.get().getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // A configuration change recreates the browser's activity.
        browser.configurationChange(turned);
        // One image, shown as the first of one, and still so after the turn.
        assertEquals("1/1", ((TextView) browser.get().findViewById(R.id.num)).getText().toString());
    }

    @Test
    public void anEstateShowsItsLatestReviewLeadsToAllOfThemAndWithoutAnyToWritingOne() {
        Intent intent = new Intent(main, EstDetailActivity.class);
        intent.putExtra("ESTID", "E01");
        // Estate E01 has one review, so the page's block shows a count of (1) and that review's
        // text.
        Activity estate = Host.start(intent);
        View latest = estate.findViewById(R.id.replyLay);
        Host.idleUntil(() -> "(1)".equals(((TextView) latest.findViewById(R.id.num)).getText().toString()));
        assertEquals("案场服务很好[/微笑]，结佣快", ((TextView) latest.findViewById(R.id.content)).getText().toString());
        latest.findViewById(R.id.more).performClick();
        Activity all = Host.follow(estate);
        assertTrue(all instanceof ReplyEstList4DetailActivity);
        // the list is put into the shared layout's #content, the frame of that layout's own list fragment
        android.view.ViewGroup shared = all.findViewById(R.id.content);
        // The frame holds its own list fragment first and the inserted list second, so the list is
        // child 1.
        Host.idleUntil(() -> shared.getChildCount() == 2);
        ListView list = (ListView) shared.getChildAt(1).findViewById(R.id.listView);
        Host.idleUntil(() -> list.getAdapter() != null && contents(list).equals(List.of("案场服务很好[/微笑]，结佣快")));
        // of them, 1001 wrote none
        all.findViewById(R.id.topTitle).performClick();
        // The title's popup filters the list to 1001's own reviews, which here leaves none.
        Host.pick(R.id.popList, "我的评论");
        Host.idleUntil(() -> contents(list).isEmpty());

        // The same intent is reused with estate E05, which has no reviews.
        intent.putExtra("ESTID", "E05");
        Activity none = Host.start(intent);
        View empty = none.findViewById(R.id.replyLay).findViewById(R.id.nullDate);
        // With no reviews the data view is gone and the empty view is shown.
        Host.idleUntil(() -> none.findViewById(R.id.replyLay).findViewById(R.id.visDate).getVisibility() == View.GONE && empty.isShown());
        empty.performClick();
        Activity write = Host.follow(none);
        assertTrue(write instanceof ReportActivity);
        // Clicking the empty view opens the writing screen for that same estate.
        assertEquals("E05", write.getIntent().getStringExtra("ESTID"));
    }

    @Test
    public void myReviewsShowThoseITookPartIn() {
        // 1001's own review, its RootId set to its own ReplyId.
        server.store().table("replies").add(com.google.gson.JsonParser.parseString("{ReplyId: 9001, RootId: '9001', ReplyType: '21',"
                + " EstId: 'E03', CityCode: 'SH01', StaffNo: '1001', ReplyContent: '不错', ModDate: '1700000004'}"));
        main.findViewById(R.id.lay_04).performClick();
        Activity mine = Host.click(main, R.id.lay_reply);
        assertTrue(mine instanceof MyReplyActivity);
        ListView list = (ListView) mine.findViewById(R.id.content).findViewById(R.id.listView);
        // it opens on my own reviews
        Host.idleUntil(() -> list.getAdapter() != null && contents(list).equals(List.of("不错")));
        mine.findViewById(R.id.right).performClick();
        // The right button switches to threads 1001 took part in: the seeded review that 1001
        // replied to.
        Host.idleUntil(() -> list.getAdapter() != null && contents(list).equals(List.of("案场服务很好[/微笑]，结佣快")));
    }
}
