/*
 * Exercises the passenger screens against the Store's passenger list. passengers() opens
 * AirPeopleActivity the way the order page does and waits for the seeded passenger. openAdd() and
 * the intents built for the update form reach the add and edit forms, and stored()/field() read
 * the Store's JSON records back to confirm what was saved. Every test shares that one Store list,
 * so the test that deletes every passenger adds the seeded one again in a finally block for the
 * tests after it. Several tests drive the picker dialogs' WheelView directly: by setCurrentItem,
 * by a drag, or by raw touch events sent through finger().
 */
package com.dranoren.yunticketing.ui.AirTicket;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.AirTicket.activity.AddAirPeopleActivity;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirPeopleActivity;
import com.dranoren.yunticketing.ui.AirTicket.activity.UpdateAirPeopleActivity;
import com.dranoren.yunticketing.ui.AirTicket.model.AirPeopleModel;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;
import com.dranoren.yunticketing.widget.bottomDialog.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.dranoren.yunticketing.ui.AirTicket.FlightSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Passenger list (choose, delete), add a passenger, edit a passenger. */
@RunWith(RobolectricTestRunner.class)
public class FlightPassengersTest {

    /** The list as the order page opens it (AirPeopleActivity.newIntance, adults only). */
    private static Activity passengers() throws Exception {
        // An empty peopleIds list means no passenger starts out selected; the other two flags are
        // passed as the order page passes them.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AirPeopleActivity.class);
        i.putExtra("isListItemClickBack", true);
        i.putExtra("isCanChooseChild", false);
        i.putStringArrayListExtra("peopleIds", new ArrayList<String>());
        Activity a = AppDriver.launch(i);
        // Waiting for the seeded passenger confirms the list has loaded from the Store.
        assertTrue(shows(a, "张三", 10000));
        return a;
    }

