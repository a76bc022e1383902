/*
 * Drives the customers tab of the logged-in main screen under Robolectric and checks both what the
 * screens show and what ends up in the store tables of the server taken from Host.server(). Before
 * each test, setUp logs in as staff number 1001. Some tests first seed tables such as customers,
 * regists, regLogs and customerFollows with JSON, then call tab(), which also captures the list
 * that names() reads. Each flow clicks, follows the started activity with Host.follow, acts there,
 * and hands the result back with Host.returnResult, so these steps must keep that order. PhoneBook
 * feeds contact rows to the import test.
 */
package com.jalratix.newprop.liandongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalratix.newprop.liandongTest.activity.navigate3.AddClientActivity;
import com.jalratix.newprop.liandongTest.activity.navigate3.ClientDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate3.EditClientActivity;
import com.jalratix.newprop.liandongTest.activity.navigate3.GenJinActivity;
import com.jalratix.newprop.liandongTest.activity.navigate3.RegistActivity;
import com.jalratix.newprop.liandongTest.activity.photo.CropImageActivity;
import com.jalratix.newprop.liandongTest.bean.Customer;
import com.jalratix.newprop.liandongTest.util.CameraUtil;
import com.jalratix.newprop.liandongTest.widget.cropImage.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import webapi.Server;

/** Customers: the customers tab, adding one, importing contacts, viewing one, editing one, deleting one, following one up, registering one to an estate. */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {
    /**
     * Server whose store() tables the tests seed before opening screens and read afterwards;
     * assigned again in setUp before every test.
     */
    private Server server;
    private Activity main;
    /**
     * Null until tab() runs, so names() and item clicks on it need tab() to be called first.
     */
    private ExpandableListView customers;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        // Main screen returned by the login; every flow starts from it and results are returned to
        // it.
        main = Host.logIn("1001");
    }

    /**
     * Clicks the third bottom tab, then looks the list up inside the client fragment, so the
     * lookup comes after the click.
     */
    private void tab() {
        main.findViewById(R.id.lay_03).performClick();
        customers = (ExpandableListView) main.findViewById(R.id.client_frag).findViewById(R.id.exListView);
    }

    /**
     * Collects group titles in adapter order, casting each group to Customer; returns an empty
     * list while no adapter is set, so it can be polled before loading ends.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        // The null check is repeated on every pass, so a list with no adapter yields an empty
        // result instead of an exception.
        for (int i = 0; customers.getExpandableListAdapter() != null && i < customers.getExpandableListAdapter().getGroupCount(); i++) {
            names.add(((Customer) customers.getExpandableListAdapter().getGroup(i)).getUserName());
        }
        return names;
    }

    /**
     * Types name and mobile, then taps the title bar's right button. When refusal is non-null, the
     * latest toast must match it exactly. Passing null means a successful save, which the caller
     * checks.
     */
    private void save(Activity add, String name, String mobile, String refusal) {
        ((EditText) add.findViewById(R.id.cName)).setText(name);
        ((EditText) add.findViewById(R.id.cPhone)).setText(mobile);
        add.findViewById(R.id.right).performClick();
        if (refusal != null) {
            assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aCustomerIsAddedAfterTheChecksListedAndDeleted() throws Exception {
        tab();
        // The add button opens a chooser dialog: item 1 leads to the manual add screen, and item 0
        // (used in the import test) leads to the phone's contacts.
        main.findViewById(R.id.client_frag).findViewById(R.id.addLay).performClick();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        Activity add = Host.follow(main);
        assertTrue(add instanceof AddClientActivity);
        // Three refusals in order: empty name, empty mobile, then a seven-digit mobile that fails
        // the format check.
        save(add, "", "13800001111", "请填写客户姓名");
        save(add, "王先生", "", "请输入手机号");
        save(add, "王先生", "1380000", "您输入的手机号码不正确，请重新输入");

        // a photo taken and cropped goes with the customer
        Robolectric.setupContentProvider(Host.MediaStore.class, android.provider.MediaStore.AUTHORITY);
        // an album picture whose provider gives no cursor leaves the cropper nothing to crop
        add.findViewById(R.id.addPhoto).performClick();
        // The condition requires the photo-source dialog to be showing and to hold its list before
        // item 0, the album, is picked.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // Answers the album request with the MediaStore image URI for id 1.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(
                android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        // Even without a picture, the album path still starts the crop screen.
        assertEquals(CropImageActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // Second pass through the same dialog picks item 1, the camera, and keeps its intent so
        // the result can be delivered later.
        add.findViewById(R.id.addPhoto).performClick();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        Intent camera = shadowOf(add).getNextStartedActivity();
        // A 300 by 300 RGB JPEG is written to the path CameraUtil.getRealFilePath() gives, so the
        // camera result points at a real file for the cropper to load.
        java.awt.image.BufferedImage shot = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(shot, "jpg", new java.io.File(CameraUtil.getRealFilePath()));
        // One-element array lets the lambda below store the crop activity it follows.
        Activity[] crop = new Activity[1];
        // Delivery and follow are repeated together, so each attempt checks the crop view of the
        // activity it has just started.
        Host.retryUntil(() -> {
            shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
            crop[0] = Host.follow(add);
        }, () -> ((CropImageView) crop[0].findViewById(R.id.cropImg)).getCropImage() != null);
        // Saving the crop and returning it to the add screen attaches the photo before the final
        // save.
        crop[0].findViewById(R.id.save).performClick();
        Host.returnResult(add, crop[0]);

        save(add, "王先生", "13800001111", null);
        Host.idleUntil(add::isFinishing);
        // The only stored customer is the one just saved; its HeadIcon must be an uploaded image
        // address.
        JsonObject stored = server.store().table("customers").get(0).getAsJsonObject();
        assertEquals("13800001111", stored.get("Mobile").getAsString());
        assertTrue(stored.get("HeadIcon").getAsString().startsWith("http://mobile.example/img/"));

        // Handing the add result back to main makes the list show exactly the new customer.
        Host.returnResult(main, add);
        Host.idleUntil(() -> names().equals(List.of("王先生")));
        customers.performItemClick(null, 1, 1);
        Activity detail = Host.follow(main);
        assertTrue(detail instanceof ClientDetailActivity);
        // The loading dialog is captured before waiting, so a later dialog cannot replace the
        // reference being checked.
        android.app.Dialog loading = ShadowDialog.getLatestDialog(); // until the customer is loaded
        Host.idleUntil(() -> !loading.isShowing());
        // The detail screen's right button opens an action list: item 1 deletes (this test) and
        // item 0 edits (next test).
        detail.findViewById(R.id.right).performClick();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The deletion goes through on the negative button, as the empty table checked below
        // shows.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idleUntil(detail::isFinishing);
        assertEquals(0, server.store().table("customers").size());
        Host.returnResult(main, detail);
        Host.idleUntil(() -> names().isEmpty());
    }

    @Test
    public void aCustomerIsFoundByMobileAndEdited() {
        // Customer 7 is kept as a JsonObject, and the final asserts read this same object. They
        // pass only if the server edits the stored object in place.
        JsonObject customer = new JsonObject();
        customer.addProperty("Id", 7);
        customer.addProperty("StaffNo", "1001");
        customer.addProperty("UserName", "李女士");
        customer.addProperty("Mobile", "13900002222");
        customer.addProperty("Status", 1);
        // EstId E01 is what the edit screen later shows as the estate name.
        customer.addProperty("EstId", "E01");
        customer.addProperty("CreateTime", "2026-12-01T10:00:00");
        customer.addProperty("UpdateTime", "2026-12-01T10:00:00");
        server.store().table("customers").add(customer);
        // Customer 8 is created a month earlier and has no estate; the expected order puts it
        // after customer 7.
        server.store().table("customers").add(com.google.gson.JsonParser.parseString("{Id: 8, StaffNo: '1001', UserName: '钱先生',"
                + " Mobile: '13900003333', Status: 1, CreateTime: '2026-11-01T09:00:00', UpdateTime: '2026-11-01T09:00:00'}"));
        tab();
        Host.idleUntil(() -> names().equals(List.of("李女士", "钱先生")));
        EditText search = main.findViewById(R.id.client_frag).findViewById(R.id.searchViewEx).findViewById(R.id.input);
        // Searching by the last four digits, 2222, matches only customer 7's mobile.
        search.setText("2222");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Host.idleUntil(() -> names().equals(List.of("李女士")));
        customers.performItemClick(null, 1, 1);
        Activity detail = Host.follow(main);
        detail.findViewById(R.id.right).performClick();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        Activity edit = Host.follow(detail);
        assertTrue(edit instanceof EditClientActivity);
        assertEquals("李女士", ((EditText) edit.findViewById(R.id.cName)).getText().toString());
        assertEquals("滨江花园", ((android.widget.TextView) edit.findViewById(R.id.estName)).getText().toString());
        ((EditText) edit.findViewById(R.id.cName)).setText("李小姐");
        edit.findViewById(R.id.right).performClick();
        Host.idleUntil(edit::isFinishing);
        // Only the name changed; the mobile must come through the save untouched.
        assertEquals("李小姐", customer.get("UserName").getAsString());
        assertEquals("13900002222", customer.get("Mobile").getAsString());
    }

    @Test
    public void aCustomerIsRegisteredToAnEstateWithTheMobileMaskedWhereTheEstateAsks() {
        tab();
        main.findViewById(R.id.client_frag).findViewById(R.id.bbLay).performClick();
        Activity regist = Host.follow(main);
        assertTrue(regist instanceof RegistActivity);
        // Committing before an estate is chosen is refused first.
        regist.findViewById(R.id.commit).performClick();
        assertEquals("请选择楼盘", ShadowToast.getTextOfLatestToast());

        regist.findViewById(R.id.chooseEst).performClick();
        Intent estate = new Intent();
        estate.putExtra("EstId", "E02");
        estate.putExtra("EstName", "世纪名苑");
        // The estate choice comes back as a result carrying EstId E02 and its name.
        shadowOf(regist).receiveResult(shadowOf(regist).getNextStartedActivity(), Activity.RESULT_OK, estate);
        CheckBox masked = regist.findViewById(R.id.phoneCheck);
        // Choosing E02 ticks the mask box without any click, which is what the test name means by
        // the estate asking.
        Host.idleUntil(masked::isChecked);
        ((EditText) regist.findViewById(R.id.name)).setText("赵先生");
        ((EditText) regist.findViewById(R.id.phone)).setText("13700003333");
        // Item 0 of the sex picker is the value that is later stored as CustomerSex.
        regist.findViewById(R.id.sex_lay).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        ((RegistActivity) regist).onPickListener(LocalDate.now().minusDays(1) + "-上午");
        // The picked slot is yesterday, so the commit is refused; the pick string is the ISO date
        // followed by a half-day marker.
        regist.findViewById(R.id.commit).performClick();
        assertEquals("报备时间不能早于当前时间", ShadowToast.getTextOfLatestToast());
        ((RegistActivity) regist).onPickListener(LocalDate.now().plusDays(1) + "-下午");
        // Tomorrow afternoon passes, so the screen finishes and a success toast is shown.
        regist.findViewById(R.id.commit).performClick();
        Host.idleUntil(regist::isFinishing);
        assertTrue(ShadowToast.showedToast("报备成功"));
        // Registering also records E02 in the followEstates table.
        Host.idleUntil(() -> server.store().table("followEstates").toString().contains("E02"));

        JsonObject stored = server.store().table("regists").get(0).getAsJsonObject();
        assertEquals("13700003333", stored.get("CustomerMobile").getAsString());
        assertEquals("先生", stored.get("CustomerSex").getAsString());
        // The full mobile is stored alongside the hidden flag; masking is a flag, not a change to
        // the number.
        assertTrue(stored.get("MobileIsHidden").getAsBoolean());
        Host.returnResult(main, regist);
        // The registered person appears as a customer with the registration attached.
        Host.idleUntil(() -> names().equals(List.of("赵先生")));
        Customer customer = (Customer) customers.getExpandableListAdapter().getGroup(0);
        assertEquals("E02", customer.getCustomerRegists().get(0).getEstId());
    }

    @Test
    public void aCustomerShowsItsRegistrationLogAndTakesAFollowUp() {
        // Customer 3, whose mobile links it to the registration below.
        server.store().table("customers").add(com.google.gson.JsonParser.parseString("{Id: 3, StaffNo: '1001', UserName: '孙女士',"
                + " Mobile: '13600004444', Status: 1, CreateTime: '2026-11-01T09:00:00', UpdateTime: '2026-11-01T09:00:00'}"));
        // RegId 5 expires 30 days after today, so the card's protection countdown has time left.
        server.store().table("regists").add(com.google.gson.JsonParser.parseString("{RegId: 5, EstId: 'E01', EstName: '滨江花园',"
                + " CustomerName: '孙女士', CustomerMobile: '13600004444', StaffNo: '1001', RegistStatus: 10, RegistStatusName: '已报备',"
                + " DisplayStatus: 1, DisplayStatusName: '报备', ShowdtOrLog: 1, RegistTime: '2026-11-02T09:00:00',"
                + " ExpirationTime: '" + java.time.LocalDate.now().plusDays(30) + "T09:00:00',"
                + " LastUpdateTime: '2026-11-02T09:00:00'}"));
        // One log entry for RegId 5, which the first tab must list.
        server.store().table("regLogs").add(com.google.gson.JsonParser.parseString("{Id: 1, RegId: 5, CurrentStatus: 10,"
                + " CurrentStatusName: '已报备', LogContent: '报备成功', CreateTime: '2026-11-02T09:00:00', LogTarget: 1}"));
        // Both seeded follow-ups share a date two months back, so they fall in the same month.
        String earlier = LocalDate.now().minusMonths(2) + "T09:00:00";
        // Ids 1 and 2.
        for (int id = 1; id <= 2; id++) {
            server.store().table("customerFollows").add(com.google.gson.JsonParser.parseString("{Id: " + id + ", CustomerId: 3,"
                    + " StaffNo: '1001', LogTarget: 1, LogContent: '看过样板间', CreateTime: '" + earlier + "', Imgs: []}"));
        }
        tab();
        Host.idleUntil(() -> names().equals(List.of("孙女士")));
        customers.performItemClick(null, 1, 1);
        Activity detail = Host.follow(main);
        // The log list lives in the first tab's fragment.
        ListView log = (ListView) detail.findViewById(R.id.clientFragment01).findViewById(R.id.listView);
        Host.idleUntil(() -> log.getAdapter() != null && Host.rows(log).stream()
                .anyMatch(row -> "报备成功".equals(((com.jalratix.newprop.liandongTest.bean.RegLog) row).getLogContent())));
        // the registration's card shows its stage and protection countdown whole inside the pager
        View card = detail.findViewById(R.id.viewPager);
        // Both card texts must be entirely inside the pager, not clipped, before their contents
        // are read.
        Host.idleUntil(() -> whole(card.findViewById(R.id.text01)) && whole(card.findViewById(R.id.text04)));
        assertEquals("报备", ((TextView) card.findViewById(R.id.text01)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.text04)).getText().toString().startsWith("保护期倒计时"));

        // Switches to the second tab, whose add button opens the follow-up screen.
        detail.findViewById(R.id.tTab02).performClick();
        Activity note = Host.click(detail, R.id.addText01);
        assertTrue(note instanceof GenJinActivity);
        shadowOf(note).setCurrentFocus(note.findViewById(R.id.content)); // as the window gives it on a device
        note.findViewById(R.id.right).performClick();
        // Saving with empty content is refused.
        assertEquals("还未输入您的跟进记录", ShadowToast.getTextOfLatestToast());
        ((EditText) note.findViewById(R.id.content)).setText("客户周末再看一次");
        note.findViewById(R.id.right).performClick();
        Host.idleUntil(note::isFinishing);
        Host.returnResult(detail, note);
        ListView notes = (ListView) detail.findViewById(R.id.clientFragment02).findViewById(R.id.listView);
        // Three rows: the two seeded follow-ups plus the new one, with the new one first.
        Host.idleUntil(() -> notes.getAdapter() != null && Host.rows(notes).size() == 3);
        assertEquals("客户周末再看一次", ((com.jalratix.newprop.liandongTest.bean.CustomerFollow) Host.rows(notes).get(0)).getLogContent());
        // drawn again as the list scrolls back up, the second note still starts its month
        assertEquals(View.VISIBLE, notes.getAdapter().getView(1, null, notes).findViewById(R.id.tMonth).getVisibility());
    }

    /**
     * True only when Host.seen accepts the view, it has a visible rectangle, and that rectangle is
     * as tall as the view; for example, a 40-pixel view with 25 pixels showing fails.
     */
    private static boolean whole(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        return Host.seen(view) && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    /** The phone's contacts: one already a customer, one written with its country code. */
    public static class PhoneBook extends android.content.ContentProvider {
        /**
         * Returns the same three rows for any URI and ignores selection and order. Columns come
         * from the caller's projection, and each row has four values, so a projection of any other
         * length makes addRow throw.
         */
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            // A number written with spaces.
            cursor.addRow(new Object[] {1, "周先生", "135 0000 0001", "zhou"});
            // A number written with the country code, which the import must strip.
            cursor.addRow(new Object[] {2, "吴女士", "+8613500000002", "wu"});
            // Same name and mobile as the customer the import test seeds, so this contact is left
            // out.
            cursor.addRow(new Object[] {3, "王先生", "13800001111", "wang"});
            return cursor;
        }

        /**
         * Returning true lets the provider be used once it is registered; the write methods below
         * change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void contactsNotYetCustomersAreImportedWhenTicked() {
        // Registers PhoneBook under the contacts authority, so the contacts screen reads these
        // rows.
        org.robolectric.Robolectric.setupContentProvider(PhoneBook.class, android.provider.ContactsContract.AUTHORITY);
        // Existing customer matching the third contact.
        server.store().table("customers").add(com.google.gson.JsonParser.parseString("{Id: 1, StaffNo: '1001', UserName: '王先生',"
                + " Mobile: '13800001111', Status: 1, CreateTime: '2026-11-01T09:00:00', UpdateTime: '2026-11-01T09:00:00'}"));
        tab();
        main.findViewById(R.id.client_frag).findViewById(R.id.addLay).performClick();
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        Activity contacts = Host.follow(main);
        ListView list = contacts.findViewById(R.id.listView);
        // Two rows: of the three contacts, the one that is already a customer is not offered.
        Host.idleUntil(() -> list.getAdapter() != null && Host.rows(list).size() == 2);
        contacts.findViewById(R.id.commit).performClick();
        // Committing with nothing ticked is refused.
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());

        // Building row 1 and clicking it ticks the second offered contact.
        list.getAdapter().getView(1, null, list).performClick();
        contacts.findViewById(R.id.commit).performClick();
        Host.idleUntil(contacts::isFinishing);
        // One contact is imported, added after the seeded customer.
        assertEquals(2, server.store().table("customers").size());
        JsonObject imported = server.store().table("customers").get(1).getAsJsonObject();
        // The stored mobile of the contact given as +8613500000002 has the +86 removed, leaving
        // 13500000002.
        assertEquals("13500000002", imported.get("Mobile").getAsString());
    }
}