    /** The list row showing that name. */
    private static View row(Activity list, String name) {
        // Only rows currently laid out as ListView children are searched, so a name outside them
        // fails with the visible texts in the message.
        ListView lv = (ListView) list.findViewById(R.id.lv_my_address);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (has(AppDriver.texts(lv.getChildAt(i)), name)) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + AppDriver.texts(lv));
    }

    private static boolean stored(Store store, String name) {
        // A name counts only if it equals a stored name exactly, because List.contains compares
        // whole strings.
        return field(store, "name").contains(name);
    }

    /**
     * Collects one string field from every passenger record in the Store, in the Store's order.
     */
    private static java.util.List<String> field(Store store, String key) {
        java.util.List<String> out = new ArrayList<>();
        for (com.google.gson.JsonObject p : store.airPassengers()) {
            out.add(p.get(key).getAsString());
        }
        return out;
    }

    private static Activity openAdd(Activity list) throws Exception {
        // Checks that the add row starts the add form before opening that form.
        tap(root(list), R.id.rl_airpeople_add);
        Intent started = AppDriver.nextStarted(list, 5000);
        assertEquals(AddAirPeopleActivity.class.getName(), started.getComponent().getClassName());
        return open(started);
    }

    /** Name, a valid ID number (sex and birthday follow from it), phone: saved and listed. */
    @Test
    public void addedPassengerIsSavedAndListed() throws Exception {
        Store store = loggedIn();
        Activity list = passengers();
        tap(root(list), R.id.rl_airpeople_add);
        Intent started = AppDriver.nextStarted(list, 5000);
        Activity add = open(started);
        ((EditText) add.findViewById(R.id.et_airpeople_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_airpeople_Certificatescode)).setText("110105198506123016");
        TextView sex = (TextView) add.findViewById(R.id.tv_airpeople_sex);
        // The sex appears after the ID text changes, so the test waits for 男 instead of reading it
        // at once.
        assertTrue(AppDriver.runUntil(3000, () -> "男".equals(sex.getText().toString())));
        assertEquals("1985-06-12", ((TextView) add.findViewById(R.id.tv_airpeople_birth)).getText().toString());
        ((EditText) add.findViewById(R.id.et_airpeople_phone)).setText("13900000000");
        tap(root(add), R.id.tv_main_toolbar_right);
        // The wait ends when the form finishes; the Store is then checked for the new record.
        assertTrue("not saved, toast " + toast(), AppDriver.runUntil(10000, add::isFinishing));
        assertTrue(stored(store, "李四"));
        // The list learns of the new passenger through the add form's result, so that result is
        // handed back before the list is checked.
        returnResult(list, started, add);
        assertTrue(shows(list, "李四", 10000));
    }

    /** An ID number with a wrong check digit is refused before anything is sent. */
    @Test
    public void addRefusesAnInvalidIdNumber() throws Exception {
        Store store = loggedIn();
        Activity add = openAdd(passengers());
        ((EditText) add.findViewById(R.id.et_airpeople_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_airpeople_Certificatescode)).setText("110105198506123017");
        ((EditText) add.findViewById(R.id.et_airpeople_phone)).setText("13900000000");
        tap(root(add), R.id.tv_main_toolbar_right);
        // Runs the looper for one second on a condition that never holds, which gives any request
        // time to reach the Store before the test checks that nothing was saved.
        AppDriver.runUntil(1000, () -> false);
        assertFalse(add.isFinishing());
        assertTrue(toast(), toast().contains("身份证"));
        assertFalse(stored(store, "王五"));
    }

    /** The edit screen shows the passenger; a new phone number is saved. */
    @Test
    public void editedPassengerIsSaved() throws Exception {
        Store store = loggedIn();
        Activity list = passengers();
        // The edit button sits inside the passenger's row, so the row is found first.
        row(list, "张三").findViewById(R.id.tv_edit).performClick();
        Intent started = AppDriver.nextStarted(list, 5000);
        assertEquals(UpdateAirPeopleActivity.class.getName(), started.getComponent().getClassName());
        Activity edit = open(started);
        assertEquals("张三", ((EditText) edit.findViewById(R.id.et_airpeople_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_airpeople_phone)).setText("13700000000");
        tap(root(edit), R.id.tv_main_toolbar_right);
        assertTrue("not saved, toast " + toast(), AppDriver.runUntil(10000, edit::isFinishing));
        // The phone number is kept in the Store under the key mobile.
        assertTrue(field(store, "mobile").contains("13700000000"));
    }

    /** A child travelling on a passport takes a birth date from the picker that is under twelve years ago. */
    @Test
    public void childOnAPassportTakesAChildsBirthDate() throws Exception {
        loggedIn();
        // Type 2 opens the form for a child travelling on a passport.
        Activity edit = editOnAPassport(2);
        WheelView year = pickerWheel(edit, R.id.rl_birth_airpeople);
        // getRootView returns the picker dialog's window root, so tapText finds that dialog's 确定
        // button.
        View picker = year.getRootView();
        year.setCurrentItem(year.getCurrentItem() + 5); // seven years ago
        tapText(picker, "确定");
        String birth = ((TextView) edit.findViewById(R.id.tv_airpeople_birth)).getText().toString();
        // DateUtils.isChild decides whether the chosen date counts as a child's; the toast goes
        // into the message so that a refusal shows when the check fails.
        assertTrue(birth + ", toast " + toast(), DateUtils.isChild(birth));
    }

    /** A Taiwan permit, like a passport, needs a sex and a birth date: chosen on the edit form, whose choice empties them, nothing is sent. */
    @Test
    public void aTaiwanPermitWithoutSexAndBirthDateIsNotSent() throws Exception {
        loggedIn();
        Activity edit = editOnAPassport(1);
        WheelView kinds = pickerWheel(edit, R.id.rl_add_airCertificates);
        View picker = kinds.getRootView();
        // A drag of one fifth of the wheel's height moves it by one row; the one-second pause lets
        // the wheel settle before 确定.
        AppDriver.dragUp(kinds, kinds.getHeight() / 5); // 护照 -> 台胞证
        AppDriver.runUntil(1000, () -> false);
        tapText(picker, "确定");
        // Changing the document type empties sex and birth date on the form, so saving must stop
        // with the sex message.
        assertEquals("台胞证", ((TextView) edit.findViewById(R.id.tv_airpeople_Certificates)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_airpeople_Certificatescode)).setText("T1234567");
        tap(root(edit), R.id.tv_main_toolbar_right);
        AppDriver.runUntil(1000, () -> false);
        assertEquals("性别不能为空，请填写完整，谢谢！", toast());
        assertFalse(edit.isFinishing());
    }

    /** A wheel caught while a fling still turns it follows the finger: drawn two rows on, held and let go, it stays there. */
    @Test
    public void aFlungWheelCaughtAndDraggedStopsWhereItIsLetGo() throws Exception {
        loggedIn();
        Activity edit = editOnAPassport(1);
        WheelView year = pickerWheel(edit, R.id.rl_birth_airpeople);
        View picker = year.getRootView();
        // One row is a fifth of the wheel's height, the same size the drag in the test above uses.
        float row = year.getHeight() / 5f;
        int[] at = new int[2];
        year.getLocationInWindow(at);
        // Touches aim at the middle of the wheel in window coordinates, because they are
        // dispatched to the dialog's root view.
        float x = at[0] + year.getWidth() / 2f, y = at[1] + year.getHeight() / 2f;
        // Every event time is counted from one base, so the first gesture is a one-row push in 20
        // ms, fast enough to start a fling.
        long t = android.os.SystemClock.uptimeMillis();
        finger(picker, t, MotionEvent.ACTION_DOWN, x, y + row); // a quick push of one row: a fling
        finger(picker, t + 10, MotionEvent.ACTION_MOVE, x, y + row / 2);
        finger(picker, t + 20, MotionEvent.ACTION_MOVE, x, y);
        finger(picker, t + 25, MotionEvent.ACTION_UP, x, y);
        finger(picker, t + 40, MotionEvent.ACTION_DOWN, x, y); // caught at once
        // The item showing when the fling is caught is the base for the expected result.
        int caught = year.getCurrentItem();
        finger(picker, t + 60, MotionEvent.ACTION_MOVE, x, y - row);
        finger(picker, t + 80, MotionEvent.ACTION_MOVE, x, y - 2 * row);
        // The 500 ms pause with the finger still down means the final move and release carry no
        // speed, so letting go starts no new fling; the wheel must then end exactly two items on.
        AppDriver.runUntil(500, () -> false);
        long held = android.os.SystemClock.uptimeMillis();
        finger(picker, held, MotionEvent.ACTION_MOVE, x, y - 2 * row);
        finger(picker, held + 10, MotionEvent.ACTION_UP, x, y - 2 * row);
        AppDriver.runUntil(500, () -> false);
        assertEquals(caught + 2, year.getCurrentItem());
    }

    /** The first wheel of the picker that tapping that row of the form opens, laid out. */
    private static WheelView pickerWheel(Activity form, int row) {
        // The picker opens as a dialog; its first WheelView is waited on until it has a height,
        // because the row sizes used above are fractions of that height.
        tap(root(form), row);
        WheelView wheel = AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelView.class);
        assertTrue(AppDriver.runUntil(1000, () -> wheel.getHeight() > 0));
        return wheel;
    }

    private static void finger(View root, long time, int action, float x, float y) {
        // Down time and event time are equal for each event and metaState is 0; the event goes
        // through the root view's normal touch dispatch.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /** The edit form of a passenger of that type (1 adult, 2 child) travelling on a passport. */
    private static Activity editOnAPassport(int type) throws Exception {
        // The passenger is built here and passed as a Parcelable extra with card type P, so the
        // edit form opens in the passport case without loading anyone from the Store.
        AirPeopleModel.DataBean passenger = new AirPeopleModel.DataBean();
        passenger.setName("张小明");
        passenger.setSex("M");
        passenger.setCardType("P");
        passenger.setCardNo("E12345678");
        passenger.setTravellersType(type);
        passenger.setMobile("13800000000");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UpdateAirPeopleActivity.class);
        i.putExtra("airPeopleData", (android.os.Parcelable) passenger);
        return open(i);
    }

    /** Confirming with nobody chosen is refused; a chosen adult goes back; a deleted one leaves the list. */
    @Test
    public void listChoosesAndDeletes() throws Exception {
        Store store = loggedIn();
        Activity list = passengers();
        // Confirming with nobody selected must leave the list open and show the toast asking for
        // at least one adult.
        tap(root(list), R.id.tv_main_toolbar_right);
        assertEquals("请至少选择一个成人！", toast());
        row(list, "张三").findViewById(R.id.ll_airpeople_item).performClick();
        tap(root(list), R.id.tv_main_toolbar_right);
        assertTrue(list.isFinishing());
        // The result is read through the Robolectric shadow: exactly one chosen passenger must
        // come back.
        ArrayList<?> chosen = org.robolectric.Shadows.shadowOf(list).getResultIntent().getParcelableArrayListExtra("selectAirPeopleDatas");
        assertEquals(1, chosen.size());

        // delete: a passenger added for it, then 删除 and 确定
        Activity list2 = passengers();
        Activity add = openAdd(list2);
        ((EditText) add.findViewById(R.id.et_airpeople_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_airpeople_Certificatescode)).setText("110101199001011237");
        AppDriver.runUntil(1000, () -> false);
        ((EditText) add.findViewById(R.id.et_airpeople_phone)).setText("13900000001");
        tap(root(add), R.id.tv_main_toolbar_right);
        // This time the wait is on the Store record, not on the form finishing.
        assertTrue("not saved, toast " + toast(), AppDriver.runUntil(10000, () -> stored(store, "赵六")));
        // A fresh list is launched so that it reloads from the Store and shows the newly added
        // passenger.
        Activity list3 = passengers();
        assertTrue(shows(list3, "赵六", 5000));
        row(list3, "赵六").findViewById(R.id.tv_delete).performClick();
        assertTrue(has(dialogTexts(), "确认删除该乘机人信息吗？"));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(AppDriver.runUntil(10000, () -> !stored(store, "赵六")));
        // Both the Store and the list on screen must drop the deleted name.
        assertTrue(AppDriver.runUntil(10000, () -> !has(AppDriver.texts(root(list3)), "赵六")));
    }

    /** Every passenger, all chosen on the order page, is deleted; going back hands nobody back. */
    @Test
    public void deletedLastPassengerIsNotHandedBack() throws Exception {
        Store store = loggedIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AirPeopleActivity.class);
        i.putExtra("isListItemClickBack", true);
        // Every stored id is passed as already chosen, which is the case where all passengers were
        // picked on the order page.
        i.putStringArrayListExtra("peopleIds", new ArrayList<>(field(store, "id")));
        Activity list = AppDriver.launch(i);
        assertTrue(shows(list, "张三", 10000));
        // field() runs once before the loop starts, so deleting passengers does not change the
        // list of names being walked.
        for (String name : field(store, "name")) {
            // The expected size after this delete is taken before the tap, so the wait knows when
            // the Store has carried it out.
            int left = store.airPassengers().size() - 1;
            row(list, name).findViewById(R.id.tv_delete).performClick();
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            assertTrue(AppDriver.runUntil(10000, () -> store.airPassengers().size() == left));
            // The short pause lets the list redraw before the next row is looked up.
            AppDriver.runUntil(500, () -> false);
        }
        try {
            list.onBackPressed();
            // After every chosen passenger has been deleted, going back must hand back an empty
            // selection.
            ArrayList<?> back = org.robolectric.Shadows.shadowOf(list).getResultIntent().getParcelableArrayListExtra("selectAirPeopleDatas");
            assertEquals(0, back.size());
        } finally { // 张三 back for the other tests
            // The re-add passes an empty peopleIds list, so none of the deleted ids are passed
            // back in.
            i.putStringArrayListExtra("peopleIds", new ArrayList<String>());
            Activity add = openAdd(AppDriver.launch(i));
            ((EditText) add.findViewById(R.id.et_airpeople_name)).setText("张三");
            ((EditText) add.findViewById(R.id.et_airpeople_Certificatescode)).setText("110101199001011237");
            // The same ID number the delete test uses; the pause lets the form fill in sex and
            // birth date before the phone is entered.
            AppDriver.runUntil(1000, () -> false);
            ((EditText) add.findViewById(R.id.et_airpeople_phone)).setText("13800000000");
            tap(root(add), R.id.tv_main_toolbar_right);
            assertTrue(AppDriver.runUntil(10000, () -> stored(store, "张三")));
        }
    }
}
